/*
 * Robolectric tests of three app rules: which album page a load fetches next, how often the
 * interstitial gate shows an ad, and when a photo row shows its new label. Each test builds the
 * piece directly and observes only a side effect. For the page rule that is the requested path,
 * for the ad gate the call stack of the finish callback, and for the label a view's visibility.
 */
package id.quadanix.btsjiminhd

import ads.mediation.core.AdHelper
import ads.mediation.core.AdListener
import ads.mediation.core.manager.AdManager
import ads.mediation.core.manager.Interstitial
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.config.AppConfig
import app.ui.photo.row.PhotoRowItem
import app.ui.photo.viewmodel.AlbumLoadConsumer
import app.ui.photo.viewmodel.HomeViewModel
import com.ads.config.RemoteConfig
import com.xwray.groupie.GroupieViewHolder
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.presentation.main.FavoriteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun albumPhotoTaskRefetchesAnUnfilledNewestPageElseFetchesTheNext() {
        val server = photoHost()
        val viewModel = HomeViewModel(GlobalContext.get().get(), GlobalContext.get().get())
        fun fetchedAfter(stored: List<Photo>): String {
            AlbumLoadConsumer(viewModel, "Summer trip", AppConfig.repoPath).accept(stored)
            // takeRequest waits up to five seconds, and if no request arrives the !! fails the
            // test.
            return server.takeRequest(5, TimeUnit.SECONDS)!!.path
        }
        // Page n is album summer-trip<n>. An empty list still yields summer-trip1, so the consumer
        // makes the name from the keyword by lowercasing it and turning the space into a hyphen.
        fun page(n: Int, count: Int) = List(count) { Photo("$n-$it", "", "", "summer-trip$n", "", false) }

        // Nothing stored gives page 1. A newest page 2 holding 47 of 48 photos is fetched again. A
        // full page 2 moves on to page 3.
        assertEquals("/demo/photos/summer-trip1.json", fetchedAfter(emptyList()))
        assertEquals("/demo/photos/summer-trip2.json", fetchedAfter(page(2, 47) + page(1, 48)))
        assertEquals("/demo/photos/summer-trip3.json", fetchedAfter(page(2, 48)))
        server.shutdown()
    }

    @Test
    fun adGateShowsTheInterstitialOnEveryIntervalThCall() {
        RemoteConfig.interstitialInverval = 3
        RemoteConfig.listAds = listOf("ADMOB")
        val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        AdHelper.mAdManager = AdManager(activity)
        val throughAd = mutableListOf<Boolean>()
        val listener = object : AdListener {
            override fun onAdFinished() {
                // The stub Interstitial calls back synchronously inside show, so an Interstitial
                // frame on the stack means this call went through the ad.
                throughAd += Throwable().stackTrace.any { it.className == Interstitial::class.java.name }
            }
        }

        // With interval 3, the first and fourth calls show the ad and the second and third skip
        // it. The fifth passes true and shows it even though it falls between intervals. Every
        // call raises page_clicked_counted, which ends at 5.
        repeat(4) { activity.showAd(listener) }
        activity.showAd(listener, true)
        assertEquals(listOf(true, false, false, true, true), throughAd)
        assertEquals(5, activity.getSharedPreferences("ad_manager", Context.MODE_PRIVATE).getInt("page_clicked_counted", 0))
    }

    @Test
    fun newLabelShowsOnlyForAPushedPhotoOfToday() {
        val context = RuntimeEnvironment.getApplication()
        val format = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault())
        fun label(created: Date, pushed: Boolean): Int {
            val view = LayoutInflater.from(context).inflate(R.layout.item_row_photo, FrameLayout(context), false)
            // Set to INVISIBLE first, so a VISIBLE or GONE result can only have come from bind.
            val label = view.findViewById<View>(R.id.labelNew).apply { visibility = View.INVISIBLE }
            PhotoRowItem(Photo("p", "", "", "jimin1", format.format(created), pushed)) {}.bind(GroupieViewHolder(view), 0)
            return label.visibility
        }
        val threeDaysAgo = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3))

        assertEquals(View.VISIBLE, label(Date(), true))
        assertEquals(View.GONE, label(threeDaysAgo, true))
        assertEquals(View.GONE, label(Date(), false))
    }
}
