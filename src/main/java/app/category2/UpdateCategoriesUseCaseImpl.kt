/*
 * Refreshes the stored category tree from the network and publishes the root categories to a
 * shared state holder. update() first sets the state to Loading, then fetchNewRootCategories
 * either replaces the stored categories and their tag on a Modified response or reads the roots
 * back from the repository on NotModified. Any failure except cancellation goes to
 * handleFetchCategoriesError, which falls back to stored roots only for network errors.
 */
package app.category2

import app.base.NetworkErrorPredicates
import app.category.state.CategoryRepository
import app.category.state.MutableRootCategoriesSource
import app.category.state.NameWriter
import app.category.state.RootCategoriesSource
import app.common2.Logger2
import java.util.concurrent.CancellationException

class UpdateCategoriesUseCaseImpl(
    private val getAllCategoriesRequest: GetAllCategoriesRequest,
    private val categoriesDao: CategoryRepository,
    private val mutableCategoriesSource: MutableRootCategoriesSource,
    private val categoriesETagDao: NameWriter,
    loggerFactory: Logger2.LoggerFactory,
) : BaseOfferSchemaSyncUseCase {

    private val logger by lazy {
        loggerFactory.forClass(this::class)
    }

    private suspend fun fetchNewRootCategories():
        RootCategoriesSource.RootCategoriesResult.Success {
        return when (val allCategoriesResponse = getAllCategoriesRequest(Unit)) {
            is GetAllCategoriesRequest.GetAllCategoriesResult.Modified -> {
                // The categories are replaced before the tag is saved, so if replaceAll throws,
                // the old tag stays paired with the old data.
                categoriesDao.replaceAll(allCategoriesResponse.categories)
                categoriesETagDao.setName(allCategoriesResponse.eTag)
                // Roots are the categories whose parentId is null; for example, if three
                // categories have parentIds null, 5 and null, two are published.
                RootCategoriesSource.RootCategoriesResult.Success(
                    allCategoriesResponse.categories.filter { categoryWithSettings -> categoryWithSettings.category.parentId == null }
                        .map { categoryWithSettings -> categoryWithSettings.category }
                )
            }
            GetAllCategoriesRequest.GetAllCategoriesResult.NotModified -> {
                // NotModified means the stored copy is current, so the roots come from the
                // repository rather than the response.
                val categories = categoriesDao.getRootCategories()
                RootCategoriesSource.RootCategoriesResult.Success(
                    categories
                )
            }
        }
    }

    private suspend fun handleFetchCategoriesError(
        error: Throwable
    ): RootCategoriesSource.RootCategoriesResult {
        logger.error(error)
        // Only errors that match the network predicate may fall back to the stored categories; any
        // other error is published as Error.
        return if (NetworkErrorPredicates.predicate(error)) {
            val categories = categoriesDao.getRootCategories()
            // An empty repository means there is nothing to show offline, so even a network error
            // then yields Error.
            if (categories.isNotEmpty()) {
                RootCategoriesSource.RootCategoriesResult.Success(
                    categories
                )
            } else {
                RootCategoriesSource.RootCategoriesResult.Error(error)
            }
        } else {
            RootCategoriesSource.RootCategoriesResult.Error(error)
        }
    }

    override suspend fun update() {
        mutableCategoriesSource.state.value = RootCategoriesSource.RootCategoriesResult.Loading
        val categoriesState = mutableCategoriesSource.state

        val resultState = try {
            fetchNewRootCategories()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            handleFetchCategoriesError(error)
        }
        categoriesState.value = resultState
    }
}
