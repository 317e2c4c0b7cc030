/*
 * Lists the device's songs, which a background LoadSongsTask fetches through the shared
 * SongLoader, and shows them in a ListView through the inner MusicAdapter, which reads the songs
 * field directly by position. Tapping a row stores that song's path in SelectedMusic.path, opens
 * TrimMusicActivity and finishes this screen. The bottom bar follows the current song of the
 * MusicPlayer singleton and switches it between playing and paused. onPause pauses playback, and
 * onDestroy clears the static loader listener and releases a paused player.
 */
package destiny.moviemaker.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.galrono.actions.MusicActivityListener;

import app.galrono.actions.music.LoadSongsTask;
import app.galrono.actions.music.MusicPlayer;
import app.galrono.actions.music.Song;
import app.galrono.actions.music.SongLoader;

import com.ru.admaster.Google_Native_Banner;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;
import destiny.moviemaker.Utils.music.PlayPauseView;

import shared.music.state.SelectedMusic;

import java.util.ArrayList;

public class MusicActivity extends BaseAppCompat implements View.OnClickListener, ToolbarView.NavigationListener, ToolbarView.ActionListener {

    /**
     * The adapter reads this list by position; it starts empty, so the list shows no rows until
     * songs are put into it.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public MusicAdapter adapter;
    public ListView songList;

    public ToolbarView toolbar;

    public ImageView thumbImage;
    public TextView songNameText;
    public TextView artistNameText;

    public PlayPauseView playPauseView;

    public Button applyButton;


    /**
     * Copies the player's state into the bottom bar: the paused flag picks the play/pause icon,
     * and the song's details fill the text and thumbnail. With no current song nothing is touched,
     * so the bar keeps what it already shows.
     */
    public void refreshPlaybackState() {
        Song currentSong = MusicPlayer.getInstance().getCurrentSong();

        if (currentSong != null) {

            if (MusicPlayer.getInstance().paused) {
                playPauseView.showPaused();
            } else {
                playPauseView.showPlaying();
            }

            showSongInfo(currentSong);
        }

    }

    public void showSongInfo(Song mSong) {

        final String albumArtUriString = "content://media/external/audio/media/" + mSong.id + "/albumart";

        DrawableTypeRequest<String> request = Glide.with(this).load(albumArtUriString);
        request.centerCrop();
        request.placeholder(R.mipmap.bg_default_album_art);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(thumbImage);

        songNameText.setText(mSong.title);
        artistNameText.setText(mSong.artist);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_audio);
        putActivityName("MusicActivity");
        // Only a song tapped on this screen is trimmed, not one left from an earlier visit.
        SelectedMusic.path = null;

        Google_Native_Banner.showNativeBannerAd(this, (FrameLayout) findViewById(R.id.google_native_banner));

        toolbar = (ToolbarView) findViewById(R.id.mMainToolbar);

        toolbar.setNavigationListener((ToolbarView.NavigationListener) this).setActionListener((ToolbarView.ActionListener) this);
        toolbar.setTitle(getString(R.string.music_activity_name));
        toolbar.build();
        songList = (ListView) findViewById(R.id.recycler_allSongs);

        adapter = new MusicAdapter(MusicActivity.this);
        songList.setAdapter(adapter);

        songNameText = (TextView) findViewById(R.id.txt_playesongname);
        artistNameText = (TextView) findViewById(R.id.txt_songartistname);

        thumbImage = (ImageView) findViewById(R.id.img_bottom_slideone);
        playPauseView = (PlayPauseView) findViewById(R.id.bottombar_play);
        playPauseView.setOnClickListener(this);

        applyButton = (Button) findViewById(R.id.btnApply);
        applyButton.setOnClickListener(this);

        LinearLayout bottomBar = (LinearLayout) findViewById(R.id.bottom_ads);

        // shared loader instance, created on first use
        SongLoader songLoader = SongLoader.instance;
        if (songLoader == null) {
            songLoader = SongLoader.instance;
            if (songLoader == null) {
                songLoader = new SongLoader();
                SongLoader.instance = songLoader;
            }
        }
        // This field is static, so it outlives this screen; onDestroy sets it back to null.
        SongLoader.listener = new MusicActivityListener(this);

        // The task runs with SongLoader.Filter.All and an empty string, and it gets this activity
        // along with the loader.
        AsyncTask<Void, Void, Void> songsFetchAsyncTask = new LoadSongsTask(
                songLoader, this, -1L, SongLoader.Filter.All, "");

        // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a serial executor, so
        // the thread pool lets this load run without queuing behind other tasks; older versions
        // only have execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            songsFetchAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            songsFetchAsyncTask.execute();

    }

    /**
     * Builds one row per entry of songs and recycles rows through ViewHolder tags.
     */
    public class MusicAdapter extends BaseAdapter {

        public Context context = null;

        public LayoutInflater inflater;

        public MusicAdapter(Context context) {
            super();
            this.context = context;

            inflater = LayoutInflater.from(context);
        }


        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getCount() {

            if (songs != null) {
                return songs.size();

            } else {
                return 0;
            }

        }

        /**
         * Rows are not looked up through these two methods; getView and its click handler read
         * songs by position instead.
         */
        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated and its child views are looked up once, then kept as the tag;
            // a recycled convertView reuses the stored holder.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.songs_item, null);

                LinearLayout cardLayout = (LinearLayout) convertView
                        .findViewById(R.id.inflate_allsong_row);

                holder.nameText = (TextView) convertView
                        .findViewById(R.id.inflate_allsong_textsongname);

                holder.durationText = (TextView) convertView
                        .findViewById(R.id.inflate_allsong_textsongArtisName_duration);

                holder.thumbImage = (ImageView) convertView
                        .findViewById(R.id.inflate_allsong_imgSongThumb);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }


            // The duration string is parsed as a long before formatting. If it is not a number,
            // the exception is printed and the text stays empty, so the line shows only the artist
            // instead of "<duration> | <artist>".
            String duration = "";

            try {

                duration = SongLoader.formatDuration(Long.parseLong(songs.get(position).duration));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            holder.durationText.setText(
                    (duration.isEmpty() ? "" : duration + " | ")
                            + songs.get(position).artist);

            holder.nameText.setText(songs.get(position).title);

            // Uses the same media-store album-art URI as showSongInfo, keyed by this row's song
            // id.
            final String albumArtUriString = "content://media/external/audio/media/" + songs.get(position).id + "/albumart";

            DrawableTypeRequest<String> request = Glide.with(context).load(albumArtUriString);
            request.centerCrop();
            request.placeholder(R.mipmap.bg_default_album_art);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.into(holder.thumbImage);

            // Every bind sets a new listener that captures this call's position, so a recycled row
            // opens the song it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path reaches the trim screen through the static SelectedMusic.path.
                    SelectedMusic.path = songs.get(position).path;

                    startActivity(new Intent(getApplicationContext(), TrimMusicActivity.class));
                    // Finishing here means leaving the trim screen does not land back on this
                    // list.
                    finish();


                }
            });

            return convertView;
        }

        /**
         * Caches a row's three child views so getView skips findViewById on reuse.
         */
        public class ViewHolder {

            public ImageView thumbImage;
            public TextView durationText;
            public TextView nameText;

        }

    }


    /**
     * The player is released only when its paused flag is set; onPause, which runs before this,
     * calls pause on a song that was still playing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SongLoader.listener = null;

        if (MusicPlayer.getInstance().paused) {
            MusicPlayer.getInstance().release(this, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the sound when the screen leaves the foreground and switches the bar icon to match.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!MusicPlayer.getInstance().paused) {
            MusicPlayer.getInstance().pause(MusicPlayer.getInstance().getCurrentSong());
            playPauseView.showPaused();
        }
    }

    /**
     * Play/pause switches the current song and its icon, and does nothing when no song is loaded;
     * Apply goes on to the trim screen and finishes this one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottombar_play:
                if (MusicPlayer.getInstance().getCurrentSong() == null)
                    return;

                if (MusicPlayer.getInstance().paused) {
                    MusicPlayer.getInstance().play(MusicPlayer.getInstance().getCurrentSong());
                    playPauseView.showPlaying();
                } else {
                    MusicPlayer.getInstance().pause(MusicPlayer.getInstance().getCurrentSong());
                    playPauseView.showPaused();
                }

                break;

            case R.id.btnApply:
                // Proceeds with SelectedMusic.path, which onCreate cleared, so with no song tapped
                // the trim screen asks for one.
                startActivity(new Intent(getApplicationContext(), TrimMusicActivity.class));
                finish();

                break;
        }
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onActionClick() {
        onBackPressed();
    }

    /**
     * Both toolbar buttons end here: the screen finishes with RESULT_CANCELED and an empty intent.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }
}
