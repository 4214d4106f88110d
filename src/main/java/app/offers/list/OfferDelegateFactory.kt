/*
 * Supplies an adapter delegate that renders OwnOfferItem rows through OwnTaskItemBinding and
 * routes taps back to the caller by offer id. The block runs once per created view holder: it
 * loads the drawables and installs the click listeners there. Its bind section then runs for every
 * item bound to that holder. Because holders are reused, bind sets each visibility it touches on
 * every call instead of relying on the layout's defaults.
 */
package app.offers.list

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.order.model.TaskStatus
import app.ui.binding.OwnTaskItemBinding
import app.util.setCompoundDrawables
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferId
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createOfferAdapter(
	onRootClick: (OfferId) -> Unit,
	onTitleClick: (OfferId) -> Unit,
	onPrimaryClick: (OfferId, OfferAction) -> Unit
): AdapterDelegate<List<OwnOfferItem>> {

	return adapterDelegateViewBinding<OwnOfferItem, OwnOfferItem, OwnTaskItemBinding>(
		viewBinding = { l, p -> OwnTaskItemBinding.inflate(l, p, false) },
		on = { item, _, _ -> item is OwnOfferItem },
		block = fun AdapterDelegateViewBindingViewHolder<OwnOfferItem, OwnTaskItemBinding>.() {
			// Fetched once per view holder and reused by every bind below.
			val blue = ContextCompat.getDrawable(context, R.drawable.ic_circle_blue_8)
			val red = ContextCompat.getDrawable(context, R.drawable.ic_circle_red_8)
			val addressMarker = ContextCompat.getDrawable(context, R.drawable.ic_address_marker)
			val contractor = ContextCompat.getDrawable(context, R.drawable.ic_contractor_grey)
			with(binding) {
				root.setOnClickListener { onRootClick(item.id) }
				ivHandset.setOnClickListener { onTitleClick(item.id) }
				// Listeners read item when clicked, so they always act on the item bound at that
				// moment, not the one present at creation.
				btnPrimary.setOnClickListener { item.primaryAction?.let { onPrimaryClick(item.id, it) } }
				// The secondary button reports through the same onPrimaryClick callback, passing
				// secondaryAction.
				btnSecondary.setOnClickListener { item.secondaryAction?.let { onPrimaryClick(item.id, it) } }
			}

			bind {
				with(binding) {
					tvTitle.text = item.title
					tvDescription.text = item.description
					ivHandset.isVisible = item.isCallButtonVisible
					tvPrice.text = item.price
					tvStatus.isVisible = item.statusText != null
					item.statusText?.let { status ->
						tvStatus.text = status.text
						// Warning statuses get a red dot at the start, others a blue one.
						tvStatus.setCompoundDrawables(start = if(status.isWarning)  red else blue)
					}

					// Reset first so a recycled row does not keep the holder from a previous item.
					// An unpaid approved offer (isPaid exactly false, not null) shows the holder
					// and hides the status text set just above.
					offerStatusesHolder.isVisible = false
					if(item.isPaid == false && item.offerStatus == TaskStatus.APPROVED) {
						offerStatusesHolder.isVisible = true
						tvStatus.isVisible = false
					}

					// Address and executor share one text and icon. When both are set, the
					// executor name is applied last and wins.
					val isAdditionalInfoNeeded = item.address != null || item.executorName != null
					tvAdditionalInfo.isVisible = isAdditionalInfoNeeded
					ivAdditionalInfo.isVisible = isAdditionalInfoNeeded

					item.address?.let { address ->
						tvAdditionalInfo.text = address
						ivAdditionalInfo.setImageDrawable(addressMarker)
					}
					item.executorName?.let { name ->
						tvAdditionalInfo.text = name
						ivAdditionalInfo.setImageDrawable(contractor)
					}

					// Primary visibility follows primaryActionText, while its click uses
					// primaryAction, so a button that is shown without an action does nothing when
					// tapped.
					btnPrimary.isVisible = item.primaryActionText != null
					item.primaryActionText?.let {
						btnPrimary.text = it
					}
					// Secondary visibility and the divider follow secondaryAction, but the button
					// text comes from secondaryActionText.
					btnSecondary.isVisible = item.secondaryAction != null
					btnDivider.isVisible = item.secondaryAction != null
					item.secondaryAction?.let { btnSecondary.text = item.secondaryActionText }
				}
			}
		},
		layoutInflater = { group -> LayoutInflater.from(group.context) }
	)
}
