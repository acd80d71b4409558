/*
 * Stand-in for Android's MediaStore content provider (authority "media"), whose scanner indexes the
 * files on storage. Robolectric's own FakeMediaProvider knows only rows inserted through the resolver,
 * so this one takes its authority: each query walks the emulated external storage, puts one row per
 * file into an in-memory SQLite table and runs the caller's projection, selection, arguments and sort
 * order against it. Tests and the launcher register it as the host would:
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT)");
        return true;
    }

    /** Answers external/images/media, external/audio/media, external/video/media and external/file. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments(); // the volume, then the table
        String table = TextUtils.join("/", segments.subList(Math.min(1, segments.size()), segments.size()));
        String mimePrefix;
        if (table.equals("images/media")) {
            mimePrefix = "image/";
        } else if (table.equals("audio/media") || table.equals("video/media")) {
            mimePrefix = table.substring(0, 5) + "/";
        } else if (table.equals("file")) {
            mimePrefix = "";
        } else {
            return null;
        }
        db.beginTransaction();
        try {
            db.delete("files", null, null);
            addFiles(Environment.getExternalStorageDirectory(), mimePrefix);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Cursor cursor = db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.getCount(); // run it now, before the next query refills the table
        return cursor;
    }

    private void addFiles(File dir, String mimePrefix) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            if (file.isDirectory()) {
                if (mimePrefix.isEmpty()) { // the files table lists folders too, without a MIME type
                    addRow(file, name, null);
                }
                addFiles(file, mimePrefix);
                continue;
            }
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (!mimePrefix.isEmpty() && (mime == null || !mime.startsWith(mimePrefix))) {
                continue;
            }
            addRow(file, name, mime);
        }
    }

    private void addRow(File file, String name, String mime) {
        int dot = name.lastIndexOf('.');
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", dot > 0 ? name.substring(0, dot) : name);
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("mime_type", mime);
        db.insert("files", null, row);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
