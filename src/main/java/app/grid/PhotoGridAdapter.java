/*
 * Shows SortAndEditActivity's photos as square tiles in a drag grid. Paths are kept in paths,
 * beside the base items list. getView loads each path as a bitmap through a Glide target stored on
 * the holder, labels the tile with its 1-based position and shows the delete or edit icon
 * according to editMode. A delete tap leaves edit mode and asks the activity to remove that
 * position.
 */
package app.grid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.SortAndEditActivity;
import destiny.moviemaker.Utils.gallerynew.ui.ShapedImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter {
    public int imageSize;
    public SortAndEditActivity activity;
    /**
     * When true, each tile shows deleteIcon instead of editIcon. A delete tap sets it back to
     * false.
     */
    public boolean editMode = false;

    public PhotoGridAdapter(SortAndEditActivity activity, List<String> photos, int col, int imageSize) {
        super(activity, photos, col);
        // Filled after super() has run addItems. getView reads paths by position while the ids
        // come from items, so the two lists must be kept in the same order.
        paths.addAll(photos);
        this.activity = activity;
        this.imageSize = imageSize;
    }

    public ArrayList<String> paths = new ArrayList<String>();


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Bind data
        View view = convertView;
        final PhotoViewHolder holder;
        if (view == null) {

            // The size is set only when a view is inflated. A recycled view keeps the imageSize it
            // had when it was created.
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_drag, null);
            holder = new PhotoViewHolder(view);
            holder.container.getLayoutParams().width = imageSize;
            holder.container.getLayoutParams().height = imageSize;
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }


        final PhotoViewHolder boundHolder = holder;

        DrawableTypeRequest<String> request = Glide.with(this.activity).load(paths.get(position));

        // load the image as a bitmap
        BitmapTypeRequest<String> gg = request.asBitmap();
        gg.dontAnimate();
        gg.placeholder(R.color.colorTranparent);
        gg.diskCacheStrategy(DiskCacheStrategy.NONE);

        // The bitmap is requested at 200×200 whatever imageSize is. onResourceReady shows the
        // bitmap, and onLoadStarted shows transparent. A recycled view's earlier load is cleared
        // first, so it cannot land on this item.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        holder.target = gg.into(new SimpleTarget<Bitmap>(200, 200) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                boundHolder.photo.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable drawable) {
                boundHolder.photo.setImageResource(android.R.color.transparent);
            }
        });


        // Example: position 0 is labelled 1.
        holder.positionLabel.setText(String.valueOf(position + 1));


        if (editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setVisibility(view.GONE);

        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.editIcon.setVisibility(view.VISIBLE);
        }

        // The listener captures this call's position and is replaced on every bind, so it matches
        // the tile's current item.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = false;
                activity.removeImage(position);

            }
        });


        return view;
    }


    /**
     * target holds the last Glide target, so the next bind of this view can clear it before
     * starting a new load.
     */
    public class PhotoViewHolder {
        public ImageView editIcon;
        public ShapedImageView photo;

        public ImageView deleteIcon;
        public TextView positionLabel;
        public RelativeLayout container;
        public SimpleTarget<Bitmap> target;

        public PhotoViewHolder(View view) {
            editIcon = view.findViewById(R.id.imageEdit);
            photo = view.findViewById(R.id.item_img);
            deleteIcon = view.findViewById(R.id.imgeDelDrop);
            positionLabel = view.findViewById(R.id.posImage);
            container = view.findViewById(R.id.rMainPhoto);
        }
    }

}
