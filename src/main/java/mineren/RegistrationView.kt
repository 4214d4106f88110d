/*
 * Declares the user actions of the registration screen: picking a social network, editing an
 * AuthField, continuing, going back and accepting policies.
 */
package mineren

import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms
import ru.syneren.youfix.entity.model.SocialNetwork

interface RegistrationView {
    fun onSocialNetworkSelected(socialNetwork: SocialNetwork)
    fun onFieldChanged(field: AuthField)
    fun onContinue()
    fun onBack()
    fun onPoliciesAccepted(
        privacyPolicy: PrivacyPolicy,
        serviceTerms: ServiceTerms
    )
}
