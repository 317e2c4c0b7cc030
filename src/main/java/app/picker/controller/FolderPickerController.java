package app.picker.controller;

import destiny.moviemaker.Utils.gallerynew.model.Image;

import java.util.ArrayList;

/**
 * One gallery folder: its name and its images, newest first. A folder is only made for an image,
 * so images is never empty.
 */
public class FolderPickerController {
    public String name;
    public ArrayList<Image> images = new ArrayList<>();

    public FolderPickerController(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
