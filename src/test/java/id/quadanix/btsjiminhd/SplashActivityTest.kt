/*
 * Robolectric tests that SplashActivity fetches the ads config from AppConfig.adsJsonUrl, applies
 * it and goes on to HomeActivity whether or not the fetch succeeds. startSplash serves one canned
 * response from a MockWebServer. It then drives the main looper until the splash has started its
 * next activity and returns that activity's class name.
 */
package id.quadanix.btsjiminhd

import app.config.AppConfig
import com.ads.config.RemoteConfig
import id.quadanix.btsjiminhd.presentation.main.HomeActivity
import id.quadanix.btsjiminhd.presentation.main.SplashActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun startSplash(response: MockResponse): String {
        server.enqueue(response)
        AppConfig.adsJsonUrl = server.url("/ads.json").toString()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return waitFor { shadowOf(splash).nextStartedActivity }.component!!.className
    }

    @Test
    fun appliesTheAdsConfigAndOpensHome() {
        // The interval is changed from 3 to 4 so that the assertion can tell a value read from the
        // file apart from RemoteConfig's default of 3.
        val home = startSplash(MockResponse().setBody(hostFile("ads.json").replace("\"interstitialInverval\": 3", "\"interstitialInverval\": 4")))

        assertEquals(HomeActivity::class.java.name, home)
        assertEquals(listOf("Jimin", "Summer trip"), AppConfig.keywords)
        assertEquals("demo/photos", AppConfig.repoPath)
        assertEquals(false, AppConfig.adsEnabled)
        assertEquals(4, RemoteConfig.interstitialInverval)
        assertEquals(listOf("ADMOB", "FAN"), RemoteConfig.listAds)
        assertEquals("test", RemoteConfig.startappAppId)
    }

    @Test
    fun aMissingAdsConfigStillOpensHome() {
        // Set beforehand so that an unchanged repoPath after the 404 shows the failed fetch left
        // the config alone.
        AppConfig.repoPath = "example-user/stb"
        val home = startSplash(MockResponse().setResponseCode(404))

        assertEquals(HomeActivity::class.java.name, home)
        assertEquals("example-user/stb", AppConfig.repoPath)
    }
}
