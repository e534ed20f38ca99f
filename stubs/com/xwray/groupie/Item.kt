// Stand-in for Groupie's item (not served): non-generic.
package com.xwray.groupie

import android.view.View

abstract class Item {
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: GroupieViewHolder, position: Int)

    open fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}
