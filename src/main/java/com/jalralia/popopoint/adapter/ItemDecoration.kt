/*
 * Adds a top gap, given in dp and converted with Util.dip, above the first two adapter positions
 * only.
 */
package com.jalralia.popopoint.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalralia.popopoint.utils.Util

class ItemDecoration(
    val top: Int = 0,
    val start: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view without an adapter position gets NO_POSITION, which is not in the list, so it
        // gets no gap.
        val index = parent.getChildAdapterPosition(view)
        if(listOf(0,1).contains(index)){
            outRect.top= Util.dip(view.context,top)
        }
    }
}
