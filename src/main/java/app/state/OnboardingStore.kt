/*
 * Holds onboarding progress as a MutableStateFlow backed by a JSON preference, so any value
 * assigned to the flow is written to the store by a collector running in this class's own scope.
 * The flow is built lazily from the stored value. A logout event resets it to a fresh
 * Onboarding(), which then reaches storage through the same collector.
 */
package app.state

import app.base.AppCoroutineScope
import app.common2.Logger2
import app.logout.LogoutEventSource2
import app.preferences.RawPreferenceStore
import app.preferences.serializablePreference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import kotlinx.serialization.json.Json
import onboarding2.OnboardingDao
import ru.syneren.youfix.entity.Onboarding

class OnboardingStore(
    store: RawPreferenceStore,
    json: Json,
    appScope: AppCoroutineScope,
    workContext: CoroutineContext,
    logoutSource: LogoutEventSource2,
    private val loggerFactory: Logger2.LoggerFactory,
) : OnboardingDao {

    /**
     * Combines the app scope with workContext and the SkipGlobalCancellation element, and both
     * collectors started in this class run in the result.
     */
    private val scope =
        appScope + workContext + AppCoroutineScope.CancellationElement.SkipGlobalCancellation

    private val logger by lazy { loggerFactory.forClass(this::class) }

    private var _onboarding by store.serializablePreference(
        json = json,
        serializer = Onboarding.serializer(),
        key = "UserOnboarding",
        defaultValue = Onboarding(),
    )

    /**
     * A StateFlow hands its current value to a new collector, so the stored value is written back
     * once right after setup. Assigning a value equal to the current one emits nothing, so that
     * value is not written again.
     */
    override val onboarding: MutableStateFlow<Onboarding> by lazy {
        MutableStateFlow(_onboarding).also {
            subscribeOnChanges(it)
        }
    }

    // Persists every emitted onboarding state.
    private fun subscribeOnChanges(flow: Flow<Onboarding>) {
        // Each emission is written to the preference and then logged at warn level.
        flow.onEach { _onboarding = it; logger.warn("Onboarding = $it") }
            .launchIn(scope)
    }

    /**
     * Reading onboarding here forces its lazy setup, which starts the persisting collector.
     */
    init {
        // Onboarding progress starts over after logout.
        logoutSource.eventFlow.onEach { onboarding.value = Onboarding() }.launchIn(scope)
    }
}
