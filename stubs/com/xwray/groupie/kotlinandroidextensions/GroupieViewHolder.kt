// Stand-in for Groupie's kotlin-android-extensions view holder (not served).
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

class GroupieViewHolder(itemView: View) : com.xwray.groupie.GroupieViewHolder(itemView)
