/*
 * Base for grid adapters that gives each item a stable id. Items are kept in order in items, and
 * positionIds maps each item object to an id taken from nextId. getItemId therefore follows the
 * object rather than its position as items move. Subclasses supply getView.
 */
package app.grid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter implements DragMarker {


    public Context context;
    public int columnCount;

    /**
     * addItems runs after the field initializers, so positionIds and items already exist here.
     */
    public BaseListAdapter(Context context, List<?> items, int column_cout) {
        this.context = context;
        columnCount = column_cout;
        addItems(items);
    }

    /**
     * Stable id of each item; the next id is always one higher than the largest id so far,
     * to avoid id conflicts
     */
    public HashMap<Object, Integer> positionIds;

    {
        positionIds = new HashMap<Object, Integer>();
    }

    /**
     * Only ever incremented, so the ids handed out are not repeated.
     */
    public int nextId = 0;

    /**
     * Ids are keyed by item equality. Two equal items, such as identical path strings, share one
     * key, and the later id replaces the earlier one.
     */
    public final void addItems(List<?> items) {
        for (Object item: items) {
            positionIds.put(item, nextId++);
        }
        this.items.addAll(items);
    }


    /**
     * By default every position can be selected; subclasses may override this.
     */
    public boolean canSelectPosition(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getItemId(int position) {
        // Out-of-range positions give -1, and the bound is the map's size, not the list's.
        // Example: items [a, b, a] map to {a:2, b:1}, size 2. Position 2 then returns -1, and
        // position 0 returns 2.
        return (position < 0 || position >= positionIds.size()) ? -1 : positionIds.get(getItem(position));
    }



    public ArrayList<Object> items = new ArrayList<Object>();

}
