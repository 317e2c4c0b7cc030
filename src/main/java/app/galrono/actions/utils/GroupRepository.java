package app.galrono.actions.utils;

import java.util.ArrayList;
import java.util.List;

import app.galrono.actions.model.data.ResourceGroup;
import destiny.moviemaker.R;

/**
 * The video maker's tile groups: get(0) frames, get(1) effects. Each drawable after the "none"
 * tile has its full-size overlay in assets theme/<drawable entry name>.png.
 */
public class GroupRepository {

    public static List<ResourceGroup> getGroups() {
        List<ResourceGroup> groups = new ArrayList<>();
        groups.add(new ResourceGroup(new int[]{
                R.drawable.icon_none, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3}));
        groups.add(new ResourceGroup(new int[]{
                R.drawable.icon_none, R.drawable.effect_1, R.drawable.effect_2}));
        return groups;
    }
}
