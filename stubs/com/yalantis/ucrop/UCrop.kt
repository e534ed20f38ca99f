// Stand-in for uCrop's builder (not served): starts the local UCropActivity.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.model.AspectRatio

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var options: Options? = null

    fun withOptions(options: Options): UCrop {
        this.options = options
        return this
    }

    fun start(activity: Activity) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra(EXTRA_INPUT, source)
            .putExtra(EXTRA_OUTPUT, destination)
        options?.selected?.let {
            intent.putExtra(EXTRA_RATIO_X, it.aspectRatioX)
            intent.putExtra(EXTRA_RATIO_Y, it.aspectRatioY)
        }
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    class Options {
        internal var selected: AspectRatio? = null

        /**
         * Keeps only the default ratio, whereas uCrop offers the user every ratio passed here.
         */
        fun setAspectRatioOptions(selectedByDefault: Int, vararg aspectRatio: AspectRatio) {
            selected = aspectRatio[selectedByDefault]
        }
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        internal const val EXTRA_INPUT = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri"
        internal const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        internal const val EXTRA_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        internal const val EXTRA_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT)

        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}
