/*
 * Screen state for the category picker, in two branches: the root-category list, and search hints
 * for a typed query.
 */
package offer.creation

import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.OfferCategorySearchResult

sealed class FullState {
    sealed class CategoriesViewState : FullState() {
        object CategoriesIdle : CategoriesViewState()
        object CategoriesError : CategoriesViewState()
        class CategoriesLoaded(val categories: List<Category>) : CategoriesViewState()
    }

    sealed class HintsViewState : FullState() {
        object HintsLoading : HintsViewState()
        object HintsEmpty : HintsViewState()
        /**
         * The presenter builds this only for a non-empty result; an empty result becomes
         * HintsEmpty.
         */
        class HintsLoaded(val result: List<OfferCategorySearchResult>) : HintsViewState()
    }
}
