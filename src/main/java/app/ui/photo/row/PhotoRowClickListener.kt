/*
 * Forwards a click on a row to that row's own photo callback.
 */
package app.ui.photo.row

import android.view.View

class PhotoRowClickListener (val row : PhotoRowItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        row.onPhotoClick(row.photo)
    }
}
