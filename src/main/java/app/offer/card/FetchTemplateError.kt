/*
 * Turns the schema's offer and error, with the role, into an ErrorInfo through createState.
 */
package app.offer.card

import app.offer.PresentationOfferSchema
import ru.syneren.youfix.entity.enums.UserRole

internal fun OfferPresenter.fetchTemplateError(schema: PresentationOfferSchema, role: UserRole): ErrorInfo {
    return createState(schema.offer, schema.error, role)
}
