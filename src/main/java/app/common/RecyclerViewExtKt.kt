/*
 * RecyclerView helpers: an infinite-scroll trigger, a touch interceptor and an adapter change
 * hook. The scroll listener is both registered on the view and returned, so the caller can remove
 * it later.
 */
package app.common

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addPaginationScrollListener(
    threshold: Int,
    minItemCount: Int,
    isLoading: () -> Boolean,
    loadMore: () -> Unit
) = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val totalItemCount: Int = recyclerView.layoutManager?.itemCount ?: 0
        // Both positions default to 0 when the layout manager is not a LinearLayoutManager.
        val lastVisibleItemPosition =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        val firstVisibleItemPosition =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

        // thresholdからの条件分岐
        val isThresholdReached = lastVisibleItemPosition + 1 >= totalItemCount - threshold
        // findFirstVisibleItemPosition returns -1 when nothing is visible, and that case is
        // rejected here.
        val isValidFirstItem = firstVisibleItemPosition >= 0
        val isValidTotalItemCount = totalItemCount >= minItemCount

        // ロード中でなければ次を読み込む
        if (isThresholdReached && isValidFirstItem && isValidTotalItemCount && !isLoading()) {
            // This can fire on every qualifying scroll event, so isLoading must turn true once
            // loading starts to prevent repeat calls. For example, with threshold 5 and 20 items
            // it fires once position 14 is visible, since 15 >= 15.
            loadMore()
        }
    }
}.also { addOnScrollListener(it) }

fun RecyclerView.addTouchInterceptor(onIntercept: (RecyclerView, MotionEvent) -> Boolean) {
    this.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
            return onIntercept(view, event)
        }
    })
}

fun RecyclerView.Adapter<*>.addAdapterChangeObserver(onChanged: () -> Unit) {
    this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            onChanged()
        }
    })
}
