/*
 * Contract for loading one offer's contacts, selected by offer id.
 */
package app.respond

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Contact

interface OfferContacts : DataLoader<List<Contact>,OfferContacts.Params> {
    data class Params(val offerId:Int)
}
