/*
 * Keeps a pending locally created offer by passing every read and write of offer straight to the
 * wrapped LocalOfferStore, and sets it to null whenever either logout flow emits. Both
 * subscriptions start in init and run in a scope made from the app scope, SkipGlobalCancellation
 * and the work context, so the clearing runs on that context, not on the caller's thread.
 */
package data.offer

import app.base.AppCoroutineScope
import app.base.AppCoroutineScope.CancellationElement.SkipGlobalCancellation
import app.logout.LogoutEventSource2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import localoffer.LocalOfferStore
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import kotlin.coroutines.CoroutineContext

class ClearableDeferredOfferDao(
    private val pendingOfferDao: LocalOfferStore,
    logoutSource: LogoutEventSource2,
    appScope: AppCoroutineScope,
    workContext: CoroutineContext,
    userQuitAuthSource: AuthLogoutNotifier
) : LocalOfferStore {

    /**
     * Declared above init on purpose, because Kotlin runs property initializers and init blocks in
     * source order, so the scope already exists when the subscriptions call launchIn.
     */
    private val scope = appScope + SkipGlobalCancellation + workContext

    init {
        subscribeOnUserLogout(logoutSource)
        subscribeOnAuthStageSource(userQuitAuthSource)
    }

    private fun subscribeOnAuthStageSource(userQuitAuthSource: AuthLogoutNotifier) {

        userQuitAuthSource.logoutEvents
            .onEach { offer = null }
            .launchIn(scope)
    }

    private fun subscribeOnUserLogout(logoutSource: LogoutEventSource2) {

        logoutSource.eventFlow.
            onEach { offer = null }.
            launchIn(scope)
    }

    override var offer: LocalCreatedOffer?
        get() = pendingOfferDao.offer
        set(value) {
            pendingOfferDao.offer = value
        }
}
