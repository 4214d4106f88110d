package app.category.state

import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

/**
 * Int.MIN_VALUE в id означает схему без id.
 */
val LibraryOfferSchema.idOrNull: Int? get() = if (id == Int.MIN_VALUE) null else id
