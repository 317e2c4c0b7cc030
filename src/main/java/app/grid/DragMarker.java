package app.grid;

/**
 * Marker interface for the grid adapters
 */
public interface DragMarker {
}
