/*
 * Wraps a private SharedPreferences file that holds one counter, read fresh on every get and
 * written with apply on every set.
 */
package app.util.preferences

import android.content.Context

class AppPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    // How many times a wallpaper was set; the third time asks for a review.
    var parallaxCount: Int
        get() = preferences.getInt("parallax_count", 0)
        set(value) = preferences.edit().putInt("parallax_count", value).apply()
}
