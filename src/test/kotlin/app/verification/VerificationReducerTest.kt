/*
 * Tests VerificationReducer as a pure function: reduce takes a state and a message and returns the
 * next state paired with the effects to run. The first test covers the three ways fetching the
 * verified data can fail. The second follows a successful fetch into confirmation and then a
 * repeated tap.
 */
package app.verification

import app.verification.VerificationReducer.Effect
import app.verification.VerificationReducer.LoadingState
import app.verification.VerificationReducer.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.syneren.youfix.entity.SumsubDataIsNotReadyYetException
import ru.syneren.youfix.entity.UserSumsubDataDuplicateException
import ru.syneren.youfix.ui.lanratra.entity.UserData

/** The verified-data screen's answers to the backend's refusals (data not ready yet, or a duplicate) and to the user's confirmation. */
class VerificationReducerTest {
    private val start = VerificationReducer.getInitialState()

    @Test
    fun `not-ready and duplicate data become screen states, other failures go to the global handler`() {
        val notReady = VerificationReducer.reduce(start, Message.OnFetchExecutorDataFailed(SumsubDataIsNotReadyYetException(409, "not ready")))
        // Each known refusal maps to its own loading state and asks for no effect.
        assertEquals(LoadingState.DataIsNotReady to emptySet<Effect>(), notReady.first.loadingState to notReady.second)
        val duplicate = VerificationReducer.reduce(start, Message.OnFetchExecutorDataFailed(UserSumsubDataDuplicateException(409, "duplicate")))
        assertEquals(LoadingState.DuplicatedData, duplicate.first.loadingState)
        val other = IllegalStateException("down")
        // An unknown failure leaves the state as it was and passes that same exception on in a
        // single effect.
        assertEquals(start to setOf(Effect.HandleGlobalException(other)), VerificationReducer.reduce(start, Message.OnFetchExecutorDataFailed(other)))
    }

    @Test
    fun `confirming turns the action loading on, and a second tap meanwhile sends nothing`() {
        val data = UserData(avatarUrl = "https://img/a.jpg", curp = "CURP1", firstName = "Marta", lastName = "Ruiz")
        // The data is loaded through the success message, so the later confirmation has data to
        // send.
        val loaded = VerificationReducer.reduce(start, Message.FetchExecutorDataSucceed(data)).first
        val (sending, effects) = VerificationReducer.reduce(loaded, Message.OnConfirmAvatar)
        assertEquals(true to setOf(Effect.SendConfirmedData(data)), sending.isActionLoadingShowed to effects)
        // From the sending state a second tap yields no effects, so the data is not sent twice.
        assertEquals(emptySet<Effect>(), VerificationReducer.reduce(sending, Message.OnConfirmAvatar).second)
    }
}
