// Stand-in for Groupie's view holder (not served).
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
