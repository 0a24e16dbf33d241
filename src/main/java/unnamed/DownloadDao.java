/*
 * Keeps one row per caller-chosen string key in a SQLite table: a download id plus the package
 * name and version code. saveRecord inserts or replaces by key, findRecord reads the row back as a
 * DownloadRecord or null, and removeRecord deletes it. The rows live in a database file, so they
 * outlast the process.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloads XyApkDownloader started, kept across runs: download id, and once the APK is known its
 * package name and version code.
 */
final class DownloadDao extends SQLiteOpenHelper {
    /**
     * Immutable copy of one row; packageName is null when it was saved as null.
     */
    static final class DownloadRecord {
        final long downloadId;
        final String packageName;
        final int versionCode;

        DownloadRecord(long downloadId, String packageName, int versionCode) {
            this.downloadId = downloadId;
            this.packageName = packageName;
            this.versionCode = versionCode;
        }
    }

    DownloadDao(Context context) {
        // Version 1 with an empty onUpgrade: raising this number without filling in onUpgrade
        // leaves the old table unchanged.
        super(context, "xy_downloads.db", null, 1);
    }

    /**
     * Opening the writable database now makes onCreate run here rather than on the first query.
     */
    DownloadDao open() {
        getWritableDatabase();
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloads (record_key TEXT PRIMARY KEY, download_id INTEGER,"
                + " package_name TEXT, version_code INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    DownloadRecord findRecord(String key) {
        try (Cursor cursor = getReadableDatabase().query("downloads",
                new String[]{"download_id", "package_name", "version_code"},
                "record_key = ?", new String[]{key}, null, null, null)) {
            // record_key is the primary key, so at most one row matches; no row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new DownloadRecord(cursor.getLong(0), cursor.getString(1), cursor.getInt(2));
        }
    }

    void saveRecord(String key, long downloadId, String packageName, int versionCode) {
        ContentValues values = new ContentValues();
        values.put("record_key", key);
        values.put("download_id", downloadId);
        values.put("package_name", packageName);
        values.put("version_code", versionCode);
        // CONFLICT_REPLACE makes a save of an existing key overwrite the whole row instead of
        // failing.
        getWritableDatabase().insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void removeRecord(String key) {
        getWritableDatabase().delete("downloads", "record_key = ?", new String[]{key});
    }
}
