/*
 * Keeps photos in a local SQLite file, with one table for rows fetched from album pages and one
 * for favourites. Writes build their ContentValues through values, and every read goes through
 * query, which turns each cursor row into a Photo. Each call opens the helper's database itself,
 * with no explicit transaction.
 */
package id.quadanix.btsjiminhd.data.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import id.quadanix.btsjiminhd.domain.Photo

/**
 * Stored album photos (page = the album name's digits, newest page first) and favourites.
 */
class PhotoDatabase(context: Context) : SQLiteOpenHelper(context, "photos.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Favourite rows carry no page, so values leaves page out and only insertPhotos adds it.
        db.execSQL("CREATE TABLE photo (photoId TEXT PRIMARY KEY, path TEXT, thumbnail TEXT, album TEXT, created TEXT, isFromNotif INTEGER, page INTEGER)")
        db.execSQL("CREATE TABLE favorite (photoId TEXT PRIMARY KEY, path TEXT, thumbnail TEXT, album TEXT, created TEXT, isFromNotif INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // Photos already stored keep their state, so only new ones carry a fresh pushed flag.
    fun insertPhotos(photos: List<Photo>) {
        photos.forEach {
            val values = values(it)
            // Digits anywhere in the name are joined, so "summer-trip12" gives 12. A name without
            // digits, or with digits too long for an Int, gives 0.
            values.put("page", it.album.filter { c -> c.isDigit() }.toIntOrNull() ?: 0)
            writableDatabase.insertWithOnConflict("photo", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    /**
     * GLOB is case-sensitive and needs a digit right after the keyword. "summer-trip" matches
     * "summer-trip1" and "summer-trip12" but not "summer-tripx" or the bare keyword.
     */
    fun getKeywordPhotos(albumKeyword: String): List<Photo> =
        query("SELECT * FROM photo WHERE album GLOB ? ORDER BY page DESC, rowid", "$albumKeyword[0-9]*")

    fun getAlbumPhotos(album: String): List<Photo> =
        query("SELECT * FROM photo WHERE album = ? ORDER BY rowid", album)

    fun insertFavorite(photo: Photo) {
        // REPLACE deletes the old row before inserting. The new row gets a rowid above every
        // other, so a favourite saved again moves to the front of getFavorites.
        writableDatabase.insertWithOnConflict("favorite", null, values(photo), SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun deleteFavorite(photoId: String) {
        writableDatabase.delete("favorite", "photoId = ?", arrayOf(photoId))
    }

    fun getFavorites(): List<Photo> = query("SELECT * FROM favorite ORDER BY rowid DESC")

    fun getFavorite(photoId: String): List<Photo> = query("SELECT * FROM favorite WHERE photoId = ?", photoId)

    private fun values(photo: Photo) = ContentValues().apply {
        put("photoId", photo.photoId)
        put("path", photo.path)
        put("thumbnail", photo.thumbnail)
        put("album", photo.album)
        put("created", photo.created)
        put("isFromNotif", if (photo.isFromNotif) 1 else 0)
    }

    /**
     * use closes the cursor even when reading a row throws; a query with no match gives an empty
     * list.
     */
    private fun query(sql: String, vararg args: String): List<Photo> =
        readableDatabase.rawQuery(sql, args).use { cursor ->
            val photos = mutableListOf<Photo>()
            while (cursor.moveToNext()) photos.add(photo(cursor))
            photos
        }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; only a
     * stored 1 reads back as true for isFromNotif.
     */
    private fun photo(cursor: Cursor) = Photo(
        cursor.getString(cursor.getColumnIndexOrThrow("photoId")),
        cursor.getString(cursor.getColumnIndexOrThrow("path")),
        cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")),
        cursor.getString(cursor.getColumnIndexOrThrow("album")),
        cursor.getString(cursor.getColumnIndexOrThrow("created")),
        cursor.getInt(cursor.getColumnIndexOrThrow("isFromNotif")) == 1
    )
}
