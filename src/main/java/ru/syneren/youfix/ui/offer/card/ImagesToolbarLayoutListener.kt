/*
 * Lays out the offer card around the images toolbar once its height is known. When
 * collapsibleHeight is positive, it passes half the toolbar height to O on both views'
 * ScrollingViewBehavior and adjusts the expand button's margin. When an extra top inset is set, it
 * hands offsets to the card through l, and in every case it pads the content to start below the
 * toolbar.
 */
package ru.syneren.youfix.ui.offer.card

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.common.ContextViewUtils
import mx.youfix.client.R

private class ImagesToolbarLayoutListener(
    private val extraTopInset: Int?,
    private val collapsibleHeight: Int,
    private val fragment: OfferFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first makes all of this run once, for the first layout after it was
        // added.
        view.removeOnLayoutChangeListener(this)

        // Integer half of the height: a 201 px view gives 100.
        val stepCount = view.height / 2

        // A null, zero or negative inset counts as no inset.
        val hasExtraTopInset = extraTopInset != null && extraTopInset > 0
        val isCollapsible = collapsibleHeight > 0

        if (isCollapsible) {
            // Both scrolling views overlap the lower half of this view
            ((view.layoutParams as CoordinatorLayout.f_2).f() as? AppBarLayout.ScrollingViewBehavior)
                ?.O(stepCount)

            ((fragment.binding.card.layoutParams as CoordinatorLayout.f_2).f() as? AppBarLayout.ScrollingViewBehavior)
                ?.O(stepCount)

            fragment.binding.imagesToolbar.imagesExpandButton.run {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // With an inset, the margin grows by stepCount, e.g. the dimension plus 100
                    // for a 200 px view.
                    bottomMargin = if (hasExtraTopInset) {
                        fragment.resources.getDimensionPixelOffset(R.dimen.images_toolbar_bottom_margin) + stepCount
                    } else {
                        fragment.resources.getDimensionPixelOffset(R.dimen.images_toolbar_bottom_margin)
                    }
                }.let(this::setLayoutParams)
            }
        }

        // For a 200 px view, l gets 100 and 64 dp plus 100 when collapsible, else 200 and 64 dp
        // plus 200.
        if (hasExtraTopInset) {
            fragment.binding
                .card.l(
                    false,
                    if (isCollapsible) stepCount else view.height,
                    if (isCollapsible) ContextViewUtils.dpToPx(fragment.requireContext(), 64) + stepCount else ContextViewUtils.dpToPx(fragment.requireContext(), 64) + view.height
                )
        }

        // Content starts below this view, including its vertical margins
        fragment.binding.content.run {
            // E.g. a 200 px view with 8 px margins gives 216; margins count as 0 if the params are
            // not MarginLayoutParams.
            setPadding(
                paddingLeft,
                view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0),
                paddingRight,
                paddingBottom
            )
        }
    }
}
