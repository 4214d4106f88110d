/*
 * Reduces the avatar-and-profile form: update takes a State and a Msg and returns the next State
 * plus Effects for the caller to run. Picture events go to PictureReducer, and its effects are
 * wrapped as UploadAvatar so one effect set covers both parts; unwrapEffect pulls them back out.
 * Text edits replace one field. Submit validates the fields and emits either NavigateToReview or
 * ShowErrors.
 */
package avatarupload

import picture.PictureReducer
import ru.syneren.youfix.ui.lanratra.entity.LocalUserData

object AvatarReducer {
    enum class Field {
        CURP,
        FirstName,
        LastName
    }

    sealed interface Msg {
        object Load : Msg
        data class UploadAvatar(val msg: PictureReducer.Event) : Msg
        data class OnTextFieldChanged(val field: Field, val text: String?) : Msg
        object Submit : Msg
    }

    sealed interface Effect {
        data class UploadAvatar(val effect: PictureReducer.Effect) : Effect
        data class ShowErrors(val invalidFields: Set<Field>) : Effect
        data class NavigateToReview(val userData: LocalUserData) : Effect
    }

    data class TextFieldsState(
        val curp: String?,
        val firstName: String?,
        val lastName: String?,
    )

    data class State(
        val avatarState: PictureReducer.State,
        val textFieldsState: TextFieldsState
    )

    fun noEffects(): Set<Effect> {
        return emptySet()
    }

    /**
     * Seeds the picture state under a fixed key and copies the three text fields from userData, so
     * the form opens prefilled.
     */
    fun initialState(userData: LocalUserData): State {
        return State(
            avatarState = PictureReducer.createState(
                key = "AVATAR_KEY",
                initialPictureUrl = userData.initialPictureUrl,
                currentPictureUrl = userData.currentPictureUrl
            ),
            textFieldsState = TextFieldsState(
                curp = userData.curp,
                firstName = userData.firstName,
                lastName = userData.lastName
            )
        )
    }

    /**
     * The when is exhaustive over the sealed Msg, so a new message will not compile until it is
     * handled here.
     */
    fun update(state: State, msg: Msg): Pair<State, Set<Effect>> {
        return when (msg) {
            Msg.Load -> load(state)
            is Msg.UploadAvatar -> uploadAvatar(state, msg.msg)
            is Msg.OnTextFieldChanged -> onTextFieldChanged(state, msg)
            Msg.Submit -> submit(state)
        }
    }

    private fun load(state: State): Pair<State, Set<Effect>> {
        // The state is returned unchanged, and only the wrapped picture effects from cancelEffects
        // are passed on.
        val updateAvatarState = PictureReducer.cancelEffects()
        return state to updateAvatarState.wrapEffects()
    }

    private fun uploadAvatar(
        state: State,
        msg: PictureReducer.Event
    ): Pair<State, Set<Effect>> {
        val (avatarState, effect) = PictureReducer.reduce(state.avatarState, msg)
        return state.copy(avatarState = avatarState) to effect.wrapEffects()
    }

    private fun onTextFieldChanged(
        state: State,
        msg: Msg.OnTextFieldChanged
    ): Pair<State, Set<Effect>> {
        // Only the named field is replaced, and a null text is stored as it is, because validation
        // runs only on Submit.
        val textFieldsState = when (msg.field) {
            Field.CURP -> state.textFieldsState.copy(curp = msg.text)
            Field .FirstName -> state.textFieldsState.copy(firstName = msg.text)
            Field.LastName -> state.textFieldsState.copy(lastName = msg.text)
        }
        return state.copy(textFieldsState = textFieldsState) to noEffects()
    }

    private fun submit(state: State): Pair<State, Set<Effect>> {
        val errors = state.textFieldsState.invalidFields()
        val currentPictureUri = state.avatarState.currentPictureUrl

        // With valid fields but a null current picture, ShowErrors carries an empty set. The
        // requireNotNull calls below cannot throw, because invalidFields flags any null field.
        val effects = if (errors.isEmpty() && currentPictureUri != null) {
            val userData = LocalUserData(
                state.avatarState.initialPictureUrl,
                currentPictureUri,
                requireNotNull(state.textFieldsState.curp),
                requireNotNull(state.textFieldsState.firstName),
                requireNotNull(state.textFieldsState.lastName)
            )
            setOf(Effect.NavigateToReview(userData))
        } else {
            setOf(Effect.ShowErrors(errors))
        }
        return state to effects
    }

    private fun Set<PictureReducer.Effect>.wrapEffects(): Set<Effect> {
        return this.map { effect -> Effect.UploadAvatar(effect) }.toSet()
    }

    /**
     * Collects every failing field, so a 17-character CURP with a blank last name yields CURP and
     * LastName.
     */
    private fun TextFieldsState.invalidFields(): Set<Field> {
        return mutableSetOf<Field>().apply {
            // CURP must be exactly 18 characters long
            if (curp.isNullOrBlank() || curp.length != 18)
                add(Field.CURP)
            if (firstName.isNullOrBlank())
                add(Field.FirstName)
            if (lastName.isNullOrBlank())
                add(Field.LastName)
        }
    }

    /**
     * Returns null for ShowErrors and NavigateToReview, so a picture effect handler can skip them.
     */
    fun unwrapEffect(eff: Effect): PictureReducer.Effect? {
        return when(eff) {
            is Effect.UploadAvatar -> eff.effect
            else -> null
        }
    }
}
