/*
 * Caches one JSON-encoded offer list per OrderTab as bytes in the raw preference store, and gives
 * null when nothing is stored under that tab.
 */
package data.offer

import app.offers.OffersStore
import app.order.model.OrderTab
import app.preferences.RawPreferenceStore
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.offer.Offer
import java.util.Locale

class OfferListCache(
    private val store: RawPreferenceStore,
    private val json: Json
) : OffersStore {
    override fun setOffers(source: OrderTab, offers: List<Offer>?) {
        // The key is the enum constant's name in lower case, so a tab named OPEN would be stored
        // under "open".
        val key = source.name.lowercase(Locale.getDefault())
        // Passing null for offers removes the key, so a later getOffers for that tab gives null
        // and not an empty list.
        offers?.let {
            store.putBytes(
                key,
                json.encodeToString(ListSerializer(Offer.serializer()), it).toByteArray()
            )
        } ?: run { store.remove(key) }
    }

    override fun getOffers(source: OrderTab): List<Offer>? {
        val data = store.getBytes(source.name.lowercase(Locale.getDefault()))
        return data?.let {
            json.decodeFromString(
                ListSerializer(Offer.serializer()),
                String(it)
            )
        }
    }
}
