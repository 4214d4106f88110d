/*
 * Declares a parameterless loader whose Result pairs the privacy policy with the service terms.
 */
package app.domain.user

import app.base.DataLoader
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms

interface GetPrivacyAndTermsUseCase : DataLoader<GetPrivacyAndTermsUseCase.Result, Unit> {
    data class Result(
        val privacyPolicy: PrivacyPolicy,
        val serviceTerms: ServiceTerms
    )
}
