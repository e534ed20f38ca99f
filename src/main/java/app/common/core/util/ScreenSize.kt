/*
 * Extensions that fill the receiving DisplayMetrics from the activity's default display and return
 * one dimension in pixels.
 */
package app.common.core.util

import android.app.Activity
import android.util.DisplayMetrics

fun DisplayMetrics.screenWidth(activity: Activity): Int {
    activity.windowManager.defaultDisplay.getMetrics(this)
    return widthPixels
}

fun DisplayMetrics.screenHeight(activity: Activity): Int {
    activity.windowManager.defaultDisplay.getMetrics(this)
    return heightPixels
}
