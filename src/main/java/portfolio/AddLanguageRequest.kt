/*
 * Sends one portfolio language to the add-language endpoint for the signed-in user.
 * buildRequestParams packs the language's name, icon and selection flag into the body and attaches
 * the device id and auth token. transform ignores the server's ResponseLanguage and returns Unit.
 */
package portfolio

import app.api.request.AddLanguageEndpoint
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestAddLanguage
import ru.syneren.youfix.api.model.ResponseLanguage
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class AddLanguageRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : AddLanguageEndpoint<Unit, Portfolio.Language>(), AddLanguageUseCase {

    /**
     * The device id and token are read on each request rather than stored in this class.
     */
    override suspend fun buildRequestParams(params: Portfolio.Language): Params = Params(
        body = RequestAddLanguage(params.name, params.icon, isSelected = params.isSelected),
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
    )

    override suspend fun transform(result: ResponseLanguage, params: Portfolio.Language) = Unit
}
