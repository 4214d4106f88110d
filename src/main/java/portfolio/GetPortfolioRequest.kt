/*
 * Fetches a user's portfolio and maps the ResponsePortfolio to the Portfolio entity with
 * toPortfolio. Besides the device id and auth token, the request carries the target user id and an
 * optional offer id from GetPortfolioUseCase.Params.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.PortfolioRequest3
import app.common2.TextProvider
import app.mapping.toPortfolio
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponsePortfolio
import ru.syneren.youfix.entity.user.portfolio.Portfolio

internal class GetPortfolioRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : PortfolioRequest3<Portfolio, GetPortfolioUseCase.Params>(), GetPortfolioUseCase {

    override suspend fun transform(
        result: ResponsePortfolio, params: GetPortfolioUseCase.Params
    ): Portfolio = result.toPortfolio()

    /**
     * offerId passes through as given, null included.
     */
    override suspend fun buildRequestParams(params: GetPortfolioUseCase.Params): Params = Params(
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
        userId = params.userId,
        offerId = params.offerId
    )
}
