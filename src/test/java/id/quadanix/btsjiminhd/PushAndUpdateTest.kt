/*
 * Robolectric tests for the push receiver and the photo update service, with a MockWebServer as
 * the photo host. Push tests hand data maps to a new MyFirebaseMessagingService each time. They
 * then read back AppConfig, the shadow NotificationManager and the queue of started services.
 * Update tests either start UpdateDataService or give pages straight to PhotoPageConsumer. They
 * then check which page files the server was asked for and what the Koin-provided PhotoDatabase
 * holds.
 */
package id.quadanix.btsjiminhd

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.config.AppConfig
import com.google.firebase.messaging.RemoteMessage
import id.quadanix.btsjiminhd.data.local.PhotoDatabase
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.presentation.main.SplashActivity
import id.quadanix.btsjiminhd.service.MyFirebaseMessagingService
import id.quadanix.btsjiminhd.service.PhotoPageConsumer
import id.quadanix.btsjiminhd.service.UpdateDataService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndUpdateTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Page files are requested as this base plus repoPath plus album plus .json, so repo
        // demo/photos with album jimin1 becomes /demo/photos/jimin1.json.
        AppConfig.photoBaseUrl = server.url("/").toString()
        AppConfig.repoPath = "demo/photos"
        AppConfig.keywords = listOf("Jimin")
    }

    @After
    fun tearDown() {
        server.shutdown()
        // stopKoin clears the global Koin context that GlobalContext.get() reads in these tests.
        stopKoin()
    }

    private fun receive(vararg data: Pair<String, String>) {
        // A new service instance for each message, so only AppConfig and the system services keep
        // what earlier messages changed.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())
    }

    /**
     * single throws unless exactly one posted notification has this title, so the messages within
     * one test need distinct titles.
     */
    private fun notification(title: String) = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.single { shadowOf(it).contentTitle == title }

    @Test
    fun pushMessagesUpdateConfigAndPostNotifications() {
        receive("username" to "demo/new", "is_section_mode" to "yes", "title" to "New photos",
            "body" to "Come and see", "moreapp" to "https://apps.example/more", "update" to "yes")

        assertEquals("demo/new", AppConfig.repoPath)
        assertTrue(AppConfig.adsEnabled)
        val first = notification("New photos")
        assertEquals("Come and see", shadowOf(first).contentText)
        // With moreapp set, tapping the notification opens that URL through an ACTION_VIEW intent
        // instead of opening the app.
        val link = shadowOf(first.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://apps.example/more", link.dataString)
        // nextStartedService pops the queue, so this consumes the update start, and the check
        // after the second message sees only what that message started.
        assertEquals(UpdateDataService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Only title and body: repoPath keeps the earlier value, ads turn off because
        // is_section_mode is absent, the tap opens SplashActivity and no update starts.
        receive("title" to "Hello", "body" to "Text")

        assertEquals("demo/new", AppConfig.repoPath)
        assertEquals(false, AppConfig.adsEnabled)
        val second = notification("Hello")
        assertEquals("Text", shadowOf(second).contentText)
        assertEquals(SplashActivity::class.java.name, shadowOf(second.contentIntent).savedIntent.component!!.className)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun updateServiceStoresTheLatestPageAsPushedPhotos() {
        // The same database the service writes to, so the test can seed it beforehand and read the
        // result afterwards.
        val database = GlobalContext.get().get(PhotoDatabase::class, null, null)
        database.insertPhotos(listOf(Photo("p1", "u1", "u1", "jimin1", "2020-01-01 01:00", false)))
        server.enqueue(MockResponse().setBody("""[{"photoId":"p1","path":"u1","thumbnail":"u1"},{"photoId":"p2","path":"u2","thumbnail":"u2"}]"""))

        Robolectric.buildService(UpdateDataService::class.java).create().startCommand(0, 1)

        val stored = waitFor { database.getKeywordPhotos("jimin").takeIf { it.size == 2 } }
        assertEquals("/demo/photos/jimin1.json", server.takeRequest().path)
        // p1 was stored before the fetch and keeps isFromNotif false, while p2 is new from this
        // fetch and is marked true.
        assertEquals(listOf(false, true), stored.map { it.isFromNotif })
    }

    @Test
    fun updateFetchesTheNextPageOnlyWhenTheLatestIsFull() {
        val service = Robolectric.buildService(UpdateDataService::class.java).create().get()
        fun page(n: Int, count: Int) = (1..count).map { Photo("$n-$it", "u", "u", "jimin$n", "", false) }
        // One empty response for each of the two requests this test expects.
        repeat(2) { server.enqueue(MockResponse().setBody("[]")) }

        // 48 photos on jimin2 is a full page, so the next page, jimin3, is fetched. 47 photos on
        // jimin3 is short, so jimin3 itself is fetched again. An empty list fetches nothing, which
        // requestCount 2 confirms.
        PhotoPageConsumer("jimin", service).accept(page(2, 48))
        PhotoPageConsumer("jimin", service).accept(page(3, 47))
        PhotoPageConsumer("jimin", service).accept(emptyList())

        assertEquals("/demo/photos/jimin3.json", server.takeRequest().path)
        assertEquals("/demo/photos/jimin3.json", server.takeRequest().path)
        assertEquals(2, server.requestCount)
    }
}
