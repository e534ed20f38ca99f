/*
 * On click, dismisses the given dialog first and then finishes the given HomeActivity.
 */
package app.photo.tasks

import android.app.Dialog
import android.view.View
import id.quadanix.btsjiminhd.presentation.main.HomeActivity

class ExitDialogClickListener(
    private val activity: HomeActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        activity.finish()
    }
}
