/*
 * Robolectric tests of the home tabs, the exit dialog and the favourites screen, run against a
 * MockWebServer that photoHost serves from files on disk and points AppConfig at. Each test builds
 * HomeActivity through setup and visible, so the application's Koin graph and the first tab's
 * album load run. tearDown shuts the server and stops Koin so the next test's application can
 * start Koin again.
 */
package id.quadanix.btsjiminhd

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.google.android.material.tabs.TabLayout
import id.quadanix.btsjiminhd.data.local.PhotoDatabase
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.presentation.main.FavoriteActivity
import id.quadanix.btsjiminhd.presentation.main.HomeActivity
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The photo host: stubs/host with its image URLs on this server; a page it lacks is empty. */
fun photoHost(): MockWebServer = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // The request path is resolved under stubs/host, so "/demo/photos/summer-trip1.json"
            // reads stubs/host/demo/photos/summer-trip1.json.
            val file = File("stubs/host" + request.path)
            return when {
                // A missing file answers "[]", an empty JSON array, so that page has no photos.
                !file.exists() -> MockResponse().setBody("[]")
                // PNGs go out as raw bytes through a Buffer. Other files go as text, with their
                // image URLs rewritten to this server's address.
                file.extension == "png" -> MockResponse().setBody(Buffer().write(file.readBytes()))
                else -> MockResponse().setBody(file.readText().replace("http://localhost:8000/", url("/").toString()))
            }
        }
    }
    // AppConfig is global, so each test's server overwrites the settings left by the previous
    // test.
    AppConfig.photoBaseUrl = url("/").toString()
    AppConfig.repoPath = "demo/photos"
    AppConfig.keywords = listOf("Jimin", "Summer trip")
    AppConfig.pageLimit = 500
}

/**
 * Returns the same Koin singleton the app uses, so rows written here are what its screens read.
 */
fun database(): PhotoDatabase = GlobalContext.get().get()

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val server = photoHost()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    // visible attaches the window, so the pager lays out its first tab and the grid gets children.
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()

    // Waits until the first tab's view is a RecyclerView with three tiles, which the host's first
    // page for that keyword has to supply.
    private fun grid(home: HomeActivity) =
        waitFor { (home.supportFragmentManager.fragments.firstOrNull()?.view as RecyclerView?)?.takeIf { it.childCount == 3 } }

    @Test
    fun homeTabsFetchTheAlbumPageIntoTheGrid() {
        val home = home()
        grid(home)

        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Jimin", "Summer trip"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // takeRequest returns the earliest request, so the first fetch is page 1 of the first
        // keyword, lowercased.
        assertEquals("/demo/photos/jimin1.json", server.takeRequest().path)
    }

    @Test
    fun homeButtonAndBackAskBeforeExit() {
        val home = home()
        home.findViewById<View>(R.id.btnHome).performClick()
        // Cancel dismisses the dialog and the activity stays. Back then opens the same dialog, and
        // exit finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(home.isFinishing)

        home.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnExit).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun aTileOpensTheViewerWithPhotoAndAlbum() {
        val home = home()
        // The second tile. Its album extra is the photo's album, which getPhoto set to the page
        // name rather than the tab's keyword.
        grid(home).getChildAt(1).performClick()

        val viewer = shadowOf(home).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        assertEquals("jimin-2", viewer.getParcelableExtra<Photo>("photo")!!.photoId)
        assertEquals("jimin1", viewer.getStringExtra("album"))
    }

    @Test
    fun favouritesListTheStoredOnesAndATapOpensTheViewer() {
        val home = home()
        // Written straight into the favourite table, without going through the viewer.
        val favourite = Photo("summer-2", "", "", "summer-trip1", "", false)
        database().insertFavorite(favourite)
        home.findViewById<View>(R.id.btnFavorite).performClick()
        // Built from the intent that the favourites button started, so its onResume loads the row
        // written above.
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        waitFor { favorites.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) }.performClick()

        val viewer = shadowOf(favorites).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        // Photo is a data class, so the parcelled copy equals the original field by field.
        assertEquals(favourite, viewer.getParcelableExtra<Photo>("photo"))
        assertEquals("summer-trip1", viewer.getStringExtra("album"))
    }
}
