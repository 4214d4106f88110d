/*
 * One-shot layout listener that sets the expand marker to VISIBLE only when the captured view
 * state carries an error with a non-null description, and to GONE otherwise.
 */
package ru.syneren.youfix.ui.offer.card

import android.view.View
import app.ui.binding.OfferStatusBinding
import app.offer.card.OfferCardViewState

private class ButtonVisibilityListener(
  private val binding: OfferStatusBinding,
  private val offerState: OfferCardViewState,
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int,
  ) {
    // Unregistering first makes this run once, on the first layout after it was added.
    view.removeOnLayoutChangeListener(this)
    // offerState is fixed at construction, so later state changes are not seen here.
    binding.expandMarker.visibility = if (offerState.error?.description != null) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }
}
