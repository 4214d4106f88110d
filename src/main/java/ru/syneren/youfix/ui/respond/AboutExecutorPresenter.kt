/*
 * Backs a profile screen for a contractor or customer. The immutable Params object carries the
 * profile data, built from a Respond or an OfferActor. The presenter exposes that data through
 * getters and a state holder. On start it records a screen event, then either takes the portfolio
 * from Params or loads it by executorId, with a loading flag set around the load.
 * dialExecutorPhone passes the stored phone number to getRespondState().
 */
package ru.syneren.youfix.ui.respond

import app.ui.offer.ExecutorCardListener as OfferActions
import app.ui.offer.PortfolioHolder
import app.ui.offer.TextCallback
import app.analytics.EventConsumer
import app.analytics.ScreenName
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import app.offer.dealsCount
import app.offer.fullName
import app.order.model.RespondStatus
import portfolio.GetPortfolioUseCase
import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class AboutExecutorPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val analytics: EventConsumer,
    private val getPortfolioByUserIdUseCase: GetPortfolioUseCase
) : BasePresenter<PortfolioHolder, TextCallback, OfferActions>(deps) {

    @Serializable
    data class Params(
        val executorId: Int,
        val photoUrl: String?,
        val executorName: String,
        val dealsCount: OfferActor.DealsCount,
        val executorRating: Double?,
        val executorPhoneNumber: String?,
        val portfolio: Portfolio?,
        val isAccountVerified: Boolean,
        val verificationLevel: VerificationLevel,
        val isFacebookAccountAttached: Boolean,
        val isCompany: Boolean
    ) {
        companion object {
            /**
             * The portfolio is always null here, so onStarted always loads it. The phone is kept
             * only for PRE_MATCH responds; any other status yields null, so hasExecutorPhone
             * returns false.
             */
            fun fromRespond(respond: Respond) =
                respond.contractor.run {
                    Params(
                        id,
                        photoUrl,
                        fullName,
                        dealsCount,
                        ratingContractor,
                        // The phone is shown only at the pre-match stage
                        respond.executorPhone.takeIf { respond.status == RespondStatus.PRE_MATCH && respond.executorPhone != null },
                        null,
                        isVerified(this),
                        verificationLevel,
                        isFacebookAccountAttached,
                        hasCompanyName()
                    )
                }

            /**
             * Unlike fromRespond, the executor's phone is passed on whatever its value, along with
             * the caller's portfolio, which may be null.
             */
            fun fromExecutor(executor: OfferActor, portfolio: Portfolio?) =
                executor.run {
                    Params(
                        id,
                        photoUrl,
                        fullName,
                        dealsCount,
                        ratingContractor,
                        executor.phone,
                        portfolio,
                        isVerified(executor),
                        verificationLevel,
                        isFacebookAccountAttached,
                        hasCompanyName()
                    )
                }

            /**
             * The phone is always null here, so a customer profile never reports a phone and
             * dialExecutorPhone does nothing.
             */
            fun fromCustomer(owner: OfferActor, portfolio: Portfolio?) =
                owner.run {
                    Params(
                            id,
                            photoUrl,
                            fullName,
                            dealsCount,
                            ratingContractor,
                            null,
                            portfolio,
                            isVerified(this),
                            verificationLevel,
                            isFacebookAccountAttached,
                            hasCompanyName()
                    )
                }

            /**
             * Both conditions must hold. For example, a user whose documents were not rejected but
             * whose level is below MEDIUM counts as unverified.
             */
            private fun isVerified(contractor: OfferActor) =
                contractor.status != UserStatus.DOCUMENTS_NOT_APPROVED && contractor.verificationLevel >= VerificationLevel.MEDIUM
        }
    }

    /*
        Представления и методы
     */

    val state: PortfolioHolder = object : PortfolioHolder {
        // The loading flag starts as false and the portfolio starts as null, until onStarted or
        // fetchPortfolio sets them.
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var portfolio: Portfolio? by store({ it::portfolio }, null)
    }

    fun computeDealsCount() = params.dealsCount

    fun getExecutorName() = params.executorName

    fun getExecutorRating() = params.executorRating

    fun getPhotoUrl() = params.photoUrl

    fun getVerificationLevel() = params.verificationLevel

    fun isAccountVerified() = params.isAccountVerified

    fun hasExecutorPhone() = params.executorPhoneNumber != null

    fun isCompany() = params.isCompany

    fun isFacebookAccountAttached() = params.isFacebookAccountAttached

    /**
     * Does nothing when no phone number was stored, which is always the case for profiles built by
     * fromCustomer.
     */
    fun dialExecutorPhone() {
        params.executorPhoneNumber?.run {
            getRespondState().accept(this)
        }
    }

    /*
        Внутренняя кухня
     */

    override fun onStarted() {

        analytics.track(ScreenName.ABOUT_EXECUTOR_SCREEN)

        // A portfolio supplied in Params is used directly, so the request is made only when none
        // was given.
        if (params.portfolio == null) {
            fetchPortfolio(params.executorId)
        } else {
            state.portfolio = params.portfolio
        }
    }

    private fun fetchPortfolio(userId: Int) {

        // The flag is raised before the coroutine starts, so the loading indicator shows at once.
        state.isLoadingShowed = true

        launch {
            // The finally block clears the loading flag whether the load succeeds or throws. On
            // failure the exception still propagates, and state.portfolio keeps its previous
            // value.
            try {
                state.portfolio =
                        getPortfolioByUserIdUseCase.load(GetPortfolioUseCase.Params(userId, null))
            } finally {
                state.isLoadingShowed = false
            }
        }
    }
}
