/*
 * Receives audio focus changes for the app and ignores every one of them.
 */
package destiny.moviemaker.Utils;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
