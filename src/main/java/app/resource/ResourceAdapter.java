/*
 * Shows a fixed array of drawable resource ids as square RecyclerView tiles. Each bind sizes the
 * tile container to itemSize on both sides. It then loads the drawable through Glide,
 * centre-cropped and without disk caching. No click handling is attached here.
 */
package app.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import destiny.moviemaker.R;

public class ResourceAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The item count is this array's length. The array is stored as given, so changes to its
     * entries appear on the next bind.
     */
    public int[] resIds;
    public int itemSize = 0;

    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView image;

        public ResourceViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.llForm);
            this.image = (ImageView) view.findViewById(R.id.view_resource);
        }
    }

    public ResourceAdapter(Context context, int[] resIds, int itemSize) {
        this.context = context;
        this.resIds = resIds;
        this.itemSize = itemSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ResourceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resource_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.resIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ResourceViewHolder resourceViewHolder = (ResourceViewHolder) viewHolder;
        int resId = this.resIds[position];
        // The size is set on every bind, so a recycled holder always gets the current itemSize. An
        // itemSize of 0 gives a zero-size tile.
        resourceViewHolder.container.getLayoutParams().height = this.itemSize;
        resourceViewHolder.container.getLayoutParams().width = this.itemSize;
        DrawableTypeRequest<Integer> request = Glide.with(this.context).load(Integer.valueOf(resId));
        // centerCrop fills the square tile and trims the overflow instead of leaving empty bands.
        request.centerCrop();
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(resourceViewHolder.image);


    }
}
