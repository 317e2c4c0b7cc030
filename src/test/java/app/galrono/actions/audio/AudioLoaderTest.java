/*
 * Checks AudioLoader against ffprobe on MP3s that ffmpeg generates in a temp folder. It covers
 * frame offsets, samples per frame and sample rate, and the cases where load returns null or
 * throws. It also checks frame-to-ms timing, and that write copies a byte range of whole frames
 * that decodes cleanly.
 */
package app.galrono.actions.audio;

import static destiny.moviemaker.Utils.VideoMakerActivityTest.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The MP3 frame reader against ffprobe, on files ffmpeg makes. */
public class AudioLoaderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Byte offsets of the audio frames, as ffprobe finds them. */
    static int[] framePositions(File file) throws Exception {
        // ffprobe prints one packet position per line; splitting on commas and whitespace turns
        // the output into an int array of byte offsets.
        return Arrays.stream(run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "packet=pos",
                "-of", "csv=p=0", file.getPath()).split("[,\\s]+")).mapToInt(Integer::parseInt).toArray();
    }

    /**
     * Makes a 3 s, 330 Hz sine MP3 at the given sample rate; -y lets ffmpeg overwrite an existing
     * file of the same name.
     */
    File mp3(String name, String rate, String... options) throws Exception {
        File file = new File(dir.getRoot(), name);
        String[] head = {"ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=330:sample_rate=" + rate + ":duration=3"};
        // Room for the head, the options and the output path: with the 8 head entries and 4
        // options the array has 13 slots.
        String[] command = Arrays.copyOf(head, head.length + options.length + 1);
        System.arraycopy(options, 0, command, head.length, options.length);
        command[command.length - 1] = file.getPath();
        run(command);
        return file;
    }

    @Test
    public void framesAreFoundPastTheTagsAndTheInfoFrame() throws Exception {
        char[] comment = new char[600];
        Arrays.fill(comment, 'c');
        // ID3v2 of more than 127 bytes (a syncsafe size), Info frame, ID3v1 at the end; MPEG-1.
        File tagged = mp3("tagged.mp3", "44100", "-ac", "2", "-b:a", "128k", "-metadata", "comment=" + new String(comment), "-write_id3v1", "1");
        AudioLoader loader = AudioLoader.load(tagged.getPath(), null);
        // The comparison uses only the first numFrames entries of frameOffsets.
        assertArrayEquals(framePositions(tagged), Arrays.copyOf(loader.frameOffsets, loader.numFrames));
        assertEquals(1152, loader.samplesPerFrame);

        // MPEG-2: 576 samples a frame.
        File low = mp3("low.mp3", "24000", "-ac", "1", "-b:a", "32k");
        loader = AudioLoader.load(low.getPath(), null);
        assertArrayEquals(framePositions(low), Arrays.copyOf(loader.frameOffsets, loader.numFrames));
        assertEquals(24000, loader.sampleRate);
        assertEquals(576, loader.samplesPerFrame);

        // Another extension gives null, and so does a load the listener stops; no frames is an error.
        File wav = new File(dir.getRoot(), "tone.wav");
        Files.copy(low.toPath(), wav.toPath());
        assertNull(AudioLoader.load(wav.getPath(), null));
        // A listener that returns false for the progress fraction stops the load.
        assertNull(AudioLoader.load(low.getPath(), fraction -> false));
        File empty = dir.newFile("empty.mp3");
        // 5000 zero bytes hold no frame header, so load must throw IOException.
        Files.write(empty.toPath(), new byte[5000]);
        try {
            AudioLoader.load(empty.getPath(), null);
            throw new AssertionError("no frames, no error");
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void aRangeOfFramesIsCopiedAsAValidMp3() throws Exception {
        File low = mp3("low.mp3", "24000", "-ac", "1", "-b:a", "32k");
        AudioLoader loader = AudioLoader.load(low.getPath(), null);
        // Frames of 576 samples at 24 kHz last 24 ms.
        assertEquals(1200, loader.frameToMs(50));

        File out = new File(dir.getRoot(), "cut.mp3");
        // Frames 50 to 89: the output must equal the input bytes from frameOffsets[50] up to
        // frameOffsets[90].
        loader.write(out, 50, 40);
        byte[] all = Files.readAllBytes(low.toPath());
        assertArrayEquals(Arrays.copyOfRange(all, loader.frameOffsets[50], loader.frameOffsets[90]), Files.readAllBytes(out.toPath()));
        assertEquals(40, framePositions(out).length);
        // ffmpeg with -v error prints nothing when the cut decodes without errors.
        assertEquals("", run("ffmpeg", "-v", "error", "-i", out.getPath(), "-f", "null", "-"));

        // A range past the last frame stops there.
        loader.write(out, loader.numFrames - 5, 40);
        assertEquals(5, framePositions(out).length);
    }
}
