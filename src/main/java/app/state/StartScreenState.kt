/*
 * Remembers which start screen to open and an optional deep-link content across activity
 * recreation. On ON_CREATE it registers with the activity's saved-state registry and then consumes
 * any restored bundle. The screen is stored as its enum name and the content as nullable JSON.
 * Each value is restored on its own, so a bad value in one does not stop the other from loading.
 */
package app.state

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistry
import app.common2.Logger2
import app.user.startscreen.DeepLinkState
import app.user.startscreen.StartScreen
import java.lang.ref.WeakReference
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.model.DeepLink

internal class StartScreenState(
    activity: WeakReference<AppCompatActivity>,
    loggerFactory: Logger2.LoggerFactory,
    private val json: Json = Json {
        /**
         * Lets a saved deep link still decode when its JSON carries fields the current model
         * lacks.
         */
        ignoreUnknownKeys = true
    },
) : DeepLinkState, SavedStateRegistry.SavedStateProvider {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    // Used on a fresh start, and kept when the saved name cannot be parsed.
    override var screen: StartScreen = StartScreen.OFFER_SEARCH

    override var appContent: DeepLink.AppContent? = null

    init {
        activity.get()?.apply {
            lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    val state = this@StartScreenState
                    // Nothing is registered when the activity is gone, so the state then lives
                    // only in memory.
                    savedStateRegistry?.let { stateRegistry ->
                        stateRegistry.registerSavedStateProvider(SAVED_STATE_START_SCREEN_DAO, state)
                        stateRegistry.consumeRestoredStateForKey(SAVED_STATE_START_SCREEN_DAO)?.also(::restoreState)
                    }
                }
            })
        }
    }

    override fun saveState(): Bundle {
        // A null appContent is encoded as the JSON null literal, which the nullable serializer
        // decodes back to null.
        return bundleOf(
            START_SCREEN_KEY to screen.name,
            DEEP_LINK_KEY to json.encodeToString(DeepLink.AppContent.serializer().nullable, appContent)
        )
    }

    private fun restoreState(state: Bundle) {
        state.getString(START_SCREEN_KEY)?.also { screenName ->
            try {
                screen = StartScreen.valueOf(screenName)
            } catch (th: Throwable) {
                logger.error(th)
            }
        }
        // A decoding failure is logged and leaves appContent unchanged, while the screen restored
        // above still applies.
        state.getString(DEEP_LINK_KEY)?.also { encodeDeepLink ->
            try {
                appContent = json.decodeFromString(DeepLink.AppContent.serializer().nullable, encodeDeepLink)
            } catch (th: Throwable) {
                logger.error(th)
            }
        }
    }

    private companion object {
        const val START_SCREEN_KEY = "START_SCREEN_KEY"
        const val DEEP_LINK_KEY = "DEEP_LINK_KEY"
        const val SAVED_STATE_START_SCREEN_DAO: String =
            "SAVED_STATE_START_SCREEN_DAO"
    }
}
