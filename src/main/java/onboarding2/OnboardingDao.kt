/*
 * Holds the current onboarding flags as a mutable state flow. Callers update it by copying the
 * current value.
 */
package onboarding2

import kotlinx.coroutines.flow.MutableStateFlow
import ru.syneren.youfix.entity.Onboarding

interface OnboardingDao {

    val onboarding: MutableStateFlow<Onboarding>
}
