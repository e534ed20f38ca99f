/*
 * Robolectric tests of the viewer's save, share, wallpaper, parallax and review actions. Each test
 * opens PhotoViewActivity on one PNG served by photoHost, taps a button and checks the files,
 * wallpapers, intents and toasts that follow. Helpers drive a started crop through UCropActivity
 * and wait on toasts or the progress dialog. Tests marked NATIVE use native graphics so bitmaps
 * carry real pixels, and tearDown resets Glide, the server and Koin for the next test.
 */
package id.quadanix.btsjiminhd

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper.getMainLooper
import android.view.View
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.yalantis.ucrop.UCropActivity
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.parallax.LiveWallpaperService
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoActionsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = photoHost()
    /**
     * A getter, so it is recomputed on each use: the public Pictures folder named after the app,
     * where saved photos land.
     */
    private val pictures get() = File(Environment.getExternalStorageDirectory(), "Pictures/" + app.getString(R.string.app_name))
    /**
     * The shadow keeps the last bitmap set for each wallpaper flag.
     */
    private val wallpapers get() = shadowOf(WallpaperManager.getInstance(app))
    /**
     * setWallpaper reports changed screens in this order: system, then lock.
     */
    private val screens = listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)

    @After
    fun tearDown() {
        Glide.tearDown()
        server.shutdown()
        stopKoin()
    }

    private fun open(image: String): PhotoViewActivity {
        // The path points at the host's PNG of that name, and the photo's album matches the album
        // extra.
        val photo = Photo(image, server.url("/img/$image.png").toString(), "", "jimin1", "2024-05-06 07:08", false)
        val intent = Intent(app, PhotoViewActivity::class.java).putExtra("photo", photo).putExtra("album", "jimin1")
        return Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
    }

    private fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Runs the started crop request through the crop stand-in and hands its result back. */
    private fun crop(activity: PhotoViewActivity) {
        // Waits for the viewer's startActivityForResult call and runs its intent through
        // UCropActivity. It then delivers that activity's result code and data back, as
        // onActivityResult would receive them.
        val request = waitFor { shadowOf(activity).nextStartedActivityForResult }.intent
        val crop = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, request).setup().get())
        shadowOf(activity).receiveResult(request, crop.resultCode, crop.resultIntent)
    }

    /** Sets a wallpaper from the viewer through the crop and the screen dialog; returns the screens given a new bitmap. */
    private fun setWallpaper(activity: PhotoViewActivity, screen: Int): List<Int> {
        // Bitmaps are compared by identity, so a screen counts as changed only when a new bitmap
        // object was stored for it.
        val before = screens.map { wallpapers.getBitmap(it) }
        tap(activity, R.id.btnSetWallpaper)
        crop(activity)
        // screen is the id of the button tapped in the screen-choice dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(screen).performClick()
        // Waits until the progress dialog is gone, which marks the end of the background work.
        waitFor { true.takeUnless { activity.progressLoadingDialog.isShowing } }
        return screens.filterIndexed { i, which -> wallpapers.getBitmap(which) !== before[i] }
    }

    private fun awaitToast(text: String) = waitFor {
        // Each poll advances the main looper by a second so that posted work and toasts run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowToast.showedToast(text).takeIf { it }
    }

    @Test
    fun savesThePhotoIntoPictures() {
        // Granting first lets the save go ahead without a prompt. The folder must then hold
        // exactly one file, with the same bytes as the served PNG.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(open("red"), R.id.btnSavePhoto)

        awaitToast("Photo saved in HD Wallpapers Folder")
        assertArrayEquals(File("stubs/host/img/red.png").readBytes(), pictures.listFiles()!!.single().readBytes())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun setsTheCroppedPhotoAsHomeWallpaper() {
        // Only the system flag gets a new bitmap, and that bitmap has exactly the display's pixel
        // size.
        assertEquals(listOf(WallpaperManager.FLAG_SYSTEM), setWallpaper(open("blue"), R.id.btnSetHomeScreen))

        val home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        val metrics = app.resources.displayMetrics
        assertEquals(metrics.widthPixels to metrics.heightPixels, home.width to home.height)
        awaitToast("Wallpaper set")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun parallaxStoresTheCropAndItsEngineDrawsItShifted() {
        val activity = open("green")
        tap(activity, R.id.btnParallax)
        crop(activity)

        // The chooser intent names LiveWallpaperService, and the stored copy matches
        // filesDir/photo_temp.jpg byte for byte.
        val picker = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(LiveWallpaperService::class.java.name,
            picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
        val stored = File(app.filesDir, "custom_wallpaper")
        assertArrayEquals(File(app.filesDir, "photo_temp.jpg").readBytes(), stored.readBytes())

        val image = BitmapFactory.decodeFile(stored.path)
        // The frame is twice the image's width at the same height, so the image is drawn at its
        // own width w. With xOffset 1, left = (2w − w) × 1 = w, which leaves the left half black
        // and puts the image in the right half.
        val engine = Robolectric.buildService(LiveWallpaperService::class.java).create().get()
            .onCreateEngine() as LiveWallpaperService.ParallaxEngine
        val frame = Bitmap.createBitmap(image.width * 2, image.height, Bitmap.Config.ARGB_8888)
        engine.onOffsetsChanged(1f, 0f, 0f, 0f, 0, 0)
        engine.draw(Canvas(frame))
        val y = image.height / 2
        assertEquals(Color.BLACK, frame.getPixel(image.width / 2, y))
        // The pixel at 3w/2 is the image's own pixel at w/2, shifted right by w.
        assertEquals(image.getPixel(image.width / 2, y), frame.getPixel(image.width * 3 / 2, y))
    }

    @Test
    fun sharesThePhotoThroughTheFileProvider() {
        val activity = open("purple")
        tap(activity, R.id.btnShare)

        val chooser = waitFor { shadowOf(activity).nextStartedActivity }
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its stream URI uses the
        // package's .provider authority and files path.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to send.action)
        assertEquals("content://id.quadanix.btsjiminhd.provider/files/photo_temp.jpg", uri.toString())
        // Reading through the content resolver returns the served PNG unchanged, so the copy is
        // byte for byte.
        assertArrayEquals(File("stubs/host/img/purple.png").readBytes(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wallpaperScreenChoiceAndAReviewOnTheThirdSet() {
        val red = open("red")
        // Lock only, then both, from two viewers: two sets and two toasts.
        assertEquals(listOf(WallpaperManager.FLAG_LOCK), setWallpaper(red, R.id.btnSetLockScreen))
        assertEquals(screens, setWallpaper(open("yellow"), R.id.btnBoth))
        assertEquals(2, ShadowToast.shownToastCount())

        var reviews = 0
        // FakeReviewManager counts each launch, and its requestReviewFlow gives a completed task,
        // so result can be read at once.
        red.reviewManager = object : FakeReviewManager(red) {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo) = super.launchReviewFlow(activity, info).also { reviews++ }
        }
        red.reviewInfo = red.reviewManager.requestReviewFlow().result
        // The third set, counted across both viewers through the shared preference, launches one
        // review flow and shows no toast.
        assertEquals(listOf(WallpaperManager.FLAG_SYSTEM), setWallpaper(red, R.id.btnSetHomeScreen))
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, reviews)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBrokenPhotoShowsTheCropErrorAndARefusedSaveWaitsForAGrant() {
        val broken = open("broken")
        // A PNG that can't be decoded makes the crop fail, which gives an error toast and no
        // screen dialog.
        tap(broken, R.id.btnSetWallpaper)
        crop(broken)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot decode"))
        assertTrue(ShadowDialog.getLatestDialog() == null)

        val activity = open("blue")
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(activity, R.id.btnSavePhoto)
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(perms, asked.requestedPermissions)
        // The result is delivered by hand with the recorded request code. After a denial nothing
        // is saved, even two seconds later.
        activity.onRequestPermissionsResult(asked.requestCode, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(pictures.listFiles().isNullOrEmpty())

        shadowOf(app).grantPermissions(*perms)
        // After a real grant and a second result, the save completes.
        activity.onRequestPermissionsResult(asked.requestCode, perms, intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitToast("Photo saved in HD Wallpapers Folder")
        assertArrayEquals(File("stubs/host/img/blue.png").readBytes(), pictures.listFiles()!!.single().readBytes())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun failedCopiesAndSavesHideTheProgressAndSayWhy() {
        val parallax = open("green")
        // checkActivities makes startActivity throw when no activity resolves the intent, so
        // launching the live-wallpaper chooser fails with a toast.
        shadowOf(app).checkActivities(true)
        tap(parallax, R.id.btnParallax)
        crop(parallax)
        awaitToast(app.getString(R.string.toast_failed_launch_wallpaper_chooser))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // photo_temp.jpg becomes a non-empty directory and the Pictures path becomes a plain file,
        // so copying and saving into them fail.
        File(app.filesDir, "photo_temp.jpg").apply { delete(); mkdir() }.resolve("taken").writeText("")
        pictures.apply { parentFile!!.mkdirs() }.writeText("")
        val activity = open("red")
        // Each action must end with a toast shown and the progress dialog hidden.
        fun failsWithProgressHidden(id: Int) {
            ShadowToast.reset()
            tap(activity, id)
            waitFor { ShadowToast.getLatestToast() }
            assertTrue(!activity.progressLoadingDialog.isShowing)
        }
        failsWithProgressHidden(R.id.btnSetWallpaper)
        failsWithProgressHidden(R.id.btnShare)
        failsWithProgressHidden(R.id.btnSavePhoto)
    }
}
