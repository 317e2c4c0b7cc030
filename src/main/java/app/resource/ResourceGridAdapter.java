/*
 * Shows the same resource-id tiles through a BaseAdapter for a GridView. getView inflates
 * resource_item only when no view is passed in. It then sizes the container to itemSize, keeps a
 * holder in the view's tag and loads each drawable with Glide, centre-cropped and without disk
 * cache. getItem returns the boxed id, and getItemId returns the position.
 */
package app.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import destiny.moviemaker.R;

public class ResourceGridAdapter extends BaseAdapter {
    public Context context;
    /**
     * Fetched once in the constructor and reused for every new view.
     */
    public LayoutInflater inflater;
    public int[] resIds;
    public int itemSize = 0;

    public ResourceGridAdapter(Context context, int[] resIds, int itemSize) {
        this.context = context;
        this.resIds = resIds;
        this.itemSize = itemSize;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.resIds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.resIds[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a slot rather than a resource when resIds changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int resId = this.resIds[position];
        ResourceGridViewHolder resourceGridViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.resource_item, null);
            resourceGridViewHolder = new ResourceGridViewHolder(view);
            // Sizing happens only for new views. A changed itemSize therefore reaches only views
            // inflated after the change.
            resourceGridViewHolder.container.getLayoutParams().height = this.itemSize;
            resourceGridViewHolder.container.getLayoutParams().width = this.itemSize;
            view.setTag(resourceGridViewHolder);
        } else {
            // Reuse relies on every passed-in view having been made here, with its holder in the
            // tag.
            resourceGridViewHolder = (ResourceGridViewHolder) view.getTag();
        }

        Integer boxedId = Integer.valueOf(resId);

        DrawableTypeRequest<Integer> request = Glide.with(this.context).load(boxedId);
        request.centerCrop();
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        // into() on an ImageView replaces any pending load for that view, so a recycled tile shows
        // the new id.
        request.into(resourceGridViewHolder.image);
        return view;
    }

    public class ResourceGridViewHolder {
        public LinearLayout container;
        public ImageView image;

        public ResourceGridViewHolder(View view) {
            this.container = (LinearLayout) view.findViewById(R.id.llForm);
            this.image = (ImageView) view.findViewById(R.id.view_resource);
        }
    }
}
