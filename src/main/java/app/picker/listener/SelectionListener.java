package app.picker.listener;

/**
 * Listener for the image grid; ImageListAdapter casts it to PickImageView.
 */
public interface SelectionListener {
}
