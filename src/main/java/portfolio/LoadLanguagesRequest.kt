/*
 * Loads the list of portfolio languages and needs no input beyond the device id and auth token.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.PortfolioLanguagesRequest
import app.common2.TextProvider
import app.mapping.toLanguage
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseLanguages
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class LoadLanguagesRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : PortfolioLanguagesRequest<List<Portfolio.Language>, Unit>(), LoadLanguagesUseCase {

    /**
     * Maps each entry of the response's languages to a Portfolio.Language in the same order, and
     * an empty response gives an empty list.
     */
    override suspend fun transform(result: ResponseLanguages, params: Unit): List<Portfolio.Language> = result.languages.map {
        it.toLanguage()
    }

    override suspend fun buildRequestParams(params: Unit): Params = Params(
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken()
    )
}
