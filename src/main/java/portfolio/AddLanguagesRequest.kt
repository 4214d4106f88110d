/*
 * Sends one portfolio language to the languages endpoint, wrapped in a one-element list. Unlike
 * AddLanguageRequest, the icon is always sent as null. The endpoint's result type is Unit, so
 * transform has nothing to map.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.PortfolioLanguagesRequest2
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestAddLanguage
import ru.syneren.youfix.api.model.RequestLanguages
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class AddLanguagesRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : PortfolioLanguagesRequest2<Unit, Portfolio.Language>(), AddLanguagesUseCase {

    override suspend fun transform(result: Unit, params: Portfolio.Language) = Unit

    /**
     * The device id and token are read on every call, not kept in this class.
     */
    override suspend fun buildRequestParams(params: Portfolio.Language): Params = Params(
        body = RequestLanguages(
            listOf(RequestAddLanguage(params.name, null, isSelected = params.isSelected))
        ),
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
