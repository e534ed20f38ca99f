/*
 * Keeps the activity's current photo in step with the pager: each selected page clears the
 * favorite flag, picks the photo at that index and reloads its favorite state.
 */
package app.photo.tasks

import androidx.viewpager2.widget.ViewPager2
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity

class PhotoPageChangeCallback(private val activity: PhotoViewActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position < 0) return
        activity.isFavorite = false
        activity.photo = activity.photos[position]
        activity.photo?.let { activity.loadFavoriteState(it.photoId) }
    }
}
