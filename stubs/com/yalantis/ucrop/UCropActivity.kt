// Stand-in for uCrop's crop screen (not served): centre-crops to the ratio with no UI.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Unlike uCrop, which shows an interactive crop screen, this stub at once centre-crops the input
 * to the requested ratio, saves it as JPEG and finishes with no user input.
 */
class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val source: Uri = intent.getParcelableExtra(UCrop.EXTRA_INPUT)!!
            val destination: Uri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT)!!
            val input = if (source.scheme == "file") FileInputStream(File(source.path!!))
            else contentResolver.openInputStream(source)!!
            val bitmap = input.use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalStateException("Cannot decode $source")
            val x = intent.getFloatExtra(UCrop.EXTRA_RATIO_X, 0f)
            val y = intent.getFloatExtra(UCrop.EXTRA_RATIO_Y, 0f)
            var w = bitmap.width
            var h = bitmap.height
            if (x > 0f && y > 0f) {
                if (w * y > h * x) w = (h * x / y).toInt().coerceAtLeast(1)
                else h = (w * y / x).toInt().coerceAtLeast(1)
            }
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
            val output = if (destination.scheme == "file") FileOutputStream(File(destination.path!!))
            else contentResolver.openOutputStream(destination)!!
            output.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT, destination))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }
}
