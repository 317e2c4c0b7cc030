/*
 * Lists theme overlays as RecyclerView tiles. Each tile shows an overlay drawable from filters
 * over a thumbnail read from the frames folder. Position 0 is a "none" tile that shows icon_none
 * and clears its thumbnail. onBindViewHolder picks a destination PNG under external storage based
 * on showEffects. It passes that path, with the position and drawable id, to a ThumbClickListener,
 * which copies the matching asset there and sets it as the activity's theme image.
 */
package app.filter;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.galrono.actions.utils.FileUtils;
import destiny.moviemaker.R;
import destiny.moviemaker.Utils.VideoMakerActivity;

import java.io.File;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    public VideoMakerActivity activity;
    /**
     * Drawable resource ids, one per tile. The id at index 0 is read, but its tile shows
     * icon_none, and its listener returns before the id is used.
     */
    public List<Integer> filters;
    /**
     * Chooses the folder that click copies go to: true writes to .Effects and false to .Frames.
     * The constructor always overwrites this default.
     */
    public boolean showEffects = true;//false frames show

    /**
     * filterLayout is the tile container that receives the click listener; thumbImage holds the
     * frame thumbnail and filterImage the overlay.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout filterLayout;
        public ImageView thumbImage;
        public ImageView filterImage;

        public FilterViewHolder(View view) {
            super(view);
            this.filterLayout = (RelativeLayout) view.findViewById(R.id.llMainFilter);
            this.thumbImage = (ImageView) view.findViewById(R.id.imgThumbImage);
            this.filterImage = (ImageView) view.findViewById(R.id.imgThumbFilter);
        }
    }

    /**
     * The caller's list is stored by reference, so getItemCount and later binds see changes made
     * to it.
     */
    public FilterAdapter(VideoMakerActivity videoMakerActivity, List<Integer> list, int itemSize, boolean showEffects) {
        this.activity = videoMakerActivity;
        this.filters = list;
        this.showEffects = showEffects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;

        // Unboxing: a null entry in filters would throw here.
        int resourceId = this.filters.get(position).intValue();

        String path = "";
        // Glide.clear empties thumbImage so a recycled holder doesn't keep an earlier frame on the
        // "none" tile.
        if (position == 0) {
            ImageView imageView = filterViewHolder.thumbImage;
            Glide.clear(imageView);
            DrawableTypeRequest<Integer> request = Glide.with(this.activity).load(Integer.valueOf(R.drawable.icon_none));
            // Neither overlay request caches on disk; only Glide's memory cache can reuse the
            // decoded image.
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.into(filterViewHolder.filterImage);

        } else {
            DrawableTypeRequest<Integer> request = Glide.with(this.activity).load(Integer.valueOf(resourceId));
            // ic_load shows until the overlay drawable is decoded.
            request.placeholder(R.drawable.ic_load);
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.into(filterViewHolder.filterImage);


            // The index here is the constant 0, so every tile looks for the same file,
            // FileUtils.getFramesDir() + "/.0.jpg". The thumbnail is set only if that file exists.
            path = FileUtils.getFramesDir() + "/." + 0 + ".jpg";

            // When the file is missing, no request is made and thumbImage keeps whatever it
            // currently shows.
            if (new File(path).exists()) {
                DrawableTypeRequest<String> request_ser = Glide.with(this.activity).load(path);
                request_ser.placeholder(R.drawable.ic_load);
                request_ser.diskCacheStrategy(DiskCacheStrategy.NONE);
                request_ser.into(filterViewHolder.thumbImage);
            }

        }


        // The click target is one fixed file per mode, .../GalroNo/.Effects/.IMG.png or
        // .../GalroNo/.Frames/.IMG.png, so each pick overwrites the previous copy. mkdir
        // creates only the last folder, so GalroNo must already exist for the copy to succeed.
        if (showEffects) {
            File file = new File(Environment.getExternalStorageDirectory() + "/GalroNo/.Effects");
            if (!file.exists()) {
                file.mkdir();
            }
            path = Environment.getExternalStorageDirectory() + "/GalroNo/.Effects" + "/." + "IMG" + ".png";
        } else {
            File file = new File(Environment.getExternalStorageDirectory() + "/GalroNo/.Frames");
            if (!file.exists()) {
                file.mkdir();
            }
            path = Environment.getExternalStorageDirectory() + "/GalroNo/.Frames" + "/." + "IMG" + ".png";
        }

        // Each bind creates a new listener with this bind's position, id and path, so a recycled
        // tile acts for the item it now shows.
        filterViewHolder.filterLayout.setOnClickListener(new ThumbClickListener(this, position, resourceId, path));


    }
}
