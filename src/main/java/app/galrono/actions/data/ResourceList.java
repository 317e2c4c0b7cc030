package app.galrono.actions.data;

import java.util.ArrayList;
import java.util.List;

import app.crop.model.ImageInfo;
import destiny.moviemaker.R;

/**
 * The editor's pattern and sticker groups. In each ImageInfo, orientation is the group's tab icon
 * and bounds are the item drawables. For stickers, path is the prefix of the full-size assets
 * ecoticon/<path>1, <path>2 ..., one per item in the same order.
 */
public class ResourceList {

    // Pattern tiles are raw PNGs, because they are read with openRawResource and tiled.
    public static List<ImageInfo> getPatterns() {
        List<ImageInfo> list = new ArrayList<>();
        list.add(new ImageInfo("", R.drawable.pattern_1_1, new int[]{
                R.drawable.pattern_1_1, R.drawable.pattern_1_2, R.drawable.pattern_1_3}));
        list.add(new ImageInfo("", R.drawable.pattern_2_1, new int[]{
                R.drawable.pattern_2_1, R.drawable.pattern_2_2, R.drawable.pattern_2_3}));
        return list;
    }

    public static List<ImageInfo> getStickers() {
        List<ImageInfo> list = new ArrayList<>();
        list.add(new ImageInfo("face", R.drawable.sticker_face_1, new int[]{
                R.drawable.sticker_face_1, R.drawable.sticker_face_2, R.drawable.sticker_face_3}));
        list.add(new ImageInfo("star", R.drawable.sticker_star_1, new int[]{
                R.drawable.sticker_star_1, R.drawable.sticker_star_2, R.drawable.sticker_star_3}));
        return list;
    }
}
