/*
 * Converts offer schemas between the Room entity and the domain type field by field, wrapping the
 * component list in DbOfferComponents.
 */
package app.offer.db

import ru.syneren.youfix.data.db.template.DbOfferComponents
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

/**
 * Each stored component is rebuilt by passing an empty list to toCreationOfferComponent.
 */
fun DbOfferSchema.toLibraryOfferSchema(): LibraryOfferSchema = LibraryOfferSchema(
    id = id,
    components = components.components.map { dbOfferComponent ->
        dbOfferComponent.toCreationOfferComponent(emptyList())
    },
    sig = sig,
    chooseCommunicationType = chooseCommunicationTypeComponent
)

/**
 * The id is copied unchanged, so a schema whose id is Int.MIN_VALUE is stored with that id.
 */
fun LibraryOfferSchema.toDbOfferSchema() = DbOfferSchema(
    id = id,
    sig = sig,
    chooseCommunicationTypeComponent = chooseCommunicationType,
    components = DbOfferComponents(components.map { it.toDbOfferComponent() })
)
