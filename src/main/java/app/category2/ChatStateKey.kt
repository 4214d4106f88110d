package app.category2

import app.base.DataLoader
import ru.syneren.youfix.entity.model.OfferCategorySearchResult

/**
 * Finds offer categories matching a typed text.
 */
interface ChatStateKey : DataLoader<List<OfferCategorySearchResult>, ChatStateKey.Params> {
    data class Params(val text: String)
}
