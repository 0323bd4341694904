package net.pririvel.commons.util

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even spacing between the cells of a grid with [spanCount] columns. [includeEdge] also puts
 * [spacing] along the outer edges. The first [headerCount] items (full-width headers) get no
 * spacing and are not counted as cells.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val headerCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) during a removal also lands below zero, and that view gets no offsets.
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (position < 0) return
        val column = position % spanCount

        if (includeEdge) {
            // Example: spanCount 3, spacing 30 gives left/right of 30/10, 20/20 and 10/30. That
            // makes every gap and edge 30. Integer division rounds down.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // Example: spanCount 3, spacing 30 gives left/right of 0/20, 10/10 and 20/0, so gaps
            // are 30 with no edges.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
