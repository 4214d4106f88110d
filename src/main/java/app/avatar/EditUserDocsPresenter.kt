/*
 * Drives the user-documents edit screen with an Elm-style store. UI input reaches the store
 * through sendMsg and sendAvatarMsg, and AvatarReducer::update turns it into new state and
 * effects. Effects go to this presenter and to two picture effect handlers adapted through
 * mapHandler. Each state change is projected into four view fields, and each field is pushed to
 * the view only when its value changes. onStart must run before the screen relies on effects or
 * view updates, because it both attaches the handlers and starts the state subscriptions.
 */
package app.avatar

import app.avatar.effects.ValidateAvatarEffectHandler as AvatarValidationEffectHandler
import app.avatar.effects.FileSystemEffectHandler
import app.elm.EffectHandler
import app.elm.Feature
import app.elm.attachEffects
import app.elm.mapHandler
import app.ui.base.BasePresenter
import avatarupload.AvatarReducer
import picture.PictureReducer
import ru.syneren.youfix.ui.lanratra.entity.LocalUserData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class EditUserDocsPresenter(
    deps: BasePresenter.Dependencies,
    userData: LocalUserData,
    runtimeContext: CoroutineContext,
    private val fileSystemEffectHandlerFactory: FileSystemEffectHandler.Factory,
    private val validateAvatarEffectHandlerFactory: AvatarValidationEffectHandler.Factory,
) : BasePresenter<EditUserDocsView, LanraTraView, LocalUserDataListener>(deps), EffectHandler<AvatarReducer.Msg, AvatarReducer.Effect>
{
    /**
     * The initial state is built from userData. It also seeds the initial values of the view
     * properties declared at the bottom of the class.
     */
    private val feature = AvatarReducer.initialState(userData)
    private val store = Feature(
        feature,
        AvatarReducer.noEffects(),
        AvatarReducer::update,
        this,
        runtimeContext
    )

    /**
     * isRemovable compares the current picture URL with the initial one. It is false while the
     * original picture is shown and true once a different picture has replaced it.
     */
    private fun toAvatarViewModel(avatarState: PictureReducer.State) : EditUserDocsView.Avatar{
        return EditUserDocsView.Avatar(
            url = avatarState.currentPictureUrl,
            isLoadingShowed = avatarState.isLoadingShowed,
            isRemovable = avatarState.currentPictureUrl != avatarState.initialPictureUrl
        )
    }

    // Lets a picture effect handler serve this feature: its events are wrapped into Msg.UploadAvatar,
    // this feature's effects are turned into picture effects.
    private fun adaptEffects(handler: EffectHandler<PictureReducer.Event, PictureReducer.Effect>) : EffectHandler<AvatarReducer.Msg, AvatarReducer.Effect> {
        return mapHandler(
            handler,
            { AvatarReducer.Msg.UploadAvatar(it) },
            { eff: AvatarReducer.Effect -> AvatarReducer.unwrapEffect(eff) }
        )
    }

    private fun bindFeature() {
        store.attachEffects(
            this,
            this,
            adaptEffects(fileSystemEffectHandlerFactory.create(this)),
            adaptEffects(validateAvatarEffectHandlerFactory.create(this)),
        )
    }

    private fun subscribeOnStateChanges() {
        // distinctUntilChanged compares each projected value with the previous one using equals.
        // An edit to one text field therefore does not re-set the avatar or the other fields.
        store.state.map { toAvatarViewModel(it.avatarState) }
            .distinctUntilChanged()
            .onEach { view::avatar.set(it) }
            .launchIn(this)

        store.state.map { it.textFieldsState.curp }
            .distinctUntilChanged()
            .onEach { view::curp.set(it) }
            .launchIn(this)

        store.state.map { it.textFieldsState.firstName }
            .distinctUntilChanged()
            .onEach { view::firstName.set(it) }
            .launchIn(this)

        store.state.map { it.textFieldsState.lastName }
            .distinctUntilChanged()
            .onEach { view::lastName.set(it) }
            .launchIn(this)
    }

    /**
     * Display effects use getRespondState() with a safe call, so they are dropped when it returns
     * null. Navigation uses requireRouter() instead.
     */
    override fun handle(effect: AvatarReducer.Effect, dispatch: (AvatarReducer.Msg) -> Unit) {
        when(effect){
            is AvatarReducer.Effect.UploadAvatar -> {
                getRespondState()?.showSortOrder(effect.effect)
            }
            is AvatarReducer.Effect.NavigateToReview -> {
                requireRouter().onUserDataLoaded(effect.userData)
            }

            is AvatarReducer.Effect.ShowErrors -> {
                getRespondState()?.showDocuments(effect.invalidFields)
            }
        }
    }

    /**
     * Handlers are attached before the state flows are collected, and the collectors run in this
     * presenter's coroutine scope.
     */
    override fun onStart() {
        bindFeature()
        subscribeOnStateChanges()
    }

    /**
     * Picture events are wrapped in Msg.UploadAvatar, the same wrapper that adaptEffects applies
     * to handler events.
     */
    fun sendAvatarMsg(msg: PictureReducer.Event) {
        store.accept(AvatarReducer.Msg.UploadAvatar(msg))
    }

    fun sendMsg(msg: AvatarReducer.Msg){
        store.accept(msg)
    }

    val view = object : EditUserDocsView {
        // Each property starts from the store's initial state, so the view holds valid values
        // before the first emission.
        override var avatar: EditUserDocsView.Avatar by store({ it::avatar }, toAvatarViewModel(feature.avatarState))
        override var curp: String? by store({ it::curp }, feature.textFieldsState.curp)
        override var firstName: String? by store({ it::firstName }, feature.textFieldsState.firstName)
        override var lastName: String? by store({ it::lastName }, feature.textFieldsState.lastName)
    }
}
