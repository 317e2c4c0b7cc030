/*
 * Mutable folder record. The two integer id lists start empty, while images starts null until
 * assigned.
 */
package app.gallery.model;

import java.util.ArrayList;
import java.util.List;

public class ImageFolder {
    public int id;
    public String name;
    public List<Integer> selectedIds = new ArrayList<>();
    public List<Integer> checkedIds = new ArrayList<>();
    public int count;
    public List<ImageEntry> images;
}
