/*
 * Fetches the full category list from the API and maps the response into domain categories. The
 * request base class drives the call: it asks this class for request params, caching policy and
 * the response transform in turn. Both headers come from injected providers.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.ApiUseCase.CacheControl
import app.api.request.CategoriesRequest
import app.common2.TextProvider
import app.mapping.toCategories
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseCategories
import ru.syneren.youfix.entity.model.Category

internal class GetAllCategoriesRequest2(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : CategoriesRequest<List<Category>, Unit>(), GetAllCategoriesUseCase {

    /**
     * Every call gets infinite caching, so the list is not refetched while a cached copy exists.
     */
    override fun cacheControl(params: CategoriesRequest.Params): CacheControl {
        return CacheControl.Infinite
    }

    /**
     * Converts the raw API response into domain categories through the shared mapping.
     */
    override suspend fun transform(result: ResponseCategories, params: Unit): List<Category> {
        return result.toCategories()
    }

    override suspend fun buildRequestParams(params: Unit): CategoriesRequest.Params {
        // requireToken is called on each build, so a missing token stops the call before any
        // request is sent.
        return CategoriesRequest.Params(xDeviceId = udidProvider.text, authorization = userAuthDao.requireToken())
    }
}
