/*
 * Turns raw sensor angles into one of four screen orientations and reports a change only after it
 * has held steady. Each angle is mapped using the tolerance in the shared OrientationState. A new
 * orientation resets the timing fields and becomes the candidate. Repeats call update, and once
 * stableTime passes 1500 they store the matching rotation code and notify the callback once.
 */
package app.galrono.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import app.galrono.orientation.OrientationState.ScreenOrientation;

public class OrientationWatcher extends OrientationEventListener {
   public final OrientationState state;

   public OrientationWatcher(OrientationState state, Context context, int sensorDelay) {
      super(context, sensorDelay);
      this.state = state;
   }

   @Override
   public void onOrientationChanged(int angle) {
      ScreenOrientation screenOrientation;
      // A device lying flat reports ORIENTATION_UNKNOWN (-1), which tells no orientation.
      if(angle == ORIENTATION_UNKNOWN) {
         return;
      }
      // Angles within tolerance of 0 or 360 fall to PORTRAIT, and the rest are matched against
      // 180, 90 or 270. With a tolerance of 20, an angle of 95 gives REVERSE_LANDSCAPE and 135
      // matches none.
      if(angle > this.state.tolerance && angle < 360 - this.state.tolerance) {
         if(Math.abs(angle - 180) <= this.state.tolerance) {
            screenOrientation = ScreenOrientation.REVERSE_PORTRAIT;
         } else if(Math.abs(angle - 90) <= this.state.tolerance) {
            screenOrientation = ScreenOrientation.REVERSE_LANDSCAPE;
         } else if(Math.abs(angle - 270) <= this.state.tolerance) {
            screenOrientation = ScreenOrientation.LANDSCAPE;
         } else {
            screenOrientation = null;
         }
      } else {
         screenOrientation = ScreenOrientation.PORTRAIT;
      }

      // Angles outside the tolerance around a main direction are ignored
      if(screenOrientation == null) {
         return;
      }

      // Only a repeat of the current candidate counts toward stability, so a brief swing to
      // another orientation restarts the wait.
      if(screenOrientation == this.state.orientation) {
         this.state.update();
         // Rotation values match the ActivityInfo screen orientation constants
         if(this.state.stableTime > 1500L) {
            if(screenOrientation == ScreenOrientation.LANDSCAPE) {
               // Comparing with the stored rotation keeps the callback from firing again on every
               // later reading of the same orientation.
               if(this.state.rotation != 0) {
                  this.state.rotation = 0;
                  if(this.state.callback != null) {
                     this.state.callback.onRotation(0, screenOrientation);
                  }
               }
            } else if(screenOrientation == ScreenOrientation.PORTRAIT) {
               if(this.state.rotation != 1) {
                  this.state.rotation = 1;
                  if(this.state.callback != null) {
                     this.state.callback.onRotation(1, screenOrientation);
                  }
               }
            } else if(screenOrientation == ScreenOrientation.REVERSE_PORTRAIT) {
               if(this.state.rotation != 9) {
                  this.state.rotation = 9;
                  if(this.state.callback != null) {
                     this.state.callback.onRotation(9, screenOrientation);
                  }
               }
            } else if(screenOrientation == ScreenOrientation.REVERSE_LANDSCAPE && this.state.rotation != 8) {
               this.state.rotation = 8;
               if(this.state.callback != null) {
                  this.state.callback.onRotation(8, screenOrientation);
               }
            }
         }
      } else {
         // The timing fields are zeroed so that the 1500 check cannot pass on time carried over
         // from the previous candidate.
         this.state.startTime = 0L;
         this.state.stableTime = 0L;
         this.state.orientation = screenOrientation;
      }

   }
}
