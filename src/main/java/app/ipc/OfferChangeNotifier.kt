/*
 * Implements LocalOfferChangeNotifier by wrapping the id and offer in a NotifyOfferToCreateChanged
 * payload, encoding it with OfferChangeIntents.toIntent and sending it as a local broadcast to
 * receivers that use that intent filter.
 */
package app.ipc

import android.content.Context
import app.common.sendLocalBroadcast
import app.offer.creation2.LocalOfferChangeNotifier
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import java.util.UUID

class OfferChangeNotifier(private val context: Context) : LocalOfferChangeNotifier {
    override fun notifyChanged(id: UUID, offer: LocalCreatedOffer?) {
        context.sendLocalBroadcast(
            OfferChangeIntents.toIntent(OfferChangeIntents.OfferChangePayload.NotifyOfferToCreateChanged(
                id = id,
                changedOffer = offer
            ))
        )
    }
}
