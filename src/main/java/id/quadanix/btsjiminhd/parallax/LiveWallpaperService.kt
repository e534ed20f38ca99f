/*
 * A live wallpaper service whose engine redraws the stored image whenever its surface changes, it
 * becomes visible or the launcher scrolls. Each redraw locks the surface's canvas, paints it
 * black, then draws the image decoded afresh from its file.
 */
package id.quadanix.btsjiminhd.parallax

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/**
 * Draws filesDir/custom_wallpaper to fill the surface's height, shifted with the launcher's x offset.
 */
class LiveWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ParallaxEngine()

    inner class ParallaxEngine : Engine() {

        // 0.5 centres the image until the launcher reports an offset.
        private var xOffset = 0.5f

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            drawFrame()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) drawFrame()
        }

        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
            this.xOffset = xOffset
            drawFrame()
        }

        private fun drawFrame() {
            val holder = surfaceHolder
            // lockCanvas gives null while the surface isn't ready, and the frame is skipped then.
            val canvas = holder.lockCanvas() ?: return
            try {
                draw(canvas)
            } finally {
                // Posting in finally keeps the surface from staying locked if drawing throws.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        fun draw(canvas: Canvas) {
            canvas.drawColor(Color.BLACK)
            val bitmap = BitmapFactory.decodeFile(File(filesDir, "custom_wallpaper").path) ?: return
            // A 2000×1000 image on a 1080×1920 canvas is drawn 3840 wide. xOffset 0 puts left at
            // 0, 0.5 puts it at −1380, and 1 puts it at −2760, which shows the right edge. A
            // missing or undecodable file leaves the frame black.
            val width = bitmap.width * canvas.height / bitmap.height
            val left = ((canvas.width - width) * xOffset).toInt()
            canvas.drawBitmap(bitmap, null, Rect(left, 0, left + width, canvas.height), null)
        }
    }
}
