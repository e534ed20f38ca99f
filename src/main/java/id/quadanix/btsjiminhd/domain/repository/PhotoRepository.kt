/*
 * Sits between the view models and two sources. getPhoto fetches a page over HTTP and stores it,
 * and the other calls wrap SQLite reads and writes in Single or Completable. Nothing touches the
 * database until something subscribes, and the caller picks the thread with subscribeOn. Every
 * album or keyword passes through albumName first.
 */
package id.quadanix.btsjiminhd.domain.repository

import app.config.AppConfig
import id.quadanix.btsjiminhd.data.local.PhotoDatabase
import id.quadanix.btsjiminhd.data.remote.ApiService
import id.quadanix.btsjiminhd.domain.Photo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Albums are asked for as keyword + page in any case ("Summer trip3"); the page's name is that
 * lowercased with spaces as "-" ("summer-trip3").
 */
class PhotoRepository(private val api: ApiService, private val database: PhotoDatabase) {

    /**
     * Fetches an album page from the photo host, stores it, and emits the keyword's stored photos.
     */
    fun getPhoto(repoPath: String, album: String, isFromNotif: Boolean): Observable<List<Photo>> {
        // With repoPath "demo/photos", "Summer trip3" requests photoBaseUrl followed by
        // "demo/photos/summer-trip3.json".
        val page = albumName(album)
        // One timestamp covers the whole page; it is taken when getPhoto is called, not when the
        // response arrives.
        val created = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault()).format(Date())
        // After storing, trimming the digits turns "summer-trip3" into "summer-trip". The emitted
        // list is therefore every stored page of that keyword, newest page first, not only the
        // page just fetched.
        return api.getAlbumPage("${AppConfig.photoBaseUrl}$repoPath/$page.json")
            .map { list -> list.map { it.copy(album = page, created = created, isFromNotif = isFromNotif) } }
            .map { database.insertPhotos(it); database.getKeywordPhotos(page.trimEnd { it.isDigit() }) }
    }

    /**
     * The keyword has no page digits here; the GLOB in getKeywordPhotos supplies them.
     */
    fun getPhotoFromLocalSingle(keyword: String): Single<List<Photo>> =
        Single.fromCallable { database.getKeywordPhotos(albumName(keyword)) }

    fun getPhotoByAlbum(album: String): Single<List<Photo>> =
        Single.fromCallable { database.getAlbumPhotos(albumName(album)) }

    fun getFavorites(): Single<List<Photo>> = Single.fromCallable { database.getFavorites() }

    fun findFavById(photoId: String): Single<List<Photo>> = Single.fromCallable { database.getFavorite(photoId) }

    fun insertFav(photo: Photo): Completable = Completable.fromAction { database.insertFavorite(photo) }

    fun deleteFav(photo: Photo): Completable = Completable.fromAction { database.deleteFavorite(photo.photoId) }

    private fun albumName(album: String) = album.toLowerCase().replace(" ", "-")
}
