/*
 * Exposes an onboarding flow as a Boolean flow. Each collection collects the source anew and maps
 * every value through OnboardingChangesCollector.
 */
package ui.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.Onboarding

class OnboardingChangesFlow(
    private val source: Flow<Onboarding>
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(OnboardingChangesCollector(collector))
    }
}
