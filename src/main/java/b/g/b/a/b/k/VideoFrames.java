package b.g.b.a.b.k;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saving a frame and building the ffmpeg commands that turn the frames into the video. Each
 * command starts with -y, because the temp videos are written again on every save.
 */
public class VideoFrames {

    // Writes the bitmap as a JPEG, replacing any old file; ffmpeg reads the frames by the .jpg name.
    public static boolean saveJpeg(String path, Bitmap bitmap) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            return false;
        }
    }

    // One photo shown for the given seconds.
    public static String[] singlePhotoCommand(String imagePath, String outPath, float seconds, int height) {
        return new String[]{"-y", "-loop", "1", "-i", imagePath, "-t", String.valueOf(seconds),
                "-vf", "scale=-2:" + height, "-r", "25", "-vcodec", "mpeg4", "-q:v", "3", "-pix_fmt", "yuv420p", outPath};
    }

    // The numbered frames of the pattern (.%d.jpg from .0.jpg on), each shown for the given seconds.
    public static String[] framesCommand(float seconds, String pattern, String outPath, int height) {
        return new String[]{"-y", "-framerate", "1/" + seconds, "-start_number", "0", "-i", pattern,
                "-vf", "scale=-2:" + height, "-r", "25", "-vcodec", "mpeg4", "-q:v", "3", "-pix_fmt", "yuv420p", outPath};
    }

    // Puts the audio under the video; the video decides the length: shorter audio is padded with
    // silence, longer audio is cut at the video's end.
    public static String[] addAudioCommand(String videoPath, String audioPath, String outPath) {
        return new String[]{"-y", "-i", videoPath, "-i", audioPath, "-map", "0:v:0", "-map", "1:a:0",
                "-c:v", "copy", "-c:a", "aac", "-af", "apad", "-shortest", outPath};
    }
}
