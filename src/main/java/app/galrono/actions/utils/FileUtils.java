package app.galrono.actions.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders under GalroNo on external storage (CreateFoldersRunnable makes them at start)
 * and the file operations the tasks use on them.
 */
public class FileUtils {

    private static String getRootDir() {
        return Environment.getExternalStorageDirectory() + "/GalroNo";
    }

    // Finished videos; the studio lists this folder.
    public static String getOutputDir() {
        return getRootDir() + "/MyVideos";
    }

    // Square frames .0.jpg, .1.jpg ... that ffmpeg turns into the slide video. Nothing else may
    // be put here, because the frames are counted with listFiles().
    public static String getFramesDir() {
        return getRootDir() + "/.Images";
    }

    // Copies of the picked photos, edited in place.
    public static String getImagesTmpDir() {
        return getRootDir() + "/.ImagesTMP";
    }

    // ffmpeg's intermediate videos.
    public static String getTempDir() {
        return getRootDir() + "/.VideoTMP";
    }

    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    // Deletes a file, or a folder with everything in it.
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    // Empties the folder by deleting and making it again.
    public static boolean recreateDirectory(String path) {
        deleteFile(new File(path));
        return makeDir(path);
    }

    // Makes the parent folder and removes an old file, so the file can be written fresh.
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (file.isFile()) {
            file.delete();
        }
    }

    public static boolean copyFile(String src, String dst) {
        File out = new File(dst);
        prepareFile(out);
        try {
            InputStream in = new FileInputStream(src);
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            } finally {
                in.close();
                os.close();
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    // The file path behind a media store or file uri, or null when there is none.
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
