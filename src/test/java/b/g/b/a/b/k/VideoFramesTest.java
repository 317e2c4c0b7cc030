/*
 * Runs the argument arrays built by VideoFrames through the local ffmpeg binary and checks the
 * output with ffprobe. It tests a single-photo clip's length and size and a slideshow's length and
 * colour at each second. It also tests that merging music keeps the video's length whether the
 * song is longer or shorter.
 */
package b.g.b.a.b.k;

import static destiny.moviemaker.Utils.VideoMakerActivityTest.near;
import static destiny.moviemaker.Utils.VideoMakerActivityTest.pixel;
import static destiny.moviemaker.Utils.VideoMakerActivityTest.probe;
import static destiny.moviemaker.Utils.VideoMakerActivityTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The three ffmpeg commands, run by the machine's ffmpeg as the FFmpeg wrapper runs them. */
public class VideoFramesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void ffmpeg(String[] args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin")); // no overwrite prompt
        cmd.addAll(Arrays.asList(args));
        run(cmd.toArray(new String[0]));
    }

    @Test
    public void commandsMakeSlidesOfTheirTimeAndMergeTheMusic() throws Exception {
        String[] colors = {"red", "lime", "blue"};
        for (int i = 0; i < colors.length; i++) {
            // The leading dot and index in each name match the /.%d.jpg pattern that framesCommand
            // reads in order.
            run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colors[i] + ":s=320x320", "-frames:v", "1", tmp.getRoot() + "/." + i + ".jpg");
        }
        File one = new File(tmp.getRoot(), "one.mp4");
        // 2 s long at 720 px, so the probes expect a 720x720 clip of 2 s.
        String[] single = VideoFrames.singlePhotoCommand(tmp.getRoot() + "/.0.jpg", one.getPath(), 2f, 720);
        ffmpeg(single);
        // The second run writes over the existing output and must not fail.
        ffmpeg(single); // the temp videos are written again on every save
        assertEquals(2.0, Double.parseDouble(probe(one, "format=duration")), 0.1);
        assertEquals("720\n720", probe(one, "stream=width,height"));

        File slides = new File(tmp.getRoot(), "slides.mp4");
        // At 1 s per photo, three photos make a 3 s slideshow.
        ffmpeg(VideoFrames.framesCommand(1f, tmp.getRoot() + "/.%d.jpg", slides.getPath(), 720));
        assertEquals(3.0, Double.parseDouble(probe(slides, "format=duration")), 0.1);
        int[] want = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < want.length; i++) {
            // Sampled at the frame centre in the middle of each second: t = 0.5, 1.5 and 2.5 s
            // should show red, then lime (pure green), then blue.
            assertTrue(near(pixel(slides, i + 0.5, 360, 360), want[i]));
        }

        // Longer music is cut at the video's end; shorter music is padded, and the video keeps its length.
        for (int seconds : new int[]{5, 1}) {
            File song = new File(tmp.getRoot(), seconds + ".mp3");
            run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=" + seconds, song.getPath());
            File merged = new File(tmp.getRoot(), "merged" + seconds + ".mp4");
            ffmpeg(VideoFrames.addAudioCommand(slides.getPath(), song.getPath(), merged.getPath()));
            assertEquals("video\naudio", probe(merged, "stream=codec_type"));
            assertEquals(3.0, Double.parseDouble(probe(merged, "format=duration")), 0.1);
            // The first stream, the video, must also stay 3 s long.
            assertEquals(3.0, Double.parseDouble(probe(merged, "stream=duration").split("\n")[0]), 0.1);
        }
    }
}
