/*
 * Holds one stored offer schema: its id and sig, the component for choosing a communication type,
 * and its stored form components.
 */
package app.offer.db

import ru.syneren.youfix.data.db.template.DbOfferComponents
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent

data class DbOfferSchema(
    val id: Int,
    val sig: String,
    val chooseCommunicationTypeComponent: ChooseCommunicationTypeComponent,
    val components: DbOfferComponents
)
