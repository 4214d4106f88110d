/*
 * Contract for mutable state holding an optional offer schema and name.
 */
package app.category.state

import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

interface OfferSchemaEditor {
    var schema: LibraryOfferSchema?
    var name: String?
}
