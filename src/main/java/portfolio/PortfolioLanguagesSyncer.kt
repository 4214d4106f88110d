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
) : LanguagesUpdateRequest(), PortfolioLanguagesSyncContract {

    override suspend fun saveLanguages(result: ResponseLanguages, params: List<Portfolio.Language>) {
        // nothing is stored from the response
    }

    override suspend fun buildRequest(params: List<Portfolio.Language>): LanguagesUpdateParams {
        val languages = RequestLanguages(
            language = params.map { language ->
                RequestAddLanguage(
                    label = language.name,
                    url = language.icon,
                    isSelected = language.isSelected
                )
            }
        )

        val deviceId = udidProvider.getText()
        val token = userAuthDao.requireToken()
        return LanguagesUpdateParams(languages, deviceId, token)
    }
}
