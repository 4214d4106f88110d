/*
 * Loads the privacy policy and service terms in the app-wide scope and publishes them as a
 * StateFlow. The flow holds null until a load succeeds, and also after a failed load. start only
 * launches work while the value is still null, so calling it again after a failure retries the
 * load.
 */
package app.policy

import app.base.AppCoroutineScope
import app.base.loadWithoutParams
import app.domain.user.GetPrivacyAndTermsUseCase
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms

class PoliciesSource(
        private val getPrivacyPolicyAndTherms: GetPrivacyAndTermsUseCase,
        private val appScope: AppCoroutineScope,
        private val workContext: CoroutineContext,
) {

    private val policiesFlow = MutableStateFlow<Policies?>(null)
    /**
     * Exposes the state read-only, so only this class can write a value.
     */
    val policies: StateFlow<Policies?>
        get() = policiesFlow

    fun start() = with(policiesFlow) {
        if (value == null) {
            appScope.launch(workContext) {
                value = try {
                    getPrivacyPolicyAndTherms
                            .loadWithoutParams()
                            .let { Policies(it.privacyPolicy, it.serviceTerms) }
                } catch (@Suppress("TooGenericExceptionCaught") ce: CancellationException) {
                    throw ce
                } catch (@Suppress("TooGenericExceptionCaught") th: Throwable) {
                    // Any other failure leaves the value null, which lets a later start try again.
                    null
                }
            }
        }
    }

    data class Policies(val privacyPolicy: PrivacyPolicy, val serviceTerms: ServiceTerms)
}
