package app.profile

import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms
import ru.syneren.youfix.entity.model.SocialNetwork

/**
 * The profile screen's one-off actions: documents, social sign-in and the onboarding tooltip.
 */
interface ProfileDocumentsView {

    fun openServiceTerms(serviceTerms: ServiceTerms)

    fun openPrivacyPolicy(privacyPolicy: PrivacyPolicy)

    fun showDetachConfirmation(typeSocialNetwork: SocialNetwork)

    fun openAppInStore(onError: (Throwable) -> Unit)

    fun flushAnalytics()

    /**
     * A function to invoke rather than showing the tooltip itself.
     */
    val onboardingTooltipAction: () -> Unit

    fun launchGoogleSignIn()

    fun launchFacebookLogin()

    fun showPrivacyDocumentPicker()

    fun showConfirmationResent()

    fun signOutFromGoogle()

}
