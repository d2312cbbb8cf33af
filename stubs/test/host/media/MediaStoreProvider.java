// Stand-in for Android's MediaStore provider (authority "media") as a legacy-storage app sees it:
// rows of files with their real paths in _data, which the app writes itself (Robolectric's own
// FakeMediaProvider refuses _data, as Android 10+ does). One small in-memory SQLite table holds the
// rows of content://media/<volume>/{video,audio,images}/media[/<id>] and .../file[/<id>]; every
// clause is bound with parameters. The start and the tests that need it call register().
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Each uri is parsed into a kind, an optional row id and a volume. Query, update and delete turn
 * these into media_type and _id clauses ahead of the caller's selection. Insert fills in any
 * missing name, title, mime type, media type, size and dates before it stores the row.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    public static final String TABLE = "files";

    /** Values of MediaStore.Files.FileColumns.MEDIA_TYPE. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private SQLiteDatabase db;

    /** Creates the provider and puts it in place of any other provider of "media". */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_data TEXT, _display_name TEXT, title TEXT, description TEXT, _size INTEGER, "
                + "mime_type TEXT, media_type INTEGER, datetaken INTEGER, date_added INTEGER, "
                + "date_modified INTEGER, duration INTEGER, width INTEGER, height INTEGER, "
                + "orientation INTEGER, album TEXT, album_id INTEGER, artist TEXT, "
                + "bucket_display_name TEXT, relative_path TEXT, volume_name TEXT, "
                + "is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** What a uri names: the media type of its table (null for .../file) and a row id, if any. */
    private static final class Target {
        Integer mediaType;
        String id;
        String volume;
        String kind;
    }

    private static Target parse(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!AUTHORITY.equals(uri.getAuthority()) || segments.size() < 2) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        Target target = new Target();
        target.volume = segments.get(0);
        target.kind = segments.get(1);
        int next;
        // Only the media tables and the file table are known here. Other uris that the system
        // provider serves, such as audio albums, audio artists or image thumbnails, throw
        // IllegalArgumentException in this stub.
        switch (target.kind) {
            case "images":
                target.mediaType = TYPE_IMAGE;
                next = 3;
                break;
            case "audio":
                target.mediaType = TYPE_AUDIO;
                next = 3;
                break;
            case "video":
                target.mediaType = TYPE_VIDEO;
                next = 3;
                break;
            case "file":
                next = 2;
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        if (next == 3 && (segments.size() < 3 || !"media".equals(segments.get(2)))) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        if (segments.size() > next + 1) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        if (segments.size() == next + 1) {
            target.id = segments.get(next);
            Long.parseLong(target.id);
        }
        return target;
    }

    /** The table's own clauses, then the caller's selection; args in the same order. */
    private static String where(Target target, String selection, String[] selectionArgs, List<String> args) {
        List<String> clauses = new ArrayList<>();
        if (target.mediaType != null) {
            clauses.add("media_type=?");
            args.add(String.valueOf(target.mediaType));
        }
        if (target.id != null) {
            clauses.add("_id=?");
            args.add(target.id);
        }
        if (selection != null && !selection.isEmpty()) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Target target = parse(uri);
        List<String> args = new ArrayList<>();
        String where = where(target, selection, selectionArgs, args);
        Cursor cursor = db.query(TABLE, projection, where, args.toArray(new String[0]), null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target target = parse(uri);
        if (target.id != null) {
            throw new IllegalArgumentException("Invalid URI for insert " + uri);
        }
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        String path = row.getAsString(MediaStore.MediaColumns.DATA);
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null && path != null) {
            name = new File(path).getName();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        }
        if (!row.containsKey(MediaStore.MediaColumns.TITLE) && name != null) {
            int dot = name.lastIndexOf('.');
            row.put(MediaStore.MediaColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
        }
        if (!row.containsKey(MediaStore.MediaColumns.MIME_TYPE) && name != null) {
            String mimeType = URLConnection.guessContentTypeFromName(name);
            if (mimeType != null) {
                row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            }
        }
        Integer mediaType = target.mediaType;
        if (mediaType == null && !row.containsKey(MediaStore.Files.FileColumns.MEDIA_TYPE)) {
            String mimeType = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            if (mimeType != null) {
                mediaType = mimeType.startsWith("video/") ? Integer.valueOf(TYPE_VIDEO)
                        : mimeType.startsWith("audio/") ? Integer.valueOf(TYPE_AUDIO)
                                : mimeType.startsWith("image/") ? Integer.valueOf(TYPE_IMAGE) : null;
            }
        }
        if (mediaType != null) {
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                if (!row.containsKey(MediaStore.MediaColumns.SIZE)) {
                    row.put(MediaStore.MediaColumns.SIZE, file.length());
                }
                if (!row.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) {
                    row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
                }
            }
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        row.put("volume_name", target.volume);
        long id = db.insertOrThrow(TABLE, null, row);
        Uri inserted = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target target = parse(uri);
        List<String> args = new ArrayList<>();
        String where = where(target, selection, selectionArgs, args);
        int count = db.update(TABLE, values, where, args.toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target target = parse(uri);
        List<String> args = new ArrayList<>();
        String where = where(target, selection, selectionArgs, args);
        int count = db.delete(TABLE, where, args.toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        Target target = parse(uri);
        if (target.id == null) {
            // A list uri gives vnd.android.cursor.dir/ plus its path segment, so an images uri
            // gives vnd.android.cursor.dir/images. The platform's Images.Media.CONTENT_TYPE is
            // vnd.android.cursor.dir/image instead.
            return "vnd.android.cursor.dir/" + target.kind;
        }
        try (Cursor cursor = db.query(TABLE, new String[] {MediaStore.MediaColumns.MIME_TYPE},
                "_id=?", new String[] {target.id}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Opens a row's file. A row without a path (MediaStore.Images.Media.insertImage makes one) gets
     * a file named after it in the shared folder of its kind, as the system provider does.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Target target = parse(uri);
        if (target.id == null) {
            throw new FileNotFoundException("No row in " + uri);
        }
        String path;
        String name;
        try (Cursor cursor = db.query(TABLE, new String[] {"_data", "_display_name"}, "_id=?",
                new String[] {target.id}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No row " + uri);
            }
            path = cursor.getString(0);
            name = cursor.getString(1);
        }
        if (path == null) {
            String folder = "images".equals(target.kind) ? Environment.DIRECTORY_PICTURES
                    : "video".equals(target.kind) ? Environment.DIRECTORY_MOVIES
                            : "audio".equals(target.kind) ? Environment.DIRECTORY_MUSIC
                                    : Environment.DIRECTORY_DOWNLOADS;
            File dir = Environment.getExternalStoragePublicDirectory(folder);
            dir.mkdirs();
            path = new File(dir, target.id + "_" + (name != null ? name : "media")).getPath();
            ContentValues values = new ContentValues();
            values.put("_data", path);
            db.update(TABLE, values, "_id=?", new String[] {target.id});
        }
        File file = new File(path);
        int flags = ParcelFileDescriptor.parseMode(mode);
        if ((flags & ParcelFileDescriptor.MODE_WRITE_ONLY) != 0
                || (flags & ParcelFileDescriptor.MODE_READ_WRITE) != 0) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        return ParcelFileDescriptor.open(file, flags);
    }
}
