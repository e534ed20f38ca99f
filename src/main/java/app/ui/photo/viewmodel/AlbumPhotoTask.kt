/*
 * Works out which numbered album page to request next from the list a load just returned, then
 * calls HomeViewModel.fetchAlbum with the owner consumer's view model and source.
 */
package app.ui.photo.viewmodel

import id.quadanix.btsjiminhd.domain.Photo

internal class AlbumPhotoTask(private val owner : AlbumLoadConsumer,
                     private val photoList: List<Photo>,
                     private val albumKeyword: String)
    : Function0<Unit> {

    override fun invoke() {
        loadAlbum()
    }
    fun loadAlbum() {
        val photo = photoList.firstOrNull()
        var listNumber = 1
        val album = photo?.album
        if(album!=null) {
            // Takes the digits of the first photo's album, so "jimin3" gives 3. An album with no
            // digits makes toInt throw NumberFormatException.
            val number = album.filter { it.isDigit() }
            listNumber = number.toInt()
        }

        val searchKeyword = albumKeyword.replace(" ".toRegex(), "-")
        val filteredPhotoList = photoList.filter { it.album == """${searchKeyword}${listNumber}""" }

        // Fewer than 48 photos tagged with that page asks for the same page again, and 48 or more
        // asks for the next one. For keyword "jimin", page 3 leads to "jimin3" or "jimin4".
        if (filteredPhotoList.size < 48)
            HomeViewModel.fetchAlbum(owner.owner, """$albumKeyword${listNumber}""",owner.source)
        else //run next page
            HomeViewModel.fetchAlbum(owner.owner, """$albumKeyword${listNumber + 1}""",owner.source)
    }
}
