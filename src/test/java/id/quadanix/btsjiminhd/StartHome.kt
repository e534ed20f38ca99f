/*
 * Either host URL keeps its current AppConfig value when its property is not given. The splash
 * gets 30 seconds to start Home, and that intent builds a visible HomeActivity. The run then waits
 * for the first fragment's grid to fill and idles three more seconds. After that it reads each
 * tab's stored photos from the Koin PhotoRepository. Native graphics mode and the fixed dp
 * qualifier let the decor view draw real pixels at one phone size.
 */
package id.quadanix.btsjiminhd

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.google.android.material.tabs.TabLayout
import id.quadanix.btsjiminhd.domain.repository.PhotoRepository
import id.quadanix.btsjiminhd.presentation.main.HomeActivity
import id.quadanix.btsjiminhd.presentation.main.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: plays the device for the app. Points the two host URLs at -Dconfig.url and -Dphoto.url,
 * launches SplashActivity, follows it to Home, prints what Home shows and writes target/home.png.
 * Not part of the default test run: mvn test -Dtest=StartHome -Dconfig.url=... -Dphoto.url=...
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartHome {

    @Test
    fun start() {
        AppConfig.adsJsonUrl = System.getProperty("config.url", AppConfig.adsJsonUrl)
        AppConfig.photoBaseUrl = System.getProperty("photo.url", AppConfig.photoBaseUrl)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = waitFor(30000) { shadowOf(splash).nextStartedActivity }
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().visible().get()
        val root = home.window.decorView
        // The first fragment's root view is taken as the grid, and a missing fragment, a missing
        // view or an empty grid keeps waiting.
        val grid = waitFor(30000) { (home.supportFragmentManager.fragments.firstOrNull()?.view as RecyclerView?)?.takeIf { it.childCount > 0 } }
        val end = System.currentTimeMillis() + 3000
        // A 3 second pause that keeps idling the main looper so late image loads can land; the 5
        // second timeout leaves room for it to end by returning true.
        waitFor(5000) { if (System.currentTimeMillis() > end) true else null }

        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        println("Home of ${home.getString(R.string.app_name)}, photos from ${AppConfig.photoBaseUrl}${AppConfig.repoPath}")
        val repository = GlobalContext.get().get(PhotoRepository::class, null, null)
        for (i in 0 until tabs.tabCount) {
            val keyword = tabs.getTabAt(i)!!.text.toString()
            // The tab text serves as the keyword, and blockingGet reads the local store
            // synchronously on the test thread.
            val photos = repository.getPhotoFromLocalSingle(keyword).blockingGet()
            println("tab \"$keyword\"${if (i == tabs.selectedTabPosition) " (shown, ${grid.adapter!!.itemCount} tiles)" else ""}: " +
                photos.joinToString { "${it.photoId} [${it.album}]" })
        }
        // Lays the view out again at its current size so the drawing reflects the final state.
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist, since outputStream throws FileNotFoundException
        // otherwise, and PNG ignores the quality value.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window written to target/home.png")
    }
}
