/*
 * Implements a pure reducer for choosing a picture by camera or gallery: reduce turns each Event
 * into a new State plus a set of Effects for the caller to run, and the results of those effects
 * come back as further Events. A gallery pick must pass a size check (GetFileSize, then
 * OnFileSizeReady) before ValidatePicture is emitted. A camera shot stores its URI and emits
 * TakePicture, and OnContinue later asks for validation. tempPictureUri holds the pending image
 * between these steps, and validation requires it to be set.
 */
package picture

import android.net.Uri

object PictureReducer {

    /**
     * 10485760 is 10 * 1024 * 1024 bytes; only sizes strictly above it are rejected, so a file of
     * exactly this size passes.
     */
    const val MAX_PICTURE_SIZE = 10485760L    //10MB

    /**
     * initialPictureUrl is the fallback restored on reset or rejection, while tempPictureUri holds
     * the image awaiting validation; isLoadingShowed stays true from receiving an image until a
     * size rejection or a validation result.
     */
    data class State(
        val key: Any,
        val initialPictureUrl: String?,
        val currentPictureUrl: String?,
        val tempPictureUri: Uri?,
        val isLoadingShowed: Boolean,
        val wasSuspiciousImagesChosen: Boolean,
    )

    sealed interface Event {
        object OnStart : Event
        data class OnTakePicturePermissionResult(val isGranted: Boolean) : Event
        object OnDismiss : Event
        data class OnTakePictureUriReady(val uri: Uri) : Event
        data class OnReceivePictureFromGallery(val uri: Uri) : Event
        data class OnFileSizeReady(val size: Long) : Event
        object OnContinue : Event
        data class OnImageValidationResult(val isImageValid: Boolean) : Event
        object OnReset : Event
    }

    sealed interface Effect {
        object RequestPermission : Effect
        object ShowPermissionRequest : Effect
        object LaunchCamera : Effect
        data class TakePicture(val uri: Uri) : Effect
        object ShowPolicies : Effect
        data class GetFileSize(val uri: Uri) : Effect
        object ShowFileTooLarge : Effect
        data class ValidatePicture(val uri: Uri) : Effect
        object CancelPicture : Effect
    }

    /**
     * currentPictureUrl defaults to initialPictureUrl, and every new state starts with no pending
     * image, no loading and no suspicious flag.
     */
    fun createState(
        key: Any,
        initialPictureUrl: String?,
        currentPictureUrl: String? = initialPictureUrl,
    ) = State(
        key = key,
        initialPictureUrl = initialPictureUrl,
        currentPictureUrl = currentPictureUrl,
        tempPictureUri = null,
        isLoadingShowed = false,
        wasSuspiciousImagesChosen = false,
    )

    fun reduce(state: State, msg: Event): Pair<State, Set<Effect>> {
        return when (msg) {
            Event.OnStart -> start(state)
            is Event.OnTakePicturePermissionResult -> onPermissionResult(state, msg)
            // OnDismiss leaves the state unchanged and only emits ShowPermissionRequest.
            Event.OnDismiss -> onTakePictureRequested(state)
            is Event.OnTakePictureUriReady -> onTakePictureUriReady(state, msg)
            is Event.OnReceivePictureFromGallery -> onGalleryPictureReceived(state, msg)
            is Event.OnFileSizeReady -> onFileSizeReady(state, msg)
            Event.OnContinue -> onValidateRequested(state)
            is Event.OnImageValidationResult -> onImageValidated(state, msg)
            Event.OnReset -> reset(state)
        }
    }

    /**
     * Returns the single CancelPicture effect regardless of any state.
     */
    fun cancelEffects(): Set<Effect.CancelPicture> {
        return setOf(Effect.CancelPicture)
    }

    private fun start(state: State) = state to setOf(Effect.RequestPermission)

    private fun onPermissionResult(state: State, msg: Event.OnTakePicturePermissionResult) =
        when (msg.isGranted) {
            true -> state to setOf(Effect.LaunchCamera)
            // A denied permission leaves the state unchanged and emits no effect.
            false -> state to setOf<Effect>()
        }

    private fun onTakePictureRequested(state: State) = state to setOf(Effect.ShowPermissionRequest)

    /**
     * The camera path skips the size check, so validation only starts once OnContinue arrives.
     */
    private fun onTakePictureUriReady(state: State, msg: Event.OnTakePictureUriReady) =
        state.copy(
            tempPictureUri = msg.uri,
            isLoadingShowed = true,
        ) to setOf(Effect.TakePicture(msg.uri))

    private fun onGalleryPictureReceived(state: State, msg: Event.OnReceivePictureFromGallery) =
        state.copy(
            tempPictureUri = msg.uri,
            isLoadingShowed = true,
        ) to setOf(Effect.GetFileSize(msg.uri))

    /**
     * For example, a size of 10485761 clears the pending URI, hides loading and emits
     * ShowFileTooLarge, while 10485760 goes straight on to validation.
     */
    private fun onFileSizeReady(state: State, msg: Event.OnFileSizeReady) =
        if (msg.size > MAX_PICTURE_SIZE) {
            state.copy(
                tempPictureUri = null,
                isLoadingShowed = false,
            ) to setOf(Effect.ShowFileTooLarge)
        } else {
            validatePicture(state)
        }

    private fun onValidateRequested(state: State) = validatePicture(state)

    /**
     * requireNotNull throws IllegalArgumentException when no image is pending, for example on
     * OnContinue after a too-large file has cleared tempPictureUri.
     */
    private fun validatePicture(state: State) =
        state to setOf(Effect.ValidatePicture(requireNotNull(state.tempPictureUri)))

    private fun onImageValidated(state: State, msg: Event.OnImageValidationResult) =
        if (msg.isImageValid) {
            // An accepted image becomes currentPictureUrl as the URI's string form, and no effect
            // follows.
            state.copy(
                currentPictureUrl = state.tempPictureUri?.toString(),
                tempPictureUri = null,
                isLoadingShowed = false,
            ) to emptySet<Effect>()
        } else {
            // A rejected image reverts to the initial URL, not the last accepted one, marks the
            // choice as suspicious and shows the picture policies.
            state.copy(
                currentPictureUrl = state.initialPictureUrl,
                tempPictureUri = null,
                isLoadingShowed = false,
                wasSuspiciousImagesChosen = true,
            ) to setOf(Effect.ShowPolicies)
        }

    /**
     * Only currentPictureUrl is restored; tempPictureUri, isLoadingShowed and
     * wasSuspiciousImagesChosen keep their values.
     */
    private fun reset(state: State) = state.copy(
        currentPictureUrl = state.initialPictureUrl,
    ) to setOf<Effect>()
}
