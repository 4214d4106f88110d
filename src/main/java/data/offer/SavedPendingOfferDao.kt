/*
 * Holds a pending offer in memory and keeps it across activity recreation through the activity's
 * SavedStateRegistry. When the activity reaches ON_CREATE, the DAO registers itself as a saved
 * state provider and restores any bundle left under its key. saveState writes the offer as a JSON
 * string, and restoreState decodes it back into offer.
 */
package data.offer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import app.common2.Logger2.LoggerFactory
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import localoffer.LocalOfferStore
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import java.lang.ref.WeakReference

class SavedPendingOfferDao(
    activity: WeakReference<AppCompatActivity>,
    loggerFactory: LoggerFactory,
    private val json: Json
) : SavedStateRegistry.SavedStateProvider, LocalOfferStore {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    private var pendingOffer: LocalCreatedOffer? = null

    init {
        // Only the activity the weak reference still holds at construction is observed; if it is
        // already gone, nothing is registered and the offer stays in memory only.
        activity.get()?.also { it.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_CREATE) {
                    val savedStateRegistry = it.savedStateRegistry
                    // Registering a second provider under the same key throws
                    // IllegalArgumentException, so each activity supports only one of these DAOs.
                    savedStateRegistry.registerSavedStateProvider(SAVED_STATE_PENDING_OFFER_DAO, this@SavedPendingOfferDao)
                    savedStateRegistry.consumeRestoredStateForKey(SAVED_STATE_PENDING_OFFER_DAO)?.let {
                        restoreState(it)
                    }
                }
            }

        }) }

    }

    /**
     * A missing string leaves offer null, and a decode failure is logged without changing offer.
     */
    private fun restoreState(state: Bundle) {
        val serializedOffer = state.getString(OFFER_KEY)
        try {
            offer = serializedOffer?.let {
                json.decodeFromString(LocalCreatedOffer.serializer(), it)
            }

        } catch (e: Throwable) {
            logger.error(e)
        }
    }

    override var offer: LocalCreatedOffer?
        get() = pendingOffer
        set(value) {
            pendingOffer = value
        }

    override fun saveState(): Bundle {
        // The nullable serializer lets a null offer be encoded too, so the bundle always holds
        // this key.
        return bundleOf(OFFER_KEY to json.encodeToString(LocalCreatedOffer.serializer().nullable, offer))
    }

    companion object {
        private const val SAVED_STATE_PENDING_OFFER_DAO = "SAVED_STATE_PENDING_OFFER_DAO"
        private const val OFFER_KEY = "OFFER_KEY"

    }
}
