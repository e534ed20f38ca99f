/*
 * A three-column grid of the stored favourites, backed by a HomeViewModel of its own. The observer
 * is registered once in onCreate, while onResume calls loadFavorites every time, so each reload
 * flows through photos into the adapter. Taps go to FavoritePhotoClickHandler.
 */
package id.quadanix.btsjiminhd.presentation.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdBaseActivity
import app.photo.tasks.FavoritePhotoClickHandler
import app.ui.photo.row.PhotoRowItem
import app.ui.photo.viewmodel.HomeViewModel
import app.ui.state.Resource
import com.xwray.groupie.GroupAdapter
import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.domain.Photo
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteActivity : AdBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_favorite

    private val viewModel: HomeViewModel by viewModel()

    private val adapter = GroupAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the layout named by getLayoutId must be in place before
        // these lookups.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.btnBack).setOnClickListener { onBackPressed() }
        viewModel.photos.observe(this, FavoritesObserver())
    }

    // Reloaded on every return, so a favourite removed in the viewer is gone.
    override fun onResume() {
        super.onResume()
        viewModel.loadFavorites()
    }

    inner class FavoritesObserver : Observer<Resource<List<Photo>>> {

        /**
         * Gives code that holds this observer, such as FavoritePhotoClickHandler, a way back to
         * the activity.
         */
        val activity: FavoriteActivity get() = this@FavoriteActivity

        override fun onChanged(resource: Resource<List<Photo>>) {
            if (resource is Resource.Success) {
                // Resources other than Success leave the grid unchanged.
                adapter.update(resource.data.map { PhotoRowItem(it, FavoritePhotoClickHandler(this)) })
            }
        }
    }
}
