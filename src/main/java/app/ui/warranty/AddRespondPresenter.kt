/*
 * Drives the screen where an executor creates or edits a respond to an offer: it seeds the form
 * from any existing respond, loads category, balance and user, and turns those into the cost
 * banner and the submit outcome. The view model properties hold form values and UI state, and the
 * `FormValidator` watches the five editable fields to enable or disable the button. `balanceState`
 * and `categoryPricesState` are shared. Each setter writes one of them and recomputes `costInfo`
 * from both. `onStarted` starts the loads, and `onRespondClick` sends an add or update request on
 * the work context, then picks verification, the comment dialog or dismissal.
 */
package app.ui.warranty

import app.analytics.CreateRespondAppEvent
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.base.invoke
import app.base.loadWithoutParams
import app.category2.CategoryCountSource
import app.category2.CategorySelector
import app.category2.GetCategoryByIdUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.respond.AddRespondUseCase
import app.respond.RespondToOfferUseCase
import app.respond.UpdateAndCacheRespondUseCase
import app.respond.RespondUpdateUseCase
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import app.listing.FormValidator
import app.listing.FormView
import app.offer.mode.OfferAction2
import onboarding2.OnboardingDao
import userrole.UserRoleRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.CategoryPrices
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.model.finalPrematchPrice
import ru.syneren.youfix.entity.model.finalRespondPrice
import ru.syneren.youfix.entity.model.isDiscountPrematchPricePresent
import ru.syneren.youfix.entity.model.isDiscountRespondPricePresent
import ru.syneren.youfix.entity.model.totalOriginCalnoLinPrice
import ru.syneren.youfix.entity.offer.Offer
import kotlin.coroutines.CoroutineContext

