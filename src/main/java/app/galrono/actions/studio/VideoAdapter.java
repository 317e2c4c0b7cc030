/*
 * Binds saved videos to grid cells. Each cell holds a thumbnail loaded by Glide from the video's
 * file path, the video's name, and its length as minutes and seconds. onCreateViewHolder inflates
 * item_video and caches its three child views in a VideoViewHolder. onBindViewHolder fills those
 * views from the VideoItem at the given position. The item count and each bind read the videos
 * list directly.
 */
package app.galrono.actions.studio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import destiny.moviemaker.R;

import java.util.ArrayList;

/**
 * Grid of saved videos: a thumbnail from the video file, its name and its duration as mm:ss.
 * Taps are handled by ItemClickSupport.
 */
public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<VideoItem> videos;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes show up after a
        // notify call.
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever makes VideoViewHolder, so this cast always holds.
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        VideoItem video = this.videos.get(position);
        // The placeholder shows until Glide has a frame from the video file, and centerCrop fills
        // the cell without stretching.
        Glide.with(this.context).load(video.path).placeholder(R.drawable.empty_photo).centerCrop().into(videoHolder.thumbView);
        videoHolder.nameView.setText(video.name);
        // Milliseconds are cut to whole seconds and the minutes are not wrapped into hours. For
        // example, 125,400 ms gives "02:05", and 3,725,000 ms gives "62:05".
        long seconds = video.duration / 1000;
        videoHolder.durationView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView nameView;
        public TextView durationView;

        public VideoViewHolder(View view) {
            super(view);
            // findViewById returns null when item_video lacks one of these ids, and binding would
            // then fail.
            thumbView = (ImageView) view.findViewById(R.id.video_thumb);
            nameView = (TextView) view.findViewById(R.id.video_name);
            durationView = (TextView) view.findViewById(R.id.video_duration);
        }
    }
}
