/*
 * Turns a Portfolio into a create-portfolio request and discards the server's ResponsePortfolio,
 * returning Unit.
 */
package portfolio

import app.api.request.ApiUseCase
import app.api.request.PortfolioRequest
import app.common2.TextProvider
import app.mapping.toRequestAddressAdd
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestPortfolio
import ru.syneren.youfix.api.model.RequestPortfolioBlock
import ru.syneren.youfix.api.model.ResponsePortfolio
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class CreatePortfolioRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : PortfolioRequest<Unit, Portfolio>(), CreatePortfolioUseCase {

    override suspend fun transform(result: ResponsePortfolio, params: Portfolio) = Unit

    /**
     * suspiciousAttempt is true when any block contains suspicious images. The address goes out
     * both as its id and as a mapped request address, and both are null when the portfolio has no
     * address.
     */
    override suspend fun buildRequestParams(params: Portfolio): PortfolioParams = PortfolioParams(
        body = RequestPortfolio(
            about = params.about,
            experience = params.experience,
            hasTerminal = params.hasPaymentTerminal,
            suspiciousAttempt = params.portfolioBlocks.any { it.containsSuspiciousImages },
            addressId = params.address?.id,
            address = params.address?.toRequestAddressAdd(),
            portfolioBlocks = params.portfolioBlocks.map {
                // Each block is sent with null as its first argument, and a missing description
                // becomes an empty string. For example, a block with a null description and two
                // photo URLs goes out with description "" and both URLs.
                RequestPortfolioBlock(null, description = it.description ?: "", photos = it.photoUrls)
            },
        ),
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
    )
}
