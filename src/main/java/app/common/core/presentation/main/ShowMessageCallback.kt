/*
 * An ad listener that shows its message as a short toast over the viewer once the ad has finished.
 */
package app.common.core.presentation.main

import ads.mediation.core.AdListener
import android.widget.Toast
import id.quadanix.btsjiminhd.presentation.main.PhotoViewActivity

class ShowMessageCallback(
    private val activity: PhotoViewActivity,
    private val message: String
) : AdListener {

    override fun onAdFinished() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
