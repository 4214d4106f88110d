/*
 * Rebuilds the editable schema of an offer stored locally, choosing the schema kind from the
 * stored offer's params.
 */
package app.offer.creation

import localoffer.LocalOfferDao
import ru.syneren.youfix.entity.offer.CreationOfferSchema
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.OfferId

internal class GetUpdatingLocalOfferSchemaUseCase(
    private val localCreatedOfferDao: LocalOfferDao,
) : UpdatingLocalOfferSchema {

    override suspend fun getLocalOfferSchema(offerId: OfferId.Local): UpdatingLocalOfferSchema.Result? {
        // A missing offer yields null. Create params give a Create schema whose sig must be
        // present, and requireNotNull throws IllegalArgumentException otherwise. Update params
        // give an Update schema with no sig.
        return localCreatedOfferDao
            .findById(offerId.value)
            ?.let { offer ->
                val schema = when (val params = offer.params) {
                    is LocalCreatedOffer.Params.Create -> CreationOfferSchema.Create(
                        components = offer.components,
                        chooseCommunicationType = offer.chooseCommunicationTypeComponent,
                        sig = requireNotNull(params.sig),
                    )
                    is LocalCreatedOffer.Params.Update -> CreationOfferSchema.Update(
                        components = offer.components,
                        chooseCommunicationType = offer.chooseCommunicationTypeComponent,
                    )
                }
                UpdatingLocalOfferSchema.Result(offer = offer, schema = schema)
            }
    }
}
