/*
 * Runs the verification screen as a pure reducer: `reduce` takes the current State and a Message
 * and returns the next State plus a set of Effects, which are run elsewhere and whose results come
 * back as Messages. A successful fetch or an edited-data result fills the recognized data and an
 * avatar sub-state owned by PictureReducer. Avatar events go to PictureReducer, and its effects
 * are wrapped into this reducer's Effect type. Confirming sends the data directly, or first
 * uploads a changed avatar and sends once the upload completes; the confirmation result then picks
 * the review navigation.
 */
package app.verification

import android.net.Uri
import app.analytics.AnalyticsEvent
import app.analytics.SentDocIndividualEvent
import app.analytics.UserDataNotCorrectedEvent
import app.analytics.VerifyUserDataScreen
import app.progress.ProgressStatus
import picture.PictureReducer
import ru.syneren.youfix.entity.SumsubDataIsNotReadyYetException
import ru.syneren.youfix.entity.UserSumsubDataDuplicateException
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.ui.lanratra.entity.LocalUserData
import ru.syneren.youfix.ui.lanratra.entity.UserData

object VerificationReducer {
    /**
     * `recognizedData` and `avatarState` stay null until a fetch succeeds or edited data arrives.
     * `isDataEdited` is set only by edited data and is never cleared. `isActionLoadingShowed` is
     * set by a confirm and cleared by a confirm failure, a confirm success or an upload error.
     */
    data class State(
            val recognizedData: RecognizedData?,
            val loadingState: LoadingState,
            val avatarState: PictureReducer.State?,
            val isDataEdited: Boolean,
            val isActionLoadingShowed: Boolean
    )

    /**
     * Picked only in onConfirmUserDataSucceed, in the order of its `when` branches.
     */
    enum class ReviewFinishNavigation {
        Accepted2Level,
        AcceptedHighLevel,
        AwaitDataAcceptance
    }

    data class RecognizedData(
            val curp: String,
            val firstName: String,
            val lastName: String
    )

    /**
     * Starts as Loading. A successful fetch moves it to Loaded, and two specific fetch exceptions
     * map to the last two values.
     */
    enum class LoadingState {
        Loading,
        Loaded,
        DataIsNotReady,
        DuplicatedData
    }

    sealed interface Effect {
        object ShowNothing: Effect
        data class HandleGlobalException(val exception: Exception) : Effect
        data class SendConfirmedData(val userData: UserData): Effect
        data class NavigateToEditUserData(val userData: LocalUserData) : Effect
        /**
         * Carries a PictureReducer effect through this reducer's effect set; unwrapEffect takes it
         * back out.
         */
        data class ChooseAvatarFeatureEff(val effect: PictureReducer.Effect) : Effect
        /**
         * This reducer always passes AVATAR_KEY as the key.
         */
        data class UploadPicture(val uri: Uri, val key: Any): Effect
        object CloseScreen: Effect
        data class NavigateToReviewSuccess(val reviewFinishNavigation: ReviewFinishNavigation): Effect
        data class LogAnalyticsEvent(val event: AnalyticsEvent): Effect
    }

    sealed interface Message {
        data class FetchExecutorDataSucceed(val userData: UserData): Message
        data class OnFetchExecutorDataFailed(val e: Exception) : Message
        object Initialize : Message
        data class ChooseAvatar(val msg: PictureReducer.Event) : Message
        object OnConfirmAvatar : Message
        data class OnConfirmUserDataFailed(val e: Exception) : Message
        data class OnConfirmUserDataSucceed(val user: User): Message
        object OnEditUserData : Message
        data class OnReceiveEditedData(val userData: LocalUserData) : Message
        data class OnNewPictureUploadingStatus(val uploadingStatus: ProgressStatus, val url: String?) : Message
        data class OnPictureUploadingError(val e: Exception) : Message
        object OnCloseClicked : Message
    }

    /**
     * Used both when building the avatar state and when requesting the upload, so both refer to
     * the same picture.
     */
    private const val AVATAR_KEY = "AVATAR_KEY"

    fun getInitialState(): State = State(null, LoadingState.Loading, null, false, false)

    fun getStartupEffects(): Set<Effect> = setOf(Effect.ShowNothing, Effect.LogAnalyticsEvent(VerifyUserDataScreen))

