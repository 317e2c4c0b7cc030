// Stands in for material-dialogs' DialogAction (shrunk name b.a.a.b_2): the button passed to callbacks. Plain stand-in.
package b.a.a;

public enum b_2 {
    POSITIVE, NEUTRAL, NEGATIVE
}
