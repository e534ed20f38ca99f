// Stand-in for Groupie's kotlin-android-extensions item (not served).
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

abstract class Item : com.xwray.groupie.Item() {
    override fun createViewHolder(itemView: View): com.xwray.groupie.GroupieViewHolder =
        GroupieViewHolder(itemView)
}
