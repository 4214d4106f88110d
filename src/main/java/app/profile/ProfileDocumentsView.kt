package app.profile

import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms
import ru.syneren.youfix.entity.model.SocialNetwork

/**
 * Documents section; onLoaded, onLoadFailed and onRetry report the load lifecycle.
 */
interface ProfileDocumentsView {

    fun showServiceTerms(terms: ServiceTerms)

    fun showPrivacyPolicy(policy: PrivacyPolicy)

    fun showSocialNetwork(socialNetwork: SocialNetwork)

    fun onError(block: (Throwable) -> Unit)

    fun onComplete()

    /**
     * Returns a function to invoke rather than starting loading itself.
     */
    fun dataStream(): () -> Unit

    fun onLoaded()

    fun onLoadFailed()

    fun onRetry()

    fun showDocumentsLoading()

    fun hideDocuments()

}
