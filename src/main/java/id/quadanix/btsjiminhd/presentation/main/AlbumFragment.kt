/*
 * Each tab gets its own HomeViewModel, observes both albumPhotos and photos with one observer and
 * asks loadAlbum for its keyword. Whichever list arrives last fills the three-column grid. Tapping
 * a tile shows an ad through the host activity and then opens PhotoViewActivity.
 */
package id.quadanix.btsjiminhd.presentation.main

import ads.mediation.core.AdListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdBaseActivity
import app.config.AppConfig
import app.ui.photo.row.PhotoRowItem
import app.ui.photo.viewmodel.HomeViewModel
import app.ui.state.Resource
import com.xwray.groupie.GroupAdapter
import id.quadanix.btsjiminhd.domain.Photo
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A Home tab: the keyword's stored photos, and those its album page fetch stores.
 */
class AlbumFragment : Fragment() {

    /**
     * Koin scopes this view model to the fragment, so each tab keeps separate LiveData.
     */
    private val viewModel: HomeViewModel by viewModel()

    private val adapter = GroupAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resources other than Success are ignored, so the last list shown stays in place.
        val observer = Observer<Resource<List<Photo>>> {
            if (it is Resource.Success) adapter.update(it.data.map { photo -> PhotoRowItem(photo, ::openPhoto) })
        }
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // recreating the view doesn't stack them.
        viewModel.albumPhotos.observe(viewLifecycleOwner, observer)
        viewModel.photos.observe(viewLifecycleOwner, observer)
        // Reloads every time the view is created; a missing keyword argument throws.
        viewModel.loadAlbum(requireArguments().getString("keyword")!!, AppConfig.repoPath)
    }

    private fun openPhoto(photo: Photo) {
        // Throws ClassCastException if the host isn't an AdBaseActivity. The viewer starts only
        // from the listener's onAdFinished.
        val activity = requireActivity() as AdBaseActivity
        activity.showAd(object : AdListener {
            override fun onAdFinished() {
                activity.startActivity<PhotoViewActivity>("photo" to photo, "album" to photo.album)
            }
        })
    }
}
