package app.offers.list

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.order.model.TaskStatus
import app.ui.binding.OwnTaskItemBinding
import app.util.setCompoundDrawables
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferId
import ve.c_2
import we.a_2
import we.d_2

/**
 * Builds the list delegate for OwnOfferItem rows. Primary and secondary buttons both report
 * through onPrimaryClick, each with its own action.
 */
fun createOfferAdapter(
	onRootClick: (OfferId) -> Unit,
	onTitleClick: (OfferId) -> Unit,
	onPrimaryClick: (OfferId, OfferAction) -> Unit
): c_2<List<OwnOfferItem>> {

	return d_2(
		{ l, p -> OwnTaskItemBinding.inflateWithParent(l, p, false) },
		{ item, _, _ -> item is OwnOfferItem },
		fun a_2<OwnOfferItem, OwnTaskItemBinding>.() {
			// Drawables are loaded once per created holder and reused on every bind.
			val blue = ContextCompat.getDrawable(context, R.drawable.ic_circle_blue_8)
			val red = ContextCompat.getDrawable(context, R.drawable.ic_circle_red_8)
			val addressMarker = ContextCompat.getDrawable(context, R.drawable.ic_address_marker)
			val contractor = ContextCompat.getDrawable(context, R.drawable.ic_contractor_grey)
			with(b()) {
				root.setOnClickListener { onRootClick(c().id) }
				handsetIcon.setOnClickListener { onTitleClick(c().id) }
				// Listeners read c() when clicked, so they always act on the item bound at that
				// moment, not the one present at creation.
				primaryButton.setOnClickListener { c().primaryAction?.let { onPrimaryClick(c().id, it) } }
				secondaryButton.setOnClickListener { c().secondaryAction?.let { onPrimaryClick(c().id, it) } }
			}

			a {
				with(b()) {
					titleText.text = c().title
					descriptionText.text = c().description
					handsetIcon.isVisible = c().isCallButtonVisible
					priceText.text = c().price
					statusText.isVisible = c().status != null
					c().status?.let { status ->
						statusText.text = status.text
						statusText.setCompoundDrawables(start = if(status.isWarning)  red else blue)
					}

					// Reset on every bind because holders are recycled; an unpaid APPROVED offer
					// shows the statuses holder in place of the status text.
					offerStatusesHolder.isVisible = false
					if(c().isPaid == false && c().offerStatus == TaskStatus.APPROVED) {
						offerStatusesHolder.isVisible = true
						statusText.isVisible = false
					}

					val isAdditionalInfoNeeded = c().address != null || c().executorName != null
					additionalInfoText.isVisible = isAdditionalInfoNeeded
					additionalInfoIcon.isVisible = isAdditionalInfoNeeded

					// When both address and executorName are set, the executor name and its icon
					// win because they are applied last.
					c().address?.let { address ->
						additionalInfoText.text = address
						additionalInfoIcon.setImageDrawable(addressMarker)
					}
					c().executorName?.let { name ->
						additionalInfoText.text = name
						additionalInfoIcon.setImageDrawable(contractor)
					}

					primaryButton.isVisible = c().primaryActionText != null
					c().primaryActionText?.let {
						primaryButton.text = it
					}
					secondaryButton.isVisible = c().secondaryAction != null
					divider.isVisible = c().secondaryAction != null
					// Visibility follows secondaryAction, not secondaryActionText, so a shown
					// button may carry a null text.
					c().secondaryAction?.let { secondaryButton.text = c().secondaryActionText }
				}
			}
		},
		{ group -> LayoutInflater.from(group.context) }
	)
}
