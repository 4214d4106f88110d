/*
 * Keeps one pending offer action in memory and carries it across activity recreation through the
 * activity's SavedStateRegistry. Construction attaches a lifecycle observer to the activity if it
 * is still referenced. On ON_CREATE the saver registers itself as the state provider and restores
 * any saved action. Saving writes the action as JSON into a Bundle, and restoring decodes it,
 * logging and skipping any decode failure.
 */
package data.offer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import app.common2.Logger2
import app.domain.offer.OfferActionHolder
import kotlinx.serialization.json.Json
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import java.lang.ref.WeakReference

class OfferActionSaver(
    activity: WeakReference<AppCompatActivity>,
    loggerFactory: Logger2.LoggerFactory,
) : OfferActionHolder, SavedStateRegistry.SavedStateProvider {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    private var offerAction: OfferAction? = null

    override var action: OfferAction?
        get() = offerAction
        set(value) { offerAction = value }

    init {
        // If the weak reference is already cleared, nothing is observed and the action lives only
        // in memory.
        activity.get()?.observeLifecycle()
    }

    private fun SavedStateRegistryOwner.observeLifecycle() = lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            this.savedStateRegistry.apply {
                registerSavedStateProvider(SAVED_STATE_PENDING_OFFER_CARD_ACTION_DAO, this@OfferActionSaver)
                // Restored state is read at ON_CREATE because the registry can hand it back only
                // after it has been restored; a null result means nothing was saved, so action
                // keeps its current value.
                consumeRestoredStateForKey(SAVED_STATE_PENDING_OFFER_CARD_ACTION_DAO)?.let(::restoreState)
            }
        }
    })

    private fun restoreState(bundle: Bundle) {
        bundle.getString(OFFER_ACTION_KEY)?.let { string ->
            try {
                action = Json.decodeFromString(OfferAction.serializer(), string)
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }

    override fun saveState(): Bundle = bundleOf(
        OFFER_ACTION_KEY to action?.let { Json.encodeToString(OfferAction.serializer(), it) }
    )

    companion object {
        private const val SAVED_STATE_PENDING_OFFER_CARD_ACTION_DAO =
            "SAVED_STATE_PENDING_OFFER_CARD_ACTION_DAO"

        private const val OFFER_ACTION_KEY = "OFFER_ACTION_KEY"
    }
}
