/*
 * Generic base for image thumbnail adapters, holding a list of Image items that setImages replaces
 * before refreshing every row. Binding casts this adapter and the holder to SelectedPhotoAdapter
 * types. It loads each image path with Glide into the thumbnail and tags the close button with
 * that Image for its click handler.
 */
package app.picker.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.gallerynew.model.Image;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageGridAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Image> images;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setImages supplies one.
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding here is only done for the selected-photo strip.
        SelectedPhotoAdapter adapter = (SelectedPhotoAdapter) this;
        SelectedPhotoAdapter.ThumbnailViewHolder thumbnailHolder = (SelectedPhotoAdapter.ThumbnailViewHolder) holder;
        List<Image> adapterImages = adapter.images;
        Image image;
        if (adapterImages == null) {
            image = null;
        } else {
            image = adapterImages.get(position);
        }
        // Glide loads through the SelectedPhotoAdapter's activity, without animation and fitted to
        // the center, with the delete icon as placeholder.
        DrawableTypeRequest<String> gVar = Glide.with(adapter.activity).load(image.getPath().toString());
        gVar.dontAnimate();
        gVar.fitCenter();
        gVar.placeholder(R.drawable.icon_delete);
        gVar.into(thumbnailHolder.photoView);
        thumbnailHolder.closeButton.setTag(image);
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
