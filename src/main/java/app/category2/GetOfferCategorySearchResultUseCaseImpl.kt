/*
 * Wraps a remote search in a local fallback. The remote ChatStateKey is called first, and any
 * failure other than cancellation switches to the repository's subcategory search.
 */
package app.category2

import app.base.invoke
import app.category.state.CategoryRepository
import java.util.concurrent.CancellationException
import ru.syneren.youfix.entity.model.OfferCategorySearchResult

class GetOfferCategorySearchResultUseCaseImpl(
    private val getOfferCategorySearchResult: ChatStateKey,
    private val categoriesRepository: CategoryRepository
) : ChatStateKey {

    override suspend fun load(params: ChatStateKey.Params): List<OfferCategorySearchResult> {
        return try {
            getOfferCategorySearchResult.invoke(params)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            // Fall back to a local search when the remote hints fail
            val categories = categoriesRepository.searchSubcategoriesByQuery(params.text)
            // Local results use each category's name as the title, since there is no hint text
            // here.
            categories.map { OfferCategorySearchResult(it.name, it) }
        }
    }
}
