/*
 * Contract for loading a category's offer template as a nullable id, creation components, a chosen
 * communication type and a sig string.
 */
package app.offer.creation

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent

interface OfferTemplateLoader : DataLoader<OfferTemplateLoader.Result, OfferTemplateLoader.Params> {
    data class Params (val categoryId: Int)

    data class Result (
        val id: Int?,
        val components: List<CreationOfferComponent>,
        val chooseCommunicationType: ChooseCommunicationTypeComponent,
        val sig: String
    )
}
