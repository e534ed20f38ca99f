// Stand-in for Anko's startActivity helper (not served).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

/**
 * Only String, Int, Boolean and Parcelable extras work, and others throw; Anko also accepts Long,
 * Serializable and null.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Unsupported extra $key: $value")
        }
    }
    startActivity(intent)
}
