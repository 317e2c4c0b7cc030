/*
 * Declares a single callback, onStep, which receives an integer step value named in degrees.
 */
package app.crop.listener;

public interface StepListener {
    void onStep(int stepDegrees);
}
