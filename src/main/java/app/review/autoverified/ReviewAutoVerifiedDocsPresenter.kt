/*
 * Runs a reducer-driven feature for reviewing automatically recognized documents and choosing an
 * avatar, and presents its state to a view. The presenter builds the Feature from the reducer's
 * initial state, startup effects and reduce function, and hands it incoming messages through
 * onWaitingUserInfo and onAvatarChosen. It is itself one of the feature's effect handlers, turning
 * navigation, error and analytics effects into router and tracker calls. In onCreate it attaches
 * all handlers, then projects three state slices into viewState, whose properties are backed by
 * store delegates.
 */
package app.review.autoverified

import app.analytics.EventConsumer
import app.analytics.WaitingUserInfoScreenEvent
import app.avatar.effects.ValidateAvatarEffectHandler as AvatarValidationEffectHandler
import app.avatar.effects.FileSystemEffectHandler
import app.elm.EffectHandler
import app.elm.Feature
import app.elm.attachEffects
import app.elm.mapHandler
import app.ui.base.BasePresenter
import app.verification.VerificationReducer as ReviewAutoVerifiedDocsFeature
import app.verification.VerificationReducer.Effect as Eff
import app.verification.VerificationReducer.LoadingState
import app.verification.VerificationReducer.Message as Msg
import app.verification.VerificationReducer.Message.ChooseAvatar
import app.verification.VerificationReducer.RecognizedData
import lanratra.review.data.ReviewAutoVerifiedDocsEffectHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import picture.PictureReducer as ChooseAvatarFeature

class ReviewAutoVerifiedDocsPresenter(
    deps: BasePresenter.Dependencies,
    featureRuntimeContext: CoroutineContext,
    private val reviewEffectHandlerFactory: ReviewAutoVerifiedDocsEffectHandler.ReviewAutoVerifiedDocsEffectHandlerFactory,
    private val fileSystemEffectHandlerFactory: FileSystemEffectHandler.Factory,
    private val validateAvatarEffectHandlerFactory: AvatarValidationEffectHandler.Factory,
    private val analytics: EventConsumer
) : BasePresenter<AvatarPresenter, AvatarActionListener, LocalUserDataView>(deps), EffectHandler<Msg, Eff> {

    /**
     * The feature's coroutines run in the presenter's own scope, so they live only as long as the
     * presenter does.
     */
    private val feature = Feature(
        initialState = ReviewAutoVerifiedDocsFeature.getInitialState(),
        initialEffects = ReviewAutoVerifiedDocsFeature.getStartupEffects(),
        update = ReviewAutoVerifiedDocsFeature::reduce,
        parentScope = this,
        runtimeContext = featureRuntimeContext
    )

    val viewState: AvatarPresenter = AvatarPresenterImpl()

    /**
     * Effects with no action here, such as SendConfirmedData and UploadPicture, are matched so
     * they fall through without side effects in this handler.
     */
    override fun handle(effect: Eff, dispatch: (event: Msg) -> Unit) {
        when (effect) {
            is Eff.HandleGlobalException -> handleError(effect.exception)
            is Eff.NavigateToEditUserData -> requireRouter().onEditUserData(effect.userData)
            is Eff.ChooseAvatarFeatureEff -> {
                // When getRespondState() returns null, the avatar effect is silently dropped.
                getRespondState()?.onAction(effect.effect)
            }
            // Closing the screen opens the offers search rather than returning to a previous
            // screen.
            Eff.CloseScreen -> requireRouter().openOffersSearch()
            is Eff.NavigateToReviewSuccess -> requireRouter().onDocsAccepted(effect.reviewFinishNavigation)
            is Eff.LogAnalyticsEvent -> analytics.track(effect.event)
            is Eff.ShowNothing -> Unit
            is Eff.SendConfirmedData -> Unit
            is Eff.UploadPicture -> Unit
        }
    }

    /**
     * The analytics event is tracked before the message reaches the reducer, whatever message is
     * passed.
     */
    fun onWaitingUserInfo(message: Msg) {
        analytics.track(WaitingUserInfoScreenEvent)
        feature.accept(message)
    }

    /**
     * Wraps the avatar event in a ChooseAvatar message so the same reducer handles it.
     */
    fun onAvatarChosen(event: ChooseAvatarFeature.Event) {
        feature.accept(ChooseAvatar(event))
    }

    // Adapts a ChooseAvatarFeature handler to this feature's messages and effects.
    private fun mapEffects(handler: EffectHandler<ChooseAvatarFeature.Event, ChooseAvatarFeature.Effect>): EffectHandler<Msg, Eff> =
        mapHandler(
            handler,
            ::ChooseAvatar,
            { eff: Eff -> (eff as? Eff.ChooseAvatarFeatureEff)?.effect }
        )

    /**
     * The presenter is passed both as the first argument and as the last handler. The two avatar
     * handlers go through mapEffects so they only see ChooseAvatarFeatureEff effects and report
     * back as ChooseAvatar messages.
     */
    private fun connectFeature() {
        feature.attachEffects(
            this,
            reviewEffectHandlerFactory.createHandler(this),
            mapEffects(fileSystemEffectHandlerFactory.create(this)),
            mapEffects(validateAvatarEffectHandlerFactory.create(this)),
            this
        )
    }

    /**
     * Each slice passes through distinctUntilChanged, so a viewState property is only written when
     * its own slice changes, not on every state emission.
     */
    private fun subscribeOnStateChanges() {
        with(feature) {
            state
                .map { it.recognizedData }
                .distinctUntilChanged()
                .onEach { viewState.recognizedData = it }
                .launchIn(this@ReviewAutoVerifiedDocsPresenter)

            state
                .map { it.loadingState }
                .distinctUntilChanged()
                .onEach { viewState.loadingState = it }
                .launchIn(this@ReviewAutoVerifiedDocsPresenter)

            // A null avatarState yields a null avatar. Otherwise the back-to-initial option shows
            // whenever the current URL differs from the initial one: initial "a" and current "b"
            // gives true, and both "a" gives false.
            state
                .map { it.avatarState }
                .map { avatarState ->
                    avatarState?.let {
                        Avatar(
                            isLoadingShowed = it.isLoadingShowed,
                            url = it.currentPictureUrl,
                            isBackToInitialPictureShowed = it.initialPictureUrl != it.currentPictureUrl
                        )
                    }
                }
                .distinctUntilChanged()
                .onEach { viewState.avatar = it }
                .launchIn(this@ReviewAutoVerifiedDocsPresenter)
        }
    }

    /**
     * Effect handlers are attached before the state subscriptions, and every effect and state is
     * also logged at debug level.
     */
    override fun onCreate() {
        connectFeature()
        subscribeOnStateChanges()
        feature.effectsFlow
            .onEach { logger.debug("New effects = $it") }
            .launchIn(this)
        feature.state
            .onEach { logger.debug("New state = $it") }
            .launchIn(this)
    }

    /**
     * Each property is stored through a property reference with a default: null for data and
     * avatar, Loading for the loading state.
     */
    private inner class AvatarPresenterImpl : AvatarPresenter {

        override var recognizedData: RecognizedData? by store({ it::recognizedData }, null)

        override var loadingState: LoadingState by store({ it::loadingState }, LoadingState.Loading)

        override var avatar: Avatar? by store({ it::avatar }, null)
    }
}