    /**
     * The `when` must cover every Message subtype, so adding a Message forces a new branch here.
     */
    fun reduce(state: State, msg: Message): Pair<State, Set<Effect>> = when (msg) {
        is Message.FetchExecutorDataSucceed -> onFetchExecutorDataSucceed(state, msg)
        is Message.OnFetchExecutorDataFailed -> onFetchExecutorDataFailed(state, msg)
        Message.Initialize -> onInitialize(state)
        is Message.OnReceiveEditedData -> onReceiveEditedData(state, msg)
        Message.OnConfirmAvatar -> onAvatarConfirmed(state)
        is Message.OnConfirmUserDataSucceed -> onConfirmUserDataSucceed(state, msg)
        is Message.OnConfirmUserDataFailed -> onConfirmUserDataFailed(state, msg)
        is Message.OnNewPictureUploadingStatus -> onNewPictureUploadingStatus(state, msg)
        is Message.OnPictureUploadingError -> onPictureUploadingError(state, msg)
        Message.OnEditUserData -> onEditUserData(state)
        Message.OnCloseClicked -> onCloseClicked(state)
        is Message.ChooseAvatar -> onChooseAvatar(state, msg.msg)
    }

    /**
     * Avatar events that arrive before any avatar state exists are dropped with no effects.
     */
    private fun onChooseAvatar(state: State, msg: PictureReducer.Event): Pair<State, Set<Effect>> {
        val avatarState = state.avatarState ?: return state to emptySet()
        val (newAvatarState, effects) = PictureReducer.reduce(avatarState, msg)
        return state.copy(avatarState = newAvatarState) to wrapEffects(effects)
    }

    private fun onAvatarConfirmed(state: State): Pair<State, Set<Effect>> {
        // Bails out without recognized data, which also lets the code below read
        // `state.recognizedData` as non-null.
        state.recognizedData ?: return state to emptySet()
        // A tap while a confirmation is already on its way sends nothing again.
        if (state.isActionLoadingShowed) return state to emptySet()
        val avatarState = state.avatarState ?: return state to emptySet()
        val avatarUrl = avatarState.currentPictureUrl ?: return state to emptySet()
        // A changed avatar must be uploaded before sending. For example, initial "a" and current
        // "b" yields UploadPicture, while equal URLs send the data with the existing URL at once.
        val effect = if (avatarUrl != avatarState.initialPictureUrl) {
            setOf(Effect.UploadPicture(Uri.parse(avatarUrl), AVATAR_KEY))
        } else {
            setOf(Effect.SendConfirmedData(
                    UserData(
                            avatarUrl = avatarUrl,
                            curp = state.recognizedData.curp,
                            firstName = state.recognizedData.firstName,
                            lastName = state.recognizedData.lastName
                    )))
        }

        // Set in both branches, so a second tap is ignored until a failure, success or upload
        // error clears it.
        return state.copy(isActionLoadingShowed = true) to effect
    }

    private fun onConfirmUserDataFailed(state: State, msg: Message.OnConfirmUserDataFailed): Pair<State, Set<Effect>> {
        return state.copy(isActionLoadingShowed = false) to setOf(Effect.HandleGlobalException(msg.e))
    }

    private fun onConfirmUserDataSucceed(state: State, msg: Message.OnConfirmUserDataSucceed): Pair<State, Set<Effect>> {
        // Branch order matters: edited data always waits for acceptance, even when a high level is
        // expected. Unedited data with an expected level of at least HIGH goes to
        // AcceptedHighLevel. Otherwise a current level of at most MEDIUM goes to Accepted2Level.
        // Any other case yields no navigation, only the analytics event.
        val navigationEffect: Effect? = when {
            state.isDataEdited -> Effect.NavigateToReviewSuccess(ReviewFinishNavigation.AwaitDataAcceptance)
            msg.user.expectedVerificationLevel >= VerificationLevel.HIGH -> Effect.NavigateToReviewSuccess(ReviewFinishNavigation.AcceptedHighLevel)
            msg.user.verificationLevel <= VerificationLevel.MEDIUM -> Effect.NavigateToReviewSuccess(ReviewFinishNavigation.Accepted2Level)
            else -> null
        }
        return state.copy(isActionLoadingShowed = false) to setOfNotNull(
                navigationEffect,
                Effect.LogAnalyticsEvent(SentDocIndividualEvent(
                        isDataEdited = state.isDataEdited,
                        isAvatarChanged = state.avatarState?.initialPictureUrl != state.avatarState?.currentPictureUrl
                ))
        )
    }

    private fun onInitialize(state: State): Pair<State, Set<Effect>> {
        // Leaves state unchanged and only emits PictureReducer's cancel effects, wrapped.
        return state to wrapEffects(PictureReducer.cancelEffects())
    }

