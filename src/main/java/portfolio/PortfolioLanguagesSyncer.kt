/*
 * Sends the portfolio's full language list to the server through the shared language-update
 * request. buildRequestParams converts every language into a request entry, keeping its name, icon
 * and selection flag, and then adds the device id and the user's token. transform ignores the
 * response, so a successful call produces only Unit.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.LanguagesUpdateRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestAddLanguage
import ru.syneren.youfix.api.model.RequestLanguages
import ru.syneren.youfix.api.model.ResponseLanguages
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class PortfolioLanguagesSyncer(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : LanguagesUpdateRequest<Unit, List<Portfolio.Language>>(), PortfolioLanguagesSyncContract {

    override suspend fun transform(result: ResponseLanguages, params: List<Portfolio.Language>) {
        // nothing is stored from the response
    }

    /**
     * The list is sent whole and in order, so an empty input sends an empty language list.
     */
    override suspend fun buildRequestParams(params: List<Portfolio.Language>): Params {
        val languages = RequestLanguages(
            languages = params.map { language ->
                RequestAddLanguage(
                    name = language.name,
                    icon = language.icon,
                    isSelected = language.isSelected
                )
            }
        )

        // The device id and token are read each time parameters are built, not when the syncer is
        // constructed, so later changes to either are picked up.
        val deviceId = udidProvider.text
        val token = userAuthDao.requireToken()
        return Params(languages, deviceId, token)
    }
}
