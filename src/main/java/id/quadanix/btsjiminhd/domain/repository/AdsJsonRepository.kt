/*
 * Passes a config URL straight to the API and returns the parsed response, with no caching or
 * mapping.
 */
package id.quadanix.btsjiminhd.domain.repository

import id.quadanix.btsjiminhd.data.remote.ApiService
import id.quadanix.btsjiminhd.data.remote.response.AdsJsonResponse
import io.reactivex.Single

class AdsJsonRepository(private val api: ApiService) {

    fun getAdsJson(url: String): Single<AdsJsonResponse> = api.getAdsJson(url)
}