class AddRespondPresenter constructor(
    private val offer: Offer,
    private val respondReferralCode: String?,
    private val dependencies: Dependencies
) :
    BasePresenter<RespondViewModel, RespondFormActions, RespondView>(dependencies.baseDeps) {

    val viewModel = object : RespondViewModel {
        // Starts from the existing respond's price, passed as both arguments. It is null for a new
        // respond.
        override var executorPrice: EditableValue.Price by store(
            { it::executorPrice },
            EditableValue.Price(offer.respond?.executorPrice, offer.respond?.executorPrice)
        )
        override var diagnosticsPrice: EditableValue.Price by store(
            { it::diagnosticsPrice },
            EditableValue.Price(offer.respond?.diagnosticsPrice, offer.respond?.diagnosticsPrice)
        )
        // A stored warranty of zero or less becomes null, so a new or empty respond shows no
        // extended warranty.
        override var extendedWarrantyDays: EditableValue.WarrantyDays by store(
            { it::extendedWarrantyDays },
            EditableValue.WarrantyDays(
                offer.respond?.extendedWarrantyDays?.takeIf { it > 0 },
                offer.respond?.extendedWarrantyDays?.takeIf { it > 0 }
            )
        )

        // With no respond yet the button starts with ripple and the add action. An existing
        // respond gets the change action without ripple. The validator later rewrites the ripple
        // flag through `setSaveEnabled`.
        override var button: RespondButton by store(
            { it::button }, if (offer.respond == null)
                RespondButton(isButtonRipple = true, action = RespondAction.ADD_RESPOND)
            else
                RespondButton(
                    isButtonRipple = false,
                    action = RespondAction.CHANGED_RESPOND
                )
        )
        // Blank stored comments are normalised to null, the same rule `onCommentChanged` applies
        // to typed text.
        override var comment: EditableValue.Comment by store(
            { it::comment }, EditableValue.Comment(
                offer.respond?.comment?.takeIf { it.isNotBlank() },
                offer.respond?.comment?.takeIf { it.isNotBlank() },
            )
        )
        // Signed-out users see the free-respond info with no fee and no loading. Signed-in users
        // start at `Unavailable` until `updateViewState` has a loaded balance.
        override var costInfo: RespondState by store(
            { it::costInfo },
            if (dependencies.authDao.accessToken == null) FreeRespondInfo(
                freeRespondsCount = null,
                isUserAuthorized = false,
                respondFee = null,
                isRespondFeeLoading = false
            )
            else RespondState.Unavailable
        )
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var isExecutorReadyToLocalExecution: EditableValue.IsExecutorReadyToLocalExecution by store(
            { it::isExecutorReadyToLocalExecution }, EditableValue.IsExecutorReadyToLocalExecution(
                when {
                    // For a new respond the flag is preset to true only for a remote offer inside
                    // the search filter radius. Otherwise it stays null.
                    offer.respond == null -> {
                        if (offer.isInOfferSearchFilterRadius && offer.isRemote) true else null
                    }
                    // When editing, a remote offer keeps the respond's saved choice. A non-remote
                    // offer always gets null.
                    offer.isRemote -> offer.respond?.isExecutorReadyToLocalExecution
                    else -> null
                }
            )
        )
    }


    /**
     * May be null. Every call through it uses `?.` and is silently skipped in that case.
     */
    private val formActions: RespondFormActions? get() = getRespondState()
    private val view: RespondView get() = requireRouter()

    private var user: User? = null
    /**
     * Balance starts as loading, so signed-in users see `Unavailable` until `fetchBalance`
     * finishes.
     */
    private var balanceState: BalanceState = BalanceState(true)
    /**
     * Prices start as not loading with no value, so the fee shows as absent rather than loading
     * before `fetchCategory` completes.
     */
    private var categoryPricesState: CategoryPricesState = CategoryPricesState(false)
    private var category: Category? = null
    private var isRespondSuccessful: Boolean = false

    private fun setBalanceState(value: BalanceState) {
        balanceState = value
        logger.debug("Balance = $value")
        this.updateViewState(value, categoryPricesState)
    }

    private fun setCategoryPricesState(value: CategoryPricesState) {
        categoryPricesState = value
        updateViewState(balanceState, value)
    }

    /**
     * Recomputes `costInfo` from both states. Callers pass the latest values, so order of arrival
     * between balance and prices does not matter.
     */
    private fun updateViewState(
        balanceState: BalanceState,
        categoryPricesState: CategoryPricesState
    ) {
        // A balance still marked loading is treated as missing, even if it already carries a
        // value.
        val balance: User.Balance? = balanceState.value.takeUnless { balanceState.isLoading }

        viewModel.costInfo =
            when {
                // No access token wins over everything: the user is shown as unauthorized, with
                // the category's origin fee and its loading flag.
                dependencies.authDao.accessToken == null -> {
                    FreeRespondInfo(
                        freeRespondsCount = null,
                        isUserAuthorized = false,
                        respondFee = categoryPricesState.prices?.totalOriginCalnoLinPrice(),
                        isRespondFeeLoading = categoryPricesState.isLoading
                    )
                }
                (balance?.freeResponds ?: 0) > 0 -> {
                    // Example: a loaded balance with `freeResponds` = 3 yields the free-respond
                    // info with count 3. A count of 0 or null falls through to the paid case.
                    FreeRespondInfo(
                        freeRespondsCount = balance?.freeResponds,
                        isUserAuthorized = true,
                        respondFee = categoryPricesState.prices?.totalOriginCalnoLinPrice(),
                        isRespondFeeLoading = categoryPricesState.isLoading
                    )
                }
                // A loaded balance with no free responds shows paid pricing against the account.
                balance != null -> {
                    val prices = categoryPricesState.prices
                    // The pre-discount respond fee and phone unlock price are passed only when a
                    // discount exists. Otherwise they are null and only the final prices are set.
                    RespondFeeInfo(
                        categoryPricesState.isLoading,
                        if (prices != null && prices.isDiscountRespondPricePresent()) prices.respondFee else null,
                        prices?.finalRespondPrice(),
                        categoryPricesState.isLoading,
                        if (prices != null && prices.isDiscountPrematchPricePresent())
                            this.categoryPricesState.prices?.phoneUnlockPrice
                        else null,
                        prices?.finalPrematchPrice(),
                        balance.account
                    )
                }
                else -> {
                    // Reached by a signed-in user whose balance is loading or failed to load.
                    RespondState.Unavailable
                }
            }
    }


    /**
     * Built on first use, without locking, so it must only be touched from one thread. It tracks
     * the five editable properties and picks EDIT mode when the offer already has a respond, else
     * CREATE.
     */
    private val fieldList: FormValidator<EditableValue<*>> by lazy(LazyThreadSafetyMode.NONE) {
        FormValidator(
            object : FormView<EditableValue<*>> {
                override fun setSaveEnabled(isValid: Boolean) {
                    // `copy(isValid)` sets the first constructor field, the ripple flag, so the
                    // button's ripple follows form validity.
                    viewModel.button = viewModel.button.copy(isValid)
                }

                override fun showField(field: EditableValue<*>) {}
            },
            listOf(
                viewModel::executorPrice,
                viewModel::diagnosticsPrice,
                viewModel::extendedWarrantyDays,
                viewModel::comment,
                viewModel::isExecutorReadyToLocalExecution
            )
        ) {
            when {
                offer.respond != null -> FormValidator.FormMode.EDIT
                else -> FormValidator.FormMode.CREATE
            }
        }
    }

    fun onExecutorPriceClick() {
        // The dialog gets the minimum price from `defaultPrice` and the price currently entered.
        formActions?.showMinPriceDialog(defaultPrice, viewModel.executorPrice.value)
    }

    fun onExecutorPriceChanged(value: Double?) {
        // Refreshes the cost banner from the current states before storing the new price and
        // re-checking validity.
        updateViewState(balanceState, categoryPricesState)
        viewModel.executorPrice = viewModel.executorPrice.copy(value)
        fieldList.updateSaveEnabled()
    }

    fun onWarrantyDaysClick() {
        // The warranty field is selected before the dialog opens. The dialog's limit falls back to
        // the configured default until the category has loaded.
        fieldList.select(viewModel::extendedWarrantyDays)
        formActions?.showWarrantyDialog(
            viewModel.extendedWarrantyDays.value,
            category?.warrantyDuration ?: dependencies.defaultWarrantyDays
        )
    }

    fun onWarrantyDaysChanged(value: Int) {
        // Choosing 0 days stores null, matching how the initial value treats non-positive days.
        viewModel.extendedWarrantyDays = viewModel.extendedWarrantyDays.copy(value.takeIf { it > 0 })
        fieldList.updateSaveEnabled()
    }

    fun onRespondClick() {
        val token = dependencies.authDao.accessToken


        when {
            // A tap while a request is in flight does nothing, which blocks double submission.
            viewModel.isLoadingShowed -> {
            }
            token == null -> {
                // Signed-out users are sent through the back action instead of submitting.
                formActions?.onBackClicked()
            }
            else -> {
                fieldList.checkAll {
                    // Loading is raised before launching, and the `finally` below clears it
                    // whether the request succeeds, fails or is cancelled.
                    viewModel.isLoadingShowed = true
                    val respond = offer.respond

                    // Non-positive days are sent as null, the same rule the form uses.
                    val days = viewModel.extendedWarrantyDays.value?.takeIf { it > 0 }

                    launch {
                        try {
                            // The network call runs on `workContext`. A new respond goes through
                            // `respondToOffer`, with the referral code. An existing one goes
                            // through `updateRespond` by its id, with no referral code.
                            val respondResult = withContext(dependencies.workContext) {
                                if (respond == null) {
                                    dependencies.respondToOffer(
                                        RespondToOfferUseCase.RespondToOfferParams(
                                            offer,
                                            AddRespondUseCase.AddRespondParams(
                                                offer.offerId,
                                                viewModel.executorPrice.value,
                                                viewModel.diagnosticsPrice.value,
                                                days,
                                                viewModel.comment.value,
                                                viewModel.isExecutorReadyToLocalExecution.value,
                                                respondReferralCode
                                            )
                                        )
                                    )
                                } else {
                                    dependencies.updateRespond(
                                        RespondUpdateUseCase.Params(
                                            viewModel.executorPrice.value,
                                            viewModel.diagnosticsPrice.value,
                                            offer,
                                            respond.id,
                                            days,
                                            viewModel.comment.value,
                                            viewModel.isExecutorReadyToLocalExecution.value
                                        )
                                    )
                                }
                            }
                            isRespondSuccessful = respondResult.isCategoryAdded
                            // Order matters: verification is checked first, then a missing
                            // category prompts the comment dialog, and only then is the screen
                            // dismissed.
                            when {
                                // Uses the user and category loaded earlier. If either has not
                                // arrived, this is false and the flow continues.
                                isVerificationRequired(user, category) -> {
                                    formActions?.showVerification()
                                }
                                respondResult.isCategoryAdded.not() -> formActions?.showCommentDialog(
                                    category?.name
                                )
                                // Only a newly created respond may pass the in-app respond
                                // onboarding action to `dismissView`, and only when the onboarding
                                // flag asks for it.
                                offer.respond == null -> {
                                    formActions?.onCancelClicked()
                                    view.dismissView(
                                        if (dependencies.onboardingDao.onboarding.value.shouldInAppRespondOnboardingBeShown)
                                            OfferAction2.IN_APP_RESPOND
                                        else null
                                    )
                                }
                                else -> {
                                    formActions?.onCancelClicked()
                                    view.dismissView(null)
                                }
                            }
                        } finally {
                            viewModel.isLoadingShowed = false
                        }
                    }
                }
            }
        }

    }


    override fun onStarted() {
        dependencies.analytics.track(CreateRespondAppEvent.CreateRespondAppScreen)

        // The category is fetched for every visitor because prices and warranty limits are shown
        // even when signed out.
        fetchCategory(offer.categoryId)

        // Signed-out users stop here, so balance and user are never loaded and `user` stays null.
        if (dependencies.authDao.accessToken == null) {
            return
        }

        fetchBalance()
        fetchUser()
    }

    private fun fetchCategory(categoryId: Int) {
        launch {
            try {
                // Always asks for a network load. The category is kept for warranty limits,
                // verification checks and removal from the selector.
                val category = dependencies.getCategory(
                    GetCategoryByIdUseCase.Params(
                        categoryId,
                        loadFromNetwork = true
                    )
                )
                this@AddRespondPresenter.category = category

                setCategoryPricesState(CategoryPricesState(false, category?.prices))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of being treated as a
                // load error.
                throw e
            } catch (th: Throwable) {
                logger.error(th, "Error while fetching category!")
                // A failed load ends the loading state with no prices, so the fee shows as absent.
                setCategoryPricesState(CategoryPricesState(false, null))
            }
        }
    }

    private fun fetchBalance() {
        launch {
            val balance = try {
                val value = dependencies.getUserBalanceUseCase.loadWithoutParams()
                // Holds the loading state a further second after the balance arrives. During that
                // second signed-in users still see `Unavailable`.
                delay(1000)
                BalanceState(false, value)
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                logger.error(th)
                // A failure yields a non-loading state with no balance, which `updateViewState`
                // maps to `Unavailable`.
                BalanceState(false, null)
            }
            setBalanceState(balance)
        }
    }

    private fun fetchUser() {
        launch {
            // `user` is only written here. If this load fails it stays null, and
            // `isVerificationRequired` then returns false.
            user = try {
                dependencies.getUser.loadWithoutParams()
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                logger.error(th)
                null
            }
        }
    }

    fun onCommentChanged(value: String?) {
        // Example: "   " and null both become null, while "ok" is kept as typed.
        val strippedValue = value.takeIf { it?.isNotBlank() == true }
        // Skips the update and re-validation when the normalised value is unchanged.
        if (viewModel.comment.value != strippedValue) {
            viewModel.comment = viewModel.comment.copy(strippedValue)
            fieldList.updateSaveEnabled()
        }
    }

    fun onCommentFocused() {
        fieldList.select(viewModel::comment)
    }

    fun onDiagnosticsPriceChanged(value: Double?) {
        viewModel.diagnosticsPrice = viewModel.diagnosticsPrice.copy(value)
        fieldList.updateSaveEnabled()
    }

    fun onDiagnosticsPriceClick() {
        formActions?.showPriceDialog(viewModel.diagnosticsPrice.value)
    }

    fun onCloseClick() {
        // The category is removed from the selector only if it was loaded before closing.
        category?.let { dependencies.categorySelector.removeCategory(it) }
        dependencies.analytics.track(CreateRespondAppEvent.CancellationLoadingDocumentsClick)
        view.closeScreen()
    }

    fun onAddCategoryCancel() { view.dismissView(null) }

    fun onAgreeToAddCategory() {
        // Launched on the app scope, not the presenter's, so the request isn't tied to this
        // presenter's coroutines when the view is dismissed right after. Failures are only logged.
        dependencies.appScope.launch {
            try {
                dependencies.addCategoryToExecutor(offer.categoryId)
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                logger.error(th)
            }
        }
        view.dismissView(null)
    }

    fun onAddCategoryDeclined() {
        dependencies.analytics.track(CreateRespondAppEvent.ProceedLoadingDocumentsClick)
        view.dismissView(null)
    }

    /**
     * Replaces the whole value instead of copying, unlike the other change handlers.
     */
    fun onLocalExecutionChanged(value: Boolean) {
        viewModel.isExecutorReadyToLocalExecution =
            EditableValue.IsExecutorReadyToLocalExecution(value)
        fieldList.updateSaveEnabled()
    }

    fun onContractorClick() {
        // Switches the role and stores the offer card as the start content before opening
        // contractor mode, so that mode can open on this offer.
        dependencies.chooseRoleConfigDao.setRole(UserRole.CONTRACTOR)
        dependencies.startScreenDao.appContent = DeepLink.AppContent.OfferCard(offer.offerId)
        category?.let { dependencies.categorySelector.removeCategory(it) }
        view.openContractorMode()
    }

    fun onBackClick() {
        when {
            // A fully valid form goes to the submit action. Otherwise the view simply goes back.
            fieldList.isAllValid() -> formActions?.onSubmitClicked()
            else -> {
                view.goBack()
            }
        }
    }

    fun onVerificationRequired() {
        view.goBack()
    }

    /**
     * Requires all three conditions: the user at the lowest level, the user expecting level zero,
     * and the category at the lowest level. A missing user or category always gives false.
     */
    private fun isVerificationRequired(user: User?, category: Category?): Boolean {
        return when {
            user == null || category == null -> false
            else -> {
                user.verificationLevel == VerificationLevel.LOWEST &&
                        user.expectedVerificationLevel == VerificationLevel.ZERO &&
                        category.verificationLevel == VerificationLevel.LOWEST
            }
        }
    }

    /**
     * Example: a minimal category price of 0 falls back to `defaultMinPrice`, while 500.0 is used
     * as is.
     */
    private val defaultPrice: Double
        get() = offer.minimalCategoryPrice.takeIf { it > 0 } ?: dependencies.defaultMinPrice

    /**
     * Holds the same offer and referral code this presenter takes as its first two constructor
     * arguments.
     */
    data class Params(val offer: Offer, val respondReferralCode: String?)

    /**
     * While `isLoading` is true, `updateViewState` ignores `value`.
     */
    data class BalanceState(val isLoading: Boolean, val value: User.Balance? = null)

    /**
     * `prices` is null both before loading and after a failed category load.
     */
    data class CategoryPricesState(val isLoading: Boolean, val prices: CategoryPrices? = null)

    /**
     * `workContext` runs the submit request, and `appScope` runs the add-category request. The
     * default price and warranty values cover an offer or category that lacks them.
     */
    data class Dependencies(
        val baseDeps: BasePresenter.Dependencies,
        val respondToOffer: RespondToOfferUseCase,
        val updateRespond: UpdateAndCacheRespondUseCase,
        val defaultMinPrice: Double,
        val defaultWarrantyDays: Int,
        val getCategory: GetCategoryByIdUseCase,
        val analytics: EventConsumer,
        val onboardingDao: OnboardingDao,
        val workContext: CoroutineContext,
        val getUserBalanceUseCase: GetUserBalanceUseCase,
        val appScope: AppCoroutineScope,
        val addCategoryToExecutor: CategoryCountSource,
        val getUser: GetUserAndUpdateCacheUseCase,
        val authDao: UserAuthDao,
        val chooseRoleConfigDao: UserRoleRepository,
        val startScreenDao: DeepLinkState,
        val categorySelector: CategorySelector
    )
}
