/*
 * Keeps a pending offer card action by passing every read and write of action to the wrapped
 * OfferActionHolder, and sets it to null each time the auth logout notifier emits. The
 * subscription is launched from init into a scope built from the app scope, SkipGlobalCancellation
 * and the work context.
 */
package data.offer

import app.base.AppCoroutineScope
import app.base.AppCoroutineScope.CancellationElement.SkipGlobalCancellation
import app.domain.offer.OfferActionHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import kotlin.coroutines.CoroutineContext

class ClearablePendingOfferCardActionDao(
    private val dao: OfferActionHolder,
    appScope: AppCoroutineScope,
    workContext: CoroutineContext,
    userQuitAuthSource: AuthLogoutNotifier
) : OfferActionHolder {

    /**
     * Must stay above init, since initializers run in source order and the subscription launches
     * into this scope.
     */
    private val scope = appScope + SkipGlobalCancellation + workContext

    init {
        subscribeOnAuthStageSource(userQuitAuthSource)
    }

    private fun subscribeOnAuthStageSource(userQuitAuthSource: AuthLogoutNotifier) {

        userQuitAuthSource.logoutEvents
            .onEach { action = null }
            .launchIn(scope)
    }

    override var action: OfferAction?
        get() = dao.action
        set(value) {
            dao.action = value
        }
}