    private fun onReceiveEditedData(state: State, msg: Message.OnReceiveEditedData): Pair<State, Set<Effect>> {
        // Keeps both the initial and current picture URLs, so a changed avatar still triggers an
        // upload on confirm. `loadingState` is left as it was.
        return state.copy(
                recognizedData = RecognizedData(curp = msg.userData.curp, firstName = msg.userData.firstName, lastName = msg.userData.lastName),
                avatarState = PictureReducer.createState(AVATAR_KEY, msg.userData.initialPictureUrl, msg.userData.currentPictureUrl),
                isDataEdited = true
        ) to emptySet()
    }

    private fun onFetchExecutorDataFailed(state: State, msg: Message.OnFetchExecutorDataFailed): Pair<State, Set<Effect>> {
        // The two recognized exceptions become screen states with no global handling. Any other
        // exception leaves `loadingState` unchanged and goes to the global handler.
        return when (msg.e) {
            is SumsubDataIsNotReadyYetException -> state.copy(
                    loadingState = LoadingState.DataIsNotReady
            ) to emptySet()
            is UserSumsubDataDuplicateException -> state.copy(
                    loadingState = LoadingState.DuplicatedData
            ) to emptySet()
            else -> {
                state to setOf(Effect.HandleGlobalException(msg.e))
            }
        }
    }

    private fun onFetchExecutorDataSucceed(state: State, msg: Message.FetchExecutorDataSucceed): Pair<State, Set<Effect>> {
        return state.copy(
                recognizedData = RecognizedData(curp = msg.userData.curp, firstName = msg.userData.firstName, lastName = msg.userData.lastName),
                loadingState = LoadingState.Loaded,
                avatarState = PictureReducer.createState(AVATAR_KEY, msg.userData.avatarUrl)
        ) to emptySet()
    }

    private fun onNewPictureUploadingStatus(state: State, msg: Message.OnNewPictureUploadingStatus): Pair<State, Set<Effect>> {
        val effects: Set<Effect> = when (msg.uploadingStatus) {
            // Only a COMPLETED status with a URL sends the data, using the uploaded URL instead of
            // the local one. `requireNotNull` throws if the recognized data is missing.
            ProgressStatus.COMPLETED -> {
                if (msg.url != null) {
                    setOf(Effect.SendConfirmedData(
                            UserData(
                                    avatarUrl = msg.url,
                                    curp = requireNotNull(state.recognizedData).curp,
                                    firstName = state.recognizedData.firstName,
                                    lastName = state.recognizedData.lastName
                            )))
                } else {
                    emptySet()
                }
            }
            else -> {
                emptySet()
            }
        }
        return state to effects
    }

    private fun onEditUserData(state: State): Pair<State, Set<Effect>> {
        val avatarState = state.avatarState
        val recognizedData = state.recognizedData
        // Editing is only offered once both the recognized data and the avatar state exist.
        val localUserData =
            if (recognizedData != null && avatarState != null) {
                LocalUserData(
                        initialPictureUrl = avatarState.initialPictureUrl,
                        currentPictureUrl = avatarState.currentPictureUrl,
                        curp = recognizedData.curp,
                        firstName = recognizedData.firstName,
                        lastName = recognizedData.lastName
                )
            } else {
                null
            }


        return if (localUserData != null) {
            // Navigation to the editor is logged as UserDataNotCorrectedEvent.
            state to setOf(
                    Effect.NavigateToEditUserData(localUserData),
                    Effect.LogAnalyticsEvent(UserDataNotCorrectedEvent)
            )
        } else {
            state to emptySet()
        }
    }

    private fun onPictureUploadingError(state: State, msg: Message.OnPictureUploadingError): Pair<State, Set<Effect>> {
        // Clearing the flag lets the user confirm again after a failed upload.
        return state.copy(isActionLoadingShowed = false) to setOf(Effect.HandleGlobalException(msg.e))
    }

    private fun onCloseClicked(state: State): Pair<State, Set<Effect>> {
        return state to setOf(Effect.CloseScreen)
    }

    /**
     * Returns the inner picture effect for wrapped effects and null for every other effect, so the
     * caller can route each effect to the right handler.
     */
    fun unwrapEffect(eff: Effect): PictureReducer.Effect? {
        return (eff as? Effect.ChooseAvatarFeatureEff)?.effect
    }

    private fun wrapEffects(effects: Set<PictureReducer.Effect>): Set<Effect> {
        // Each inner effect gets its own wrapper, so distinct picture effects remain distinct in
        // the resulting set.
        return effects.map { Effect.ChooseAvatarFeatureEff(it) }.toSet()
    }
}
