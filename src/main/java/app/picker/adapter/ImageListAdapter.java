/*
 * Shows a grid of Image items and marks those whose path is in the shared selectedImages list. A
 * tap finds the image's place in the selection by path, then through the PickImageView acting as
 * listener either toggles it under a count limit in mode 2 or otherwise makes it the only
 * selection. Additions and removals are mirrored into the PickImageActivity, so the context must
 * be that activity and the listener a PickImageView.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.picker.listener.SelectionListener;
import app.picker.view.PickImageView;
import destiny.moviemaker.R;
import destiny.moviemaker.Utils.activities.PickImageActivity;
import destiny.moviemaker.Utils.gallerynew.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public SelectionListener listener;

    /**
     * Shared with the caller and changed in place. Membership is decided by path, not by object
     * identity.
     */
    public List<Image> selectedImages;
    public List<Image> images = new ArrayList<>();

    public ImageListAdapter(Context context, List<Image> selectedImages,
                            SelectionListener listener) {
        this.context = context;
        this.selectedImages = selectedImages;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        Image imageEntity = this.images.get(position);
        DrawableTypeRequest<String> request = Glide.with(this.context).load(imageEntity.getPath());
        request.placeholder(R.drawable.empty_photo);
        request.error(R.drawable.empty_photo);
        request.into(imageHolder.imageView);
        boolean contains = false;
        // Linear scan by path, so each bind costs time in proportion to the selection size.
        Iterator<Image> it = this.selectedImages.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next()
                    .getPath()
                    .equals(imageEntity.getPath())) {
                contains = true;
                break;
            }
        }
        // Selected tiles get a half-opaque overlay with the done icon drawn over the frame. Other
        // tiles reset both, because holders are recycled between positions.
        if (contains) {
            imageHolder.alphaOverlay.setAlpha(0.5f);
            FrameLayout let = (FrameLayout) imageHolder.itemView;
            let.setForeground(ContextCompat.getDrawable(this.context, R.mipmap.ic_done_white));
        } else {
            imageHolder.alphaOverlay.setAlpha(0.0f);
            ((FrameLayout) imageHolder.itemView).setForeground(null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.imagepicker_item_image, parent, false), listener);
    }

    /**
     * Adds the image to the shared list, redraws its row and forwards the same image to the
     * activity.
     */
    public void addSelected(Image image) {
        selectedImages.add(image);
        notifyItemChanged(images.indexOf(image));

        ((PickImageActivity) context).addSelectedImage(image);
    }

    /**
     * selectedIndex indexes the selection list and index indexes the grid. The activity removes
     * its entry at the same selectedIndex, so both selection lists need the same order.
     */
    public void removeSelected(int selectedIndex, int index) {
        selectedImages.remove(selectedIndex);
        notifyItemChanged(index);
        ((PickImageActivity) context).removeSelectedImageAt(selectedIndex);
    }

    public static class ImageViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ImageView imageView;
        public View alphaOverlay;
        public final SelectionListener listener;

        public ImageViewHolder(View itemView, SelectionListener listener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            alphaOverlay = itemView.findViewById(R.id.view_alpha);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.setSelected(true);
            SelectionListener listener = this.listener;
            // The holder's current grid position is used to fetch the Image from the
            // PickImageView's adapter.
            int position = getAdapterPosition();
            PickImageView pickView = (PickImageView) listener;
            Image image = pickView.imageAdapter.images.get(position);
            List<Image> selected = pickView.imageAdapter.selectedImages;
            // Index of the clicked image among the selected ones, or -1
            int selectedIndex = 0;
            // Stops at the first index whose path matches; a match at the third selected item
            // leaves 2. If nothing matches, the index is set to -1.
            while (true) {
                if (selectedIndex >= selected.size()) {
                    selectedIndex = -1;
                    break;
                }
                if (selected.get(selectedIndex).getPath().equals(image.getPath())) {
                    break;
                }
                selectedIndex++;
            }
            // In mode 2 a selected image is removed and a full selection shows the maximum-count
            // toast. A zero-length or missing file, where File.length returns 0, shows the
            // unavailable toast, and any other image is added.
            if (pickView.config.getMode() == 2) {
                if (selectedIndex != -1) {
                    pickView.imageAdapter.removeSelected(selectedIndex, position);
                } else if (pickView.imageAdapter.selectedImages.size() >= pickView.config.getMaxCount()) {
                    Toast.makeText(pickView.getActivity(), String.format(pickView.getString(R.string.strMaxPhotoCount), Integer.valueOf(pickView.config.getMaxCount())), Toast.LENGTH_SHORT)
                            .show();
                } else if (new File(image.getPath()).length() != 0L) {
                    pickView.imageAdapter.addSelected(image);
                } else {
                    Toast.makeText(pickView.getActivity(), R.string.strImageNotAvailable, Toast.LENGTH_SHORT).show();
                }
            } else if (selectedIndex != -1) {
                pickView.imageAdapter.removeSelected(selectedIndex, position);
            } else {
                // Any other mode keeps one image: an earlier selection is cleared and every row
                // redrawn before the new image is added. With returnAfterFirst set, the selection
                // then goes straight to the callback.
                if (pickView.imageAdapter.selectedImages.size() > 0) {
                    ImageListAdapter adapter = pickView.imageAdapter;
                    adapter.selectedImages.clear();
                    adapter.notifyDataSetChanged();
                }
                pickView.imageAdapter.addSelected(image);
                if (pickView.config.isReturnAfterFirst()) {
                    pickView.selectionCallback.onImagesSelected(pickView.imageAdapter.selectedImages);
                }
            }
            ((PickImageActivity) pickView.getActivity()).refreshSelectedTitle();
        }
    }
}
