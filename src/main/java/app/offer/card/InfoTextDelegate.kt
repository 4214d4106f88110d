/*
 * Bind step for a text card item, copying its text into the single text view on every bind.
 */
package app.offer.card

import app.ui.binding.OfferCardTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ItemHolder

internal val InfoTextDelegate: ItemHolder<CardItem.Text, OfferCardTextBinding>.() -> Unit = {
    bind {
        binding.tvText.text = item.text
    }
}
