/*
 * Draws the header of the section at the top of the list over the items, and a following header
 * pushes it up. onDrawOver finds the header at or before the first visible child, binds it into a
 * separate holder cached in stickyHolder, and draws it over the list. Adapter changes and layout
 * changes clear the cache so the holder is rebuilt.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.common.addAdapterChangeObserver
import app.common.addTouchInterceptor

class StickyHeaderDecoration(
    parent: RecyclerView,
    @DimenRes horizontalHeaderOffset: Int,
    @DimenRes topHeaderOffset: Int?,
    @DimenRes bottomHeaderOffset: Int?,
    private val isHeader: (position: Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * Position and holder of the sticky header drawn last. It is null until the first draw and
     * after each reset, and then bindHeader creates a fresh holder.
     */
    private var stickyHolder: Pair<Int, RecyclerView.ViewHolder>? = null
    private val horizontalHeaderOffset: Int =
        parent.context.resources.getDimensionPixelSize(horizontalHeaderOffset)
    private val topHeaderOffset: Int =
        topHeaderOffset?.let { parent.context.resources.getDimensionPixelOffset(it) } ?: 0
    private val bottomHeaderOffset: Int =
        bottomHeaderOffset?.let { parent.context.resources.getDimensionPixelOffset(it) } ?: 0

    init {
        parent.adapter?.let {
            it.addAdapterChangeObserver {
                stickyHolder = null
            }
        }
        parent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            stickyHolder = null
        }
        // On ACTION_DOWN this returns true when the touch is at or above the sticky header's
        // bottom, with a limit of 0 when no header is cached. It returns false for every other
        // action.
        parent.addTouchInterceptor { _: RecyclerView, event: MotionEvent ->
            return@addTouchInterceptor when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    event.y <= (stickyHolder?.second?.itemView?.bottom ?: 0)
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun drawHeaderView(canvas: Canvas, view: View) {
        val save = canvas.save()
        try {
            view.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * Returns the first child whose decorated bounds, margins included, satisfy top <=
     * contactPoint < bottom, or null if none does.
     */
    private fun findHeaderChildAt(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childBounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, childBounds)
            if (childBounds.bottom > contactPoint) {
                if (childBounds.top <= contactPoint) {
                    // This child overlaps the contactPoint
                    return child
                }
            }
        }
        return null
    }

    /**
     * Walks back to the nearest header. For example, with headers at 0 and 5, item 7 checks 7, 6
     * and 5 and returns 5. When there is no header it returns -1, which equals NO_POSITION and
     * becomes null.
     */
    private fun findHeaderPosition(itemPosition: Int): Int {
        var itemPosition1 = itemPosition
        while (true) {
            if (isHeader(itemPosition1)) {
                return itemPosition1
            }
            itemPosition1 -= 1
            if (itemPosition1 < 0) {
                return -1
            }
        }
    }

    private fun bindHeader(parent: RecyclerView, itemPosition: Int): View? {
        val adapter = parent.adapter ?: return null

        val headerPosition = findHeaderPosition(itemPosition).toHeaderPositionOrNull() ?: return null
        val viewType = adapter.getItemViewType(headerPosition)
        val stickyHolder = stickyHolder
        // The cached holder is reused only if both its position and its view type match. Otherwise
        // a new holder is bound outside recycling and measured by hand.
        if (stickyHolder != null && stickyHolder.first == headerPosition && stickyHolder.second.itemViewType == viewType) {
            return stickyHolder.second.itemView
        }
        val newHolder = adapter.createViewHolder(parent, viewType)
        adapter.onBindViewHolder(newHolder, headerPosition)

        newHolder.itemView.setPadding(horizontalHeaderOffset,topHeaderOffset,horizontalHeaderOffset, bottomHeaderOffset)
        measureAndLayout(newHolder.itemView, parent)
        this.stickyHolder = headerPosition to newHolder
        return newHolder.itemView
    }

    /**
     * Measures the view at the list's exact width and an unbounded height, less the list's
     * padding, using the view's layoutParams, which must be non-null. It then lays the view out at
     * 0,0, so its bottom equals its measured height.
     */
    private fun measureAndLayout(view: View, group: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            group.width,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            group.height,
            View.MeasureSpec.UNSPECIFIED
        )
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            group.paddingLeft + group.paddingRight,
            view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            group.paddingTop + group.paddingBottom,
            view.layoutParams.height
        )
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun drawPushedHeader(canvas: Canvas, view: View, nextView: View) {
        // For example, a header 100 high and a next header whose top is at 60 give a translation
        // of -40, which slides the current header up.
        val translateY = (nextView.top - view.height).toFloat()
        val save = canvas.save()
        canvas.translate(0f, translateY)
        try {
            view.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun Int.toHeaderPositionOrNull(): Int? = if (this == RecyclerView.NO_POSITION) null else this

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This leaves the rect unchanged and only gives header items the same padding as the
        // sticky copy.
        val position = parent.getChildAdapterPosition(view).toHeaderPositionOrNull() ?: return
        if(isHeader(position)) {
            view.setPadding(horizontalHeaderOffset, topHeaderOffset, horizontalHeaderOffset, bottomHeaderOffset)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val beneathTheListPoint = 0 + parent.paddingTop

        val topChild = parent.getChildAt(0) ?: return
        val topChildPositionRaw = parent.getChildAdapterPosition(topChild)
        val topChildPosition = topChildPositionRaw.toHeaderPositionOrNull() ?: return
        val view = bindHeader(parent, topChildPosition) ?: return
        // The contact point is the sticky header's bottom plus the list's top padding. If the item
        // there is a header, the sticky header is drawn pushed up above it.
        val childInContact = findHeaderChildAt(parent, view.bottom + beneathTheListPoint) ?: return
        val childPositionRaw = parent.getChildAdapterPosition(childInContact)
        val childPosition = childPositionRaw.toHeaderPositionOrNull() ?: return

        if (isHeader(childPosition)) {
            drawPushedHeader(canvas, view, childInContact)
        } else {
            drawHeaderView(canvas, view)
        }
    }
}
