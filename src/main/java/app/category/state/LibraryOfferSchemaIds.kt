package app.category.state

import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

/**
 * The base schema built from the default template carries Int.MIN_VALUE as its id; only a library
 * entry's own id is a real schema id.
 */
val LibraryOfferSchema.validIdOrNull: Int?
    get() = id.takeIf { it != Int.MIN_VALUE }
