/*
 * Returns the same offsets for every position: left on both sides, top above, no bottom.
 */
package ru.syneren.youfix.ui.offer.onboarding

import android.graphics.Rect

class RectOffsetProvider(
    private val left: Int,
    private val top: Int,
) : (Int) -> Rect {
    override fun invoke(position: Int) = Rect(left, top, left, 0)
}
