// Stands in for androidx.core.content.FileProvider: working replacement, a ContentProvider that serves files under
// external storage as content://<authority>/external/<path> (openFile, query, getType, delete).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * attachInfo is not overridden, so nothing checks how the provider is declared. The library's
 * FileProvider throws SecurityException there unless the provider is not exported and grants URI
 * permissions.
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return getPathStrategy(context, authority).getUriForFile(file);
    }

    /** The mapping between files and content URIs of one authority. */
    private static SimplePathStrategy getPathStrategy(Context context, String authority) {
        // Always maps a single root, external storage, under the name external, and uses the
        // authority only in the URI. The library's FileProvider instead reads its roots from the
        // XML paths named in the provider's meta-data.
        return new SimplePathStrategy(authority, Environment.getExternalStorageDirectory());
    }

    static class SimplePathStrategy {
        private static final String ROOT_NAME = "external";
        private final String authority;
        private final File root;

        public SimplePathStrategy(String authority, File root) {
            this.authority = authority;
            this.root = canonical(root);
        }

        public Uri getUriForFile(File file) {
            String path = canonical(file).getPath();
            if (!inside(path)) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            String rest = path.substring(Math.min(path.length(), root.getPath().length() + 1));
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(ROOT_NAME) + '/' + Uri.encode(rest, "/")).build();
        }

        public File getFileForUri(Uri uri) {
            String path = uri.getPath();
            String prefix = "/" + ROOT_NAME + "/";
            if (path == null || !path.startsWith(prefix)) throw new IllegalArgumentException("Unable to find configured root for " + uri);
            File file = canonical(new File(root, path.substring(prefix.length())));
            if (!inside(file.getPath())) throw new SecurityException("Resolved path jumped beyond configured root");
            return file;
        }

        private boolean inside(String path) {
            return path.equals(root.getPath()) || path.startsWith(root.getPath() + "/");
        }

        private static File canonical(File file) {
            try {
                return file.getCanonicalFile();
            } catch (IOException e) {
                return file.getAbsoluteFile();
            }
        }
    }

    private File fileFor(Uri uri) {
        return getPathStrategy(getContext(), uri.getAuthority()).getFileForUri(uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileFor(uri);
        if (projection == null) projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) row[i] = file.getName();
            else if (OpenableColumns.SIZE.equals(projection[i])) row[i] = file.length();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileFor(uri).delete() ? 1 : 0;
    }
}
