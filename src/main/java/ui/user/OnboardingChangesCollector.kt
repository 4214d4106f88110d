/*
 * For each onboarding value, forwards only its executor-portfolio flag downstream, suspending
 * until the downstream collector accepts it.
 */
package ui.user

import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.Onboarding

class OnboardingChangesCollector(
    private val downstream: FlowCollector<Boolean>
): FlowCollector<Onboarding> {

    override suspend fun emit(value: Onboarding) {
        downstream.emit(value.shouldExecutorPortfolioOnboardingBeShown)
    }
}
