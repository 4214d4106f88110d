/*
 * Holds the current offer search filter as a StateFlow that starts at OfferSearchFilter.Initial.
 * On a logout or login event it is set back to Initial, and each value it takes is logged at warn
 * level. All three collectors run in a scope built from the app scope, the work context and
 * SkipGlobalCancellation.
 */
package data.offer

import app.base.AppCoroutineScope
import app.base.AppCoroutineScope.CancellationElement.SkipGlobalCancellation
import app.common2.Logger2
import app.common2.Logger2.LoggerFactory
import app.logout.LogoutEventSource2
import app.offers.search.CacheGatewayKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import ru.syneren.youfix.domain.auth.AuthEventSource
import ru.syneren.youfix.entity.offer.OfferSearchFilter
import kotlin.coroutines.CoroutineContext

class OfferSearchFilterSourceImpl(
    workContext: CoroutineContext,
    appScope: AppCoroutineScope,
    private val loggerFactory: LoggerFactory,
    private val logoutSource: LogoutEventSource2,
    private val userLoginSource: AuthEventSource
) : CacheGatewayKey {

    private val scope = appScope + workContext + SkipGlobalCancellation

    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * Because this is lazy, the three subscriptions start only on the first read of filter, and
     * events emitted before that read don't reset anything.
     */
    override val filter: MutableStateFlow<OfferSearchFilter> by lazy {

        MutableStateFlow<OfferSearchFilter>(OfferSearchFilter.Initial()).apply {
            subscribeOnFilterChanges(this, logger)
            subscribeOnLogoutSource(this)
            subscribeOnUserLogin(this)
        }
    }

    private fun subscribeOnFilterChanges(
        flow: Flow<OfferSearchFilter>,
        logger: Logger2
    ) {

        // A StateFlow gives its current value to a new collector first, so Initial is logged right
        // away, and an assigned value equal to the current one isn't logged again.
        flow.onEach { logger.warn("Filter = $it") }
            .launchIn(scope)
    }

    private fun subscribeOnLogoutSource(filter: MutableStateFlow<OfferSearchFilter>) {

        // Resetting on both logout and login clears any filter left over from the previous
        // account.
        logoutSource.eventFlow.onEach { filter.value = OfferSearchFilter.Initial() }
            .launchIn(scope)
    }

    private fun subscribeOnUserLogin(filter: MutableStateFlow<OfferSearchFilter>) {

        userLoginSource.events.onEach { filter.value = OfferSearchFilter.Initial() }
            .launchIn(scope)
    }
}
