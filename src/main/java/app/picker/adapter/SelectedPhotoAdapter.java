/*
 * Strip of currently selected photos. Each row is inflated from the selected-thumbnail layout,
 * binding is inherited from ImageGridAdapter, and a close button asks the PickImageActivity to
 * remove the Image stored in the button's tag.
 */
package app.picker.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.activities.PickImageActivity;
import destiny.moviemaker.Utils.gallerynew.model.Image;

public class SelectedPhotoAdapter extends ImageGridAdapter<Uri, SelectedPhotoAdapter.ThumbnailViewHolder> {

    public PickImageActivity activity;

    public SelectedPhotoAdapter(PickImageActivity activity, int columnWidth) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_selected_photo_thumbnail, parent, false));
    }

    /**
     * An inner class rather than a static one, so the close handler can reach the adapter's
     * activity.
     */
    public class ThumbnailViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView closeButton;
        public ImageView photoView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.selected_photo);
            closeButton = (ImageView) itemView.findViewById(R.id.iv_close);
            // The listener is set once per holder, but the Image it removes comes from the tag
            // rewritten on every bind. A recycled holder therefore removes the image it currently
            // shows.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.removeSelectedImage((Image) view.getTag());
                }
            });
        }
    }
}
