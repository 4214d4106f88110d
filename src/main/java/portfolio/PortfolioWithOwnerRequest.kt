/*
 * Fetches a portfolio together with its owner and needs no parameters beyond the device id and
 * auth token. transform maps one ResponsePortfolio twice: its owner field becomes an OfferActor
 * and the whole response becomes a Portfolio.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.PortfolioRequest2
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toExecutorOfferActor
import app.mapping.toPortfolio
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponsePortfolio
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class PortfolioWithOwnerRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : PortfolioRequest2<PortfolioWithOwnerRequest.Result, Unit>(),
    DataLoader<PortfolioWithOwnerRequest.Result, Unit> {

    override suspend fun transform(result: ResponsePortfolio, params: Unit): Result = Result(
        result.owner.toExecutorOfferActor(),
        result.toPortfolio()
    )

    override suspend fun buildRequestParams(params: Unit): Params = Params(
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
    )

    /**
     * Pairs the mapped owner with the portfolio so a caller gets both from a single request.
     */
    data class Result(
        val owner: OfferActor,
        val portfolio: Portfolio
    )
}
