/*
 * Given the locally stored photos for one keyword, decides which page of that keyword to fetch
 * through UpdateDataService.loadPhotoPage.
 */
package id.quadanix.btsjiminhd.service

import io.reactivex.functions.Consumer

import id.quadanix.btsjiminhd.domain.Photo

class PhotoPageConsumer(private val keyword: String, private val service: UpdateDataService) : Consumer<List<Photo>> {
  override fun accept(photoList: List<Photo>) {
    val firstPhoto = photoList.firstOrNull()

    val albumName = firstPhoto?.album
    // The page number is the digits of the first photo's album. An empty list gives page 1 and,
    // with no matches, no fetch.
    val currentPage = if(albumName != null) {
      albumName.filter { it.isDigit() }.toInt()
    } else {
      1
    }

    val photoDataList = photoList.filter {
      it.album == "${keyword.replace(" ".toRegex(), "-")}$currentPage"
    }

    when {
      // Example: keyword park jimin with album park-jimin3. With 48 or more photos in park-jimin3
      // it loads park jimin4; with 1 to 47 it reloads park jimin3.
      photoDataList.size >= 48 -> {
        // add next page
        UpdateDataService.loadPhotoPage(service, "$keyword${currentPage + 1}")
      }
      photoDataList.isNotEmpty() -> {
        // update latest page
        UpdateDataService.loadPhotoPage(service, "$keyword${currentPage}")
      }
    }
  }

}
