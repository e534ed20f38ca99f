/*
 * Receives one page of album photos, publishes it, and decides whether to request another page
 * through HomeViewModel.fetchAlbum.
 */
package app.ui.photo.viewmodel

import app.config.AppConfig
import app.ui.state.Resource
import id.quadanix.btsjiminhd.domain.Photo
import io.reactivex.functions.Consumer

class AlbumLoadConsumer(owner: HomeViewModel, keyword: String, source : String)
    : Consumer<List<Photo>> {

    val owner : HomeViewModel = owner
    val keyword : String = keyword
    val source : String = source

    override fun accept(list: List<Photo>) {
        owner.albumPhotos.postValue(Resource.Success(list))
        if (list.isEmpty()) {
            // An empty list retries with "1" appended, so "jimin" becomes "jimin1".
            HomeViewModel.fetchAlbum(owner,"""$keyword${list.size + 1}""",source)
        } else {
            val albumKeyword = keyword.toLowerCase()
            val task = AlbumPhotoTask(this, list, albumKeyword)
            //paging request
            if(list.size < AppConfig.pageLimit)
                task.loadAlbum()
        }
    }

}
