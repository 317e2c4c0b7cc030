package app.galrono.core.picker.model;

/**
 * Tabs of the photo picker; only Gallery has a page.
 */
public enum PickerTab {
    Gallery,
    Photo,
    Video
}
