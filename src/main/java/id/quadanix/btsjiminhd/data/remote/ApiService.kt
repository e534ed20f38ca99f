/*
 * Retrofit endpoints whose @Url argument replaces the base URL. For a page, Gson fills only its
 * three keys, and PhotoRepository.getPhoto then copies in album, created and isFromNotif.
 */
package id.quadanix.btsjiminhd.data.remote

import id.quadanix.btsjiminhd.data.remote.response.AdsJsonResponse
import id.quadanix.btsjiminhd.domain.Photo
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiService {

    @GET
    fun getAdsJson(@Url url: String): Single<AdsJsonResponse>

    // An album page: a JSON array of {"photoId","path","thumbnail"}
    @GET
    fun getAlbumPage(@Url url: String): Observable<List<Photo>>
}
