// Stand-in for StfalconImageViewer (not served): a full-screen dialog with the first image.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

class StfalconImageViewer<T> {
    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: (ImageView, T) -> Unit
    ) {
        /**
         * Shows only images[0] in a plain dialog, unlike the library's swipeable viewer over all
         * images.
         */
        fun show(): StfalconImageViewer<T> {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val imageView = ImageView(context)
            dialog.setContentView(imageView)
            imageLoader(imageView, images[0])
            dialog.show()
            return StfalconImageViewer()
        }
    }
}
