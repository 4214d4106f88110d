/*
 * Creates a portfolio through the delegated use case, letting its failures propagate. It then
 * refreshes the executor-portfolio onboarding flag from the offers launch config. The flag is set
 * by copying the current onboarding value.
 */
package portfolio

import app.common2.Logger2
import app.domain.user.GetOffersLaunchConfigUseCase
import java.util.concurrent.CancellationException
import onboarding2.OnboardingDao
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class CreatePortfolioInteractor(
    private val createPortfolio: CreatePortfolioUseCase,
    private val onboardingDao: OnboardingDao,
    private val getOffersLaunchConfig: GetOffersLaunchConfigUseCase,
    loggerFactory: Logger2.LoggerFactory,
) : CreatePortfolioUseCase {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun load(params: Portfolio) {
        createPortfolio.load(params)

        // A failure to load the config or update onboarding is logged rather than thrown, so it
        // does not fail a portfolio that was already created.
        try {
            val offersLaunchConfig = getOffersLaunchConfig.load(Unit)
            onboardingDao.onboarding.value = onboardingDao.onboarding.value.copy(
                shouldExecutorPortfolioOnboardingBeShown = offersLaunchConfig.showPortfolioOnboarding,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the Throwable catch below, so a cancelled coroutine
            // is not treated as an ordinary logged error.
            throw e
        } catch (e: Throwable) {
            logger.error(e)
        }
    }
}
