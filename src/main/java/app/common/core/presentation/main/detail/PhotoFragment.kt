/*
 * Builds its view in code with no layout: a centre-cropped image that Glide fills from the photo's
 * path, showing a placeholder until the load ends.
 */
package app.common.core.presentation.main.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.domain.Photo

/**
 * One page of the viewer: the photo in its arguments.
 */
class PhotoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment was made without arguments or without a photo under "photo".
        val photo = requireArguments().getParcelable<Photo>("photo")!!
        val view = AppCompatImageView(requireContext())
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Glide.with(this) ties the load to the fragment's lifecycle, so the load stops when the
        // fragment does.
        Glide.with(this).load(photo.path).placeholder(R.drawable.placeholder_image).into(view)
        return view
    }
}
