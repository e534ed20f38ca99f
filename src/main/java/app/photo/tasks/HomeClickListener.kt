/*
 * On click, asks HomeActivity.showExitDialog to show its exit dialog for the given activity.
 */
package app.photo.tasks

import android.view.View
import id.quadanix.btsjiminhd.presentation.main.HomeActivity

class HomeClickListener(private val activity: HomeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        HomeActivity.showExitDialog(activity)
    }
}
