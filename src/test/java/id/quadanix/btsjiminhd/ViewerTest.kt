/*
 * Robolectric tests of PhotoViewActivity paging through an album and toggling a favourite. Three
 * photos of album jimin1 point at images on the photo host. viewer() stores them and opens the
 * activity on one of them. The tests then observe the pager, viewer.photo, viewer.isFavorite and
 * the fav button's drawable.
 */
package id.quadanix.btsjiminhd

import android.content.Intent
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewerTest {

    private val server = photoHost()

    private val photos = listOf("red", "green", "blue").map {
        Photo("jimin-$it", server.url("/img/$it.png").toString(), "", "jimin1", "", false)
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun viewer(photo: Photo): PhotoViewActivity {
        // Stored on every call so the viewer finds the whole album, while each test inserts its
        // favourite separately beforehand.
        database().insertPhotos(photos)
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity::class.java)
            .putExtra("photo", photo).putExtra("album", photo.album)
        return Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun viewerPagesTheAlbumFromTheTappedPhotoAndASwipeMovesIt() {
        database().insertFavorite(photos[2])
        val viewer = viewer(photos[1])
        val pager = viewer.findViewById<ViewPager2>(R.id.viewPager)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 3 } }
        // The pager opens at the tapped photo's place in the album, index 1 for green.
        assertEquals(1, pager.currentItem)

        pager.currentItem = 2
        // photo follows the page at once, while isFavorite is loaded asynchronously and needs the
        // wait.
        assertEquals(photos[2], viewer.photo)
        waitFor { viewer.isFavorite.takeIf { it } }
    }

    @Test
    fun btnFavRemovesAndStoresTheFavourite() {
        database().insertFavorite(photos[0])
        val viewer = viewer(photos[0])
        val fav = viewer.findViewById<ImageView>(R.id.btnFav)
        fun icon(id: Int) = waitFor { fav.drawable.takeIf { shadowOf(it).createdFromResId == id } }

        icon(R.drawable.ic_favorite)
        fav.performClick()
        icon(R.drawable.ic_favorite_border)
        // Read right after the icon wait, so the removal must already be in the database when the
        // icon changes.
        assertEquals(emptyList<Photo>(), database().getFavorite("jimin-red"))

        fav.performClick()
        icon(R.drawable.ic_favorite)
        assertEquals(listOf(photos[0]), database().getFavorite("jimin-red"))
    }
}
