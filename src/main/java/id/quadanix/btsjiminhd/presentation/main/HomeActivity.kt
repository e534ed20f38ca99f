/*
 * Sets up the main screen: a swipeable pager of AlbumFragment tabs labelled through
 * TabLayoutMediator, a favourites button, and an exit dialog that both the home button and back
 * open. The pager adapter reads AppConfig.keywords each time it is asked for a count or a page.
 */
package id.quadanix.btsjiminhd.presentation.main

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.AdBaseActivity
import app.config.AppConfig
import app.photo.tasks.ExitDialogClickListener
import app.photo.tasks.HomeClickListener
import app.photo.tasks.TabConfigurator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import id.quadanix.btsjiminhd.R
import org.jetbrains.anko.startActivity

/**
 * One tab per AppConfig.keywords entry, each a grid of that keyword's photos.
 */
class HomeActivity : AdBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = AlbumPagerAdapter(this)
        // attach needs the pager to have its adapter already. TabConfigurator labels each tab, and
        // the tests see the keywords as the titles.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager, TabConfigurator).attach()
        findViewById<View>(R.id.btnHome).setOnClickListener(HomeClickListener(this))
        findViewById<View>(R.id.btnFavorite).setOnClickListener { startActivity<FavoriteActivity>() }
    }

    /**
     * Back never finishes the activity directly; leaving goes through the dialog's exit button.
     */
    override fun onBackPressed() {
        showExitDialog(this)
    }

    class AlbumPagerAdapter(activity: HomeActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = AppConfig.keywords.size

        override fun createFragment(position: Int): Fragment = AlbumFragment().apply {
            // The keyword travels in arguments, which the fragment manager restores when it
            // recreates the fragment.
            arguments = bundleOf("keyword" to AppConfig.keywords[position])
        }
    }

    companion object {
        fun showExitDialog(activity: HomeActivity) {
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.dialog_exit)
            // Exit is handled by ExitDialogClickListener with both the activity and the dialog;
            // cancel only dismisses the dialog and leaves the activity open.
            dialog.findViewById<View>(R.id.btnExit).setOnClickListener(ExitDialogClickListener(activity, dialog))
            dialog.findViewById<View>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }
}
