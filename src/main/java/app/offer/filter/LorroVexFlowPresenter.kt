/*
 * Runs a registration stepper that ends in an identity check through the Sumsub SDK. A saved flow
 * state is read once from the steps DAO and sets the starting step index in the view state.
 * Creating an address saves a categories-and-address draft, then turns on loading in the respond
 * state. Sumsub state changes schedule router navigation after a delay. A successful completion
 * cancels that pending navigation and navigates at once, and pausing pushes the saved state back
 * to the router.
 */
package app.offer.filter

import app.analytics.ClickUploadLaterEvent
import app.analytics.EventConsumer
import app.analytics.IdConfirmationBottomScreen
import app.analytics.SumsubCheckInitEvent
import app.analytics.SumsubCustomEvent
import app.analytics.SumsubItemContinueEvent
import app.analytics.SumsubStatusChangedEvent
import app.analytics.UploadDocumentsEvent
import app.base.loadWithoutParams
import app.category2.CategorySelector
import app.onboarding.step.OnboardingStep
import app.onboarding.step.StepResult
import app.registration.RegistrationStepsDao
import app.registration.buildStep
import app.registration.steps.RegistrationStep as FlowState
import app.registration.resetSteps
import app.ui.base.BasePresenter
import app.user.AccessTokenLoader
import app.user.UserCategoriesUpdate
import app.user.UserLoader
import app.util.exhaustive
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSLivenessReason
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.Address

