// Stand-in for Groupie's item (not served): non-generic.
package com.xwray.groupie

abstract class Item {
    abstract fun getLayout(): Int

    abstract fun bind(holder: GroupieViewHolder, position: Int)
}
