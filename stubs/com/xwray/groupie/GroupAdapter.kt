// Stand-in for Groupie's adapter (not served): a flat list of items.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GroupAdapter : RecyclerView.Adapter<GroupieViewHolder>() {
    private val items = mutableListOf<Item>()

    /**
     * Replaces every row through notifyDataSetChanged, whereas Groupie's update computes a
     * DiffUtil diff and dispatches only the changes.
     */
    fun update(items: Collection<Item>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupieViewHolder {
        return GroupieViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int) {
        items[position].bind(holder, position)
    }
}
