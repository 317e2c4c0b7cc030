/*
 * Backs a grid of ImageEntry tiles. An entry with a folder name shows as a folder tile with name
 * and path text; one without shows as a photo tile with an optional selected-count badge. Each
 * ImageView first gets a placeholder AsyncDrawable that weakly links to the ThumbnailLoadTask
 * decoding its image in the background. getLoadTask reads that link back, so a rebound view can
 * cancel a stale load, and a finished task only sets its bitmap if the view still links to it.
 */
package app.gallery.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import destiny.moviemaker.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Decoded once in the constructor and shared by every AsyncDrawable as the image shown while a
     * load runs.
     */
    public Bitmap placeholder;
    public LayoutInflater inflater;
    public Context context;
    public List<ImageEntry> items;
    /**
     * Width and height applied to each newly inflated tile's container, which makes tiles square.
     */
    public int thumbSize;

    public FolderAdapter(Context context, List<ImageEntry> entries, int size) {
        items = entries;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        thumbSize = size;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"NewApi"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views and sizes its container. Recycled
        // rows reuse the ViewHolder stored as the tag and keep the size set earlier.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rMainPhoto);
            viewHolder.container.getLayoutParams().width = thumbSize;
            viewHolder.container.getLayoutParams().height = thumbSize;
            viewHolder.pathView = (TextView) convertView.findViewById(R.id.tvPath);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.imgThumb);
            viewHolder.overlay = convertView.findViewById(R.id.llTextContainer);
            viewHolder.selectedCountView = (TextView) convertView.findViewById(R.id.tvSelectedItemCount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        boolean loadRequired;
        String folderName = items.get(position).folderName;

        // A non-empty folder name marks a folder tile: the overlay is shown, the texts are filled
        // and the badge is hidden. The codes 4 and 0 are View.INVISIBLE and View.VISIBLE, so each
        // toggle writes only when the state differs.
        if (folderName != null && folderName.length() != 0) {
            if (viewHolder.overlay.getVisibility() == 4)
                viewHolder.overlay.setVisibility(View.VISIBLE);

            viewHolder.pathView.setText(folderName);
            viewHolder.countView.setText(items.get(position).path);

            if (viewHolder.selectedCountView.getVisibility() == 0)
                viewHolder.selectedCountView.setVisibility(View.INVISIBLE);
        } else {
            // On a photo tile the overlay is hidden. The badge shows selectedCount when it is
            // above zero (3 shows "3") and is hidden otherwise.
            if (viewHolder.overlay.getVisibility() == 0)
                viewHolder.overlay.setVisibility(View.INVISIBLE);

            if (items.get(position).selectedCount > 0) {
                StringBuilder sb = new StringBuilder("");
                sb.append(items.get(position).selectedCount);
                viewHolder.selectedCountView.setText(sb.toString());

                if (viewHolder.selectedCountView.getVisibility() == 4)
                    viewHolder.selectedCountView.setVisibility(View.VISIBLE);
            } else if (viewHolder.selectedCountView.getVisibility() == 0)
                viewHolder.selectedCountView.setVisibility(View.INVISIBLE);
        }


        ImageView imageView = viewHolder.thumbView;
        ImageEntry imageEntry = this.items.get(position);
        // The list position serves as the id that matches a view to its pending load.
        long imageId = position;
        ThumbnailLoadTask task = getLoadTask(imageView);
        if (task != null) {
            long goalId = task.imageId;
            // goalId stays 0 until doInBackground starts. A task that is queued but not yet
            // running, or one for position 0, never counts as a match and is cancelled and
            // replaced.
            if (goalId != 0 && goalId == imageId) {
                loadRequired = false;
            } else {
                task.cancel(true);
                loadRequired = true;
            }
        } else {
            loadRequired = true;
        }
        if (loadRequired) {
            task = new ThumbnailLoadTask(imageView, imageEntry);

            // The placeholder carries the weak task link, so the view itself records which load it
            // is waiting for until the bitmap replaces the placeholder.
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(new Integer[]{Integer.valueOf(position)});
        }
        return convertView;
    }

    /**
     * Returns the task linked from the view's current drawable. Returns null when the view is
     * null, holds another kind of drawable, or the task is no longer reachable.
     */
    public static ThumbnailLoadTask getLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).taskRef.get();
            }
        }
        return null;
    }

    public static class ViewHolder {
        public ImageView thumbView;
        public RelativeLayout container;
        public TextView pathView;
        public TextView countView;
        public TextView selectedCountView;
        public View overlay;
    }

    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailLoadTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailLoadTask task) {
            super(res, bitmap);
            this.taskRef = new WeakReference<>(task);
        }
    }

    /**
     * Loads one entry's MediaStore thumbnail off the main thread and delivers it only while the
     * target view still links to this task.
     */
    public class ThumbnailLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Zero until doInBackground runs, then the adapter position passed to execute.
         */
        public long imageId = 0;
        public final WeakReference<ImageView> imageViewRef;
        public ImageEntry imageEntry;

        public ThumbnailLoadTask(ImageView imageView, ImageEntry imageEntry) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.imageEntry = imageEntry;
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            this.imageId = (long) params[0].intValue();
            ImageEntry imageEntry = this.imageEntry;
            Context activity = imageEntry.activity;
            int id = imageEntry.imageId;
            int rotation = imageEntry.rotation;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 2 decodes at half width and half height.
            options.inSampleSize = 2;
            Bitmap bitmap = null;
            try {
                // Kind 1 selects MediaStore's MINI_KIND thumbnail; the entry's int id is widened
                // to the long row id.
                Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), (long) id, 1, options);
                Matrix matrix = new Matrix();
                // Only 90, 180 and 270 add a rotation. Any other nonzero value still goes through
                // createBitmap with an identity matrix, and 0 skips that call.
                if (rotation == 90) {
                    matrix.postRotate(90.0f);
                } else if (rotation == 180) {
                    matrix.postRotate(180.0f);
                } else if (rotation == 270) {
                    matrix.postRotate(270.0f);
                }
                if (rotation != 0) {
                    bitmap = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
                }
                if (bitmap == null) {
                    bitmap = thumbnail;
                }
            } catch (Exception e) {
            }
            // If loading throws, bitmap stays null and the placeholder remains.
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bit) {
            // A cancelled task discards its result.
            if (isCancelled()) {
                bit = null;
            }
            if (bit != null) {
                ImageView imageView = this.imageViewRef.get();
                // A view rebound to another position links to a newer task, so this result is
                // dropped there.
                if (this == FolderAdapter.getLoadTask(imageView) && imageView != null) {
                    imageView.setImageBitmap(bit);
                }
            }
        }
    }
}