class LorroVexFlowPresenter(
        deps: BasePresenter.Dependencies,
        private val getSumsubAccessTokenRequest: AccessTokenLoader,
        private val categorySelector: CategorySelector,
        private val setCategoriesAndAddressDraft: UserCategoriesUpdate,
        private val lorroVexStepsDao: RegistrationStepsDao,
        private val continueRegistrationLater: UserLoader,
        private val analytics: EventConsumer
) : BasePresenter<StepperView, SearchView, AddressFilterView>(deps) {

    // Must be initialized before the view state, which reads it for the initial step
    private val state: FlowState? by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so the first read must not race with another
        // thread. The result is cached, so later changes to the DAO do not change it.
        lorroVexStepsDao.buildStep()
    }

    /**
     * This is a getter, so the lazy state is read only when the view state is built. For example,
     * SpecialtiesWithAddress starts at index 1, while Specialties and null both use the hidden
     * step's index.
     */
    private val initialStepIndex get() = when (state) {
        is FlowState.Specialties -> OnboardingStep.HiddenStep.stepIndex()
        is FlowState.SpecialtiesWithAddress -> 1
        null -> OnboardingStep.HiddenStep.stepIndex()
    }

    val view: StepperView = object : StepperView {
        // Reading initialStepIndex here is what forces the lazy state, so state must be declared
        // above this object.
        override var steps: Steps by store({ it::steps }, Steps(3, initialStepIndex))
        override var isLoadingShown: Boolean by store({ it::isLoadingShown }, false)
    }

    /**
     * These hold the pending delayed navigations so that onSumsubCompleted can cancel them before
     * navigating directly.
     */
    private var reviewJob: Job? = null
    private var moderationJob: Job? = null

    /**
     * Blocks the calling thread until the token request finishes. Cancellation is rethrown so it
     * is not turned into a missing token, and any other exception returns null.
     */
    fun getSumsubAccessToken(): String? = runBlocking {
        withContext(coroutineContext) {
            try {
                getSumsubAccessTokenRequest(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * exhaustive makes the compiler reject a StepResult subtype that this when does not handle.
     */
    fun onStepResult(result: StepResult) {
        when (result) {
            is StepResult.Empty -> {
                view.steps = view.steps.copy(currentIndex = 1)
                requireRouter().showEmpty()
            }
            is StepResult.AddressCreated -> handleCreateAddressFinished(result.address)
        }.exhaustive
    }

    /**
     * The address goes into the DAO before the coroutine starts, so it is kept even if the draft
     * update later fails.
     */
    private fun handleCreateAddressFinished(address: Address) {
        view.isLoadingShown = true
        lorroVexStepsDao.address = address
        launch {
            try {
                val addressId = address.id
                val ids = categorySelector.categories.map(Category::id)
                setCategoriesAndAddressDraft(
                    UserCategoriesUpdate.Params(
                        addressId,
                        ids
                    )
                )
                // This is skipped if the update throws. The exception then leaves the coroutine
                // after the finally block clears loading.
                getRespondState()?.run {
                    setLoading(true)
                }
            } finally {
                view.isLoadingShown = false
            }
        }
    }

    /**
     * Waits 2000 ms, disables both router buttons, then shows the error screen. Cancelling the job
     * during the delay stops both router calls.
     */
    private fun launchDelayedNavigationToReview(): Job = launch {
        delay(2_000)
        requireRouter().setButtonsEnabled(onboarding = false, reset = false)
        requireRouter().showError()
    }

    /**
     * Works the same way as the method above, but ends on the progress screen instead of the error
     * screen.
     */
    private fun launchDelayedModerationNavigation(): Job = launch {
        delay(2_000)
        requireRouter().setButtonsEnabled(onboarding = false, reset = false)
        requireRouter().showProgress()
    }

    /**
     * A visible step other than Start leaves the index unchanged. Any other step sets it to
     * stepIndex() - 1, so a step with index 2 becomes currentIndex 1.
     */
    fun onStepChanged(step: OnboardingStep) {
        when {
            step is OnboardingStep.VisibleStep && step.step != OnboardingStep.VisibleStep.StepKind.Start ->
                return
            else ->
                view.steps = view.steps.copy(currentIndex = step.stepIndex() - 1)
        }
    }

    /**
     * Unlike getSumsubAccessToken, a failed token request is not caught here. It ends the
     * coroutine before the query is set or the event is tracked.
     */
    fun launchSumsub() {
        launch {
            val token = getSumsubAccessTokenRequest(Unit)
            getRespondState()?.setQuery(token)
            analytics.track(SumsubCheckInitEvent)
        }
    }

    /**
     * Only Approved and FinallyRejected act here, and both clear the saved steps. If the same
     * state repeats, the stored job reference is replaced, so only the latest job can be cancelled
     * later.
     */
    fun onSumsubStateChanged(state: SNSSDKState, lastState: SNSSDKState) {
        logStateChange(state, lastState)
        when (state) {
            SNSSDKState.Approved -> {
                reviewJob = launchDelayedNavigationToReview()
                lorroVexStepsDao.resetSteps()
            }
            SNSSDKState.FinallyRejected -> {
                moderationJob = launchDelayedModerationNavigation()
                lorroVexStepsDao.resetSteps()
            }
            else -> {}
        }
    }

    /**
     * Every change is tracked by state name. Failed subtypes log at warn, or at error only when an
     * exception is present. Failures without an exception log nothing beyond the transition line.
     */
    private fun logStateChange(state: SNSSDKState, lastState: SNSSDKState) {
        logger.info("Sumsub state changed: $lastState -> $state")
        analytics.track(SumsubStatusChangedEvent(state.name))
        when (state) {
            is SNSSDKState.Ready -> logger.info("SDK is ready")
            is SNSSDKState.Failed -> when (state) {
                is SNSSDKState.Failed.ApplicantNotFound -> logger.warn("${state.message}")
                is SNSSDKState.Failed.ApplicantMisconfigured -> logger.warn("${state.message}")

                is SNSSDKState.Failed.InitialLoadingFailed ->
                    state.exception?.let {
                        logger.error(it, "Initial loading error")
                    }
                is SNSSDKState.Failed.InvalidParameters ->
                    logger.warn("${state.message}")
                is SNSSDKState.Failed.NetworkError ->
                    state.exception?.let {
                        logger.error(it, state.message)
                    }
                is SNSSDKState.Failed.Unauthorized ->
                    state.exception?.let {
                        logger.error(it, "Invalid token or a token can't be refreshed by the SDK. Please, check your token expiration handler")
                    }
                is SNSSDKState.Failed.Unknown ->
                    state.exception?.let {
                        logger.error(it, "Unknown error")
                    }
            }
            is SNSSDKState.ActionCompleted,
            SNSSDKState.Ready,
            SNSSDKState.Initial,
            SNSSDKState.Incomplete,
            SNSSDKState.Pending,
            SNSSDKState.TemporarilyDeclined,
            SNSSDKState.FinallyRejected,
            SNSSDKState.Approved -> Unit
        }.exhaustive
    }

    fun onSumsubEvent(ev: SNSEvent) {
        logger.info("SumsubEvent: ${ev.eventType} - ${ev.payload}")
        // A null payload is sent as an empty map, so the event always carries a map.
        analytics.track(SumsubCustomEvent(ev.eventType, ev.payload ?: emptyMap()))
    }

    /**
     * A successful termination cancels both delayed jobs, so the immediate navigation below is not
     * repeated two seconds later. An abnormal termination leaves those jobs running and only logs
     * the exception when there is one.
     */
    fun onSumsubCompleted(result: SNSCompletionResult, state: SNSSDKState) {
        analytics.track(SumsubItemContinueEvent)
        when (result) {
            is SNSCompletionResult.SuccessTermination -> {
                reviewJob?.cancel()
                moderationJob?.cancel()
                when {
                    state == SNSSDKState.Approved ->
                        requireRouter().showError()
                    state == SNSSDKState.FinallyRejected ->
                        requireRouter().showProgress()
                    // In the Pending state, a liveness check cancelled by the user enables both
                    // buttons again. Any other reason clears the selection.
                    state == SNSSDKState.Pending -> {
                        if (result.reason == SNSLivenessReason.UserCancelled) {
                            requireRouter().setButtonsEnabled(onboarding = true, reset = true)
                        } else {
                            requireRouter().clearSelection()
                        }
                    }
                    else ->
                        requireRouter().setButtonsEnabled(onboarding = true, reset = true)
                }
            }
            is SNSCompletionResult.AbnormalTermination ->
                result.exception?.let { e ->
                    logger.error(e, "Sumsub finish with error $e")
                }
        }
    }

    fun trackIdConfirmationBottomScreen() {
        analytics.track(IdConfirmationBottomScreen)
    }

    fun trackUploadDocuments() {
        analytics.track(UploadDocumentsEvent)
    }

    /**
     * hideProgress runs only when the loader succeeds. The finally block clears loading whether or
     * not the loader throws.
     */
    fun onContinueLaterClick() {
        view.isLoadingShown = true
        analytics.track(ClickUploadLaterEvent)
        launch {
            try {
                continueRegistrationLater.loadWithoutParams()
                requireRouter().hideProgress()
            } finally {
                view.isLoadingShown = false
            }
        }
    }

    override fun onResumed() {
        getRespondState()?.hideKeyboard()
    }

    override fun onPaused() {
        // Copying the property to a local val lets the when smart-cast it. Only
        // SpecialtiesWithAddress also starts Sumsub, and a null state sends an empty category set.
        when (val state = state) {
            is FlowState.Specialties -> requireRouter().setCategories(state.specialties)
            is FlowState.SpecialtiesWithAddress -> {
                requireRouter().showSelection(state.specialties, state.address)
                launchSumsub()
            }
            null -> requireRouter().setCategories(emptySet())
        }
        // This is set on every pause, whichever branch ran above.
        lorroVexStepsDao.isStepSkipped = true
    }

    /**
     * This is a public way to set the loading flag from outside the presenter.
     */
    fun setLoading(boolean: Boolean) {
        view.isLoadingShown = boolean
    }

}
