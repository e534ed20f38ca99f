/*
 * Loads photo lists for the home tabs, a single album and the favourites screen, and adds or
 * removes favourites. Each call subscribes to a PhotoRepository stream on an io thread, observes
 * on the main thread and adds the subscription to disposables. Results land in the three LiveData
 * fields as Resource values. A tab load takes two steps: loadAlbum shows the stored photos first,
 * and fetchAlbum then brings in a page from the host.
 */
package app.ui.photo.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.ui.state.Resource
import app.util.preferences.AppPreferences
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.domain.repository.PhotoRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeViewModel(
    val repository: PhotoRepository,
    private val preferences: AppPreferences
) : BaseViewModel() {

    // A tab's stored photos, as read when the tab opens
    val albumPhotos = MutableLiveData<Resource<List<Photo>>>()

    // Photos fetched from the host, an album page or the favourites
    val photos = MutableLiveData<Resource<List<Photo>>>()

    /**
     * Filled by findFavById; the lookup is on the favourite table's primary key, so the list holds
     * no photo or exactly one.
     */
    val favoriteState = MutableLiveData<Resource<List<Photo>>>()

    /**
     * Shows the keyword's stored photos; AlbumLoadConsumer then pages in the next album page.
     */
    fun loadAlbum(keyword: String, source: String) {
        disposables.add(onMain(repository.getPhotoFromLocalSingle(keyword))
            .subscribe(AlbumLoadConsumer(this, keyword, source), Consumer(AlbumErrorFunction(this))))
    }

    /**
     * Reads one exact album after lowercasing and hyphenating, so "Summer trip1" returns only the
     * rows stored as "summer-trip1".
     */
    fun loadPhotos(album: String) {
        disposables.add(onMain(repository.getPhotoByAlbum(album))
            .subscribe(PhotoListConsumer(this), PhotoListErrorConsumer(this)))
    }

    fun loadFavorites() {
        disposables.add(onMain(repository.getFavorites())
            .subscribe(PhotoListConsumer(this), PhotoListErrorConsumer(this)))
    }

    fun findFavById(photoId: String) {
        disposables.add(onMain(repository.findFavById(photoId))
            .subscribe(Consumer { favoriteState.postValue(Resource.Success(it)) }, Consumer(ErrorFunction(this))))
    }

    /**
     * The write runs on an io thread. The action built from callback runs on the main thread once
     * the write is done, and failures go to FavoriteErrorLogger instead.
     */
    fun insertToFav(photo: Photo, callback: () -> Unit) {
        disposables.add(repository.insertFav(photo).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FavoriteInsertAction(callback), FavoriteErrorLogger))
    }

    fun deleteFav(photo: Photo, callback: () -> Unit) {
        disposables.add(repository.deleteFav(photo).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteFavoriteAction(callback), FavoriteErrorLogger))
    }

    /**
     * AlbumFragment's observer ignores anything but Success, so an error posted here leaves the
     * grid as it was.
     */
    fun onError(error: Throwable) {
        albumPhotos.postValue(Resource.Error(error))
    }

    private fun <T> onMain(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        /**
         * Fetches one album page from the source repository path; the stored result goes to photos.
         */
        fun fetchAlbum(owner: HomeViewModel, keyword: String, source: String) {
            // The keyword goes to getPhoto as its album, so it must name a page, such as "Summer
            // trip2". Passing false stores the newly fetched photos with isFromNotif unset.
            owner.disposables.add(owner.repository.getPhoto(source, keyword, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AlbumPhotoListConsumer(owner), AlbumPhotoErrorConsumer(owner)))
        }
    }
}
