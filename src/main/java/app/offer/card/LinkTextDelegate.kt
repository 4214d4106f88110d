package app.offer.card

import app.util.updateCompoundDrawables
import app.ui.binding.OfferCardTitleBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ItemHolder

internal val LinkTextDelegate: ItemHolder<CardItem.Title, OfferCardTitleBinding>.() ->
    Unit = {
    bind {
        // The text and end drawable are both set on every bind, so a recycled view keeps nothing
        // from its previous item.
        val view = binding.text
        view.text = item.text
        // Only the end drawable is set; the other sides keep their defaults.
        view.updateCompoundDrawables(end = item.drawableEnd)
    }
}
