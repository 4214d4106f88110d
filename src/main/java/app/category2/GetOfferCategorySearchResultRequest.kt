/*
 * Sends the user's text to the hints endpoint and turns each returned hint into a titled category
 * search result. The text in ChatStateKey.Params becomes the only request param.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.HintsRequest
import app.mapping.toCategory
import ru.syneren.youfix.api.model.ResponseHints
import ru.syneren.youfix.entity.model.OfferCategorySearchResult

class GetOfferCategorySearchResultRequest(
    override val dependencies: ApiUseCase.Dependencies
) : HintsRequest<List<OfferCategorySearchResult>, ChatStateKey.Params>(), ChatStateKey {

    override suspend fun buildRequestParams(params: ChatStateKey.Params): HintsRequest.Params {
        return HintsRequest.Params(text = params.text)
    }

    override suspend fun transform(
        result: ResponseHints,
        params: ChatStateKey.Params
    ): List<OfferCategorySearchResult> {
        // Each hint is converted separately. If a conversion throws, for example because a
        // subcategory does not map, that hint is dropped and the rest are kept. An empty list is
        // possible.
        return result.hints.mapNotNull {
            runCatching {
                OfferCategorySearchResult(
                    title = it.text,
                    category = it.subcategory.toCategory()
                )
            }.getOrNull()
        }
    }
}
