package app.galrono.actions.utils;

import java.util.ArrayList;

/**
 * A mutable list holding a copy of the given ids, so clearing it leaves the array alone.
 */
public class IntArrayList extends ArrayList<Integer> {

    public IntArrayList(int[] values) {
        super(values.length);
        for (int value : values) {
            add(value);
        }
    }
}
