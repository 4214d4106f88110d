/*
 * Holds the selected categories for one activity and carries them across activity recreation
 * through the SavedStateRegistry, as a JSON string in the saved Bundle. On the activity's
 * ON_CREATE event, the store registers itself as the state provider for its key and consumes any
 * restored bundle, decoding it back into the set. Callers read the live mutable set through
 * getCategories or replace it with setSelectedCategories, and saveState encodes whatever the set
 * holds at save time.
 */
package app.cache

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistry
import app.category2.CategorySetProvider
import app.common2.Logger2
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.model.Category
import java.lang.ref.WeakReference
import java.util.LinkedHashSet

class SelectedCategoriesStore(
    activity: WeakReference<AppCompatActivity>,
    private val loggerFactory: Logger2.LoggerFactory,
    private val json: Json = Json { ignoreUnknownKeys = true }
) : CategorySetProvider, SavedStateRegistry.SavedStateProvider {

    // Lazy, so loggerFactory is consulted only when a restore error is logged.
    private val logger by lazy {
        loggerFactory.forClass(this::class)
    }

    // LinkedHashSet keeps insertion order, and the JSON encoding preserves that order.
    private var selectedCategories: MutableSet<Category> = LinkedHashSet()

    init {
        // Only a weak reference is held; if the activity is already gone, nothing is registered
        // and the selection stays empty and unsaved.
        val activity = activity.get()
        activity?.apply {
            // Once the activity is created, register for state saving and restore the previous selection
            lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_CREATE) {
                        // SavedStateRegistry rejects a second provider under the same key, so a
                        // second store on the same activity would fail here.
                        savedStateRegistry.run {
                            registerSavedStateProvider(SAVED_STATE_KEY, this@SelectedCategoriesStore)
                            // The registry hands back the restored bundle once and then drops it,
                            // so the restore runs only on the first create after recreation.
                            consumeRestoredStateForKey(SAVED_STATE_KEY)?.also(::restoreSelectedCategories)
                        }
                    }
                }
            )
        }
    }

    private fun restoreSelectedCategories(state: Bundle) {
        // A missing key leaves the current selection unchanged; undecodable JSON is logged and
        // replaced with an empty set.
        state.getString(KEY_SELECTED_CATEGORIES)?.also { serializedCategories ->
            selectedCategories = runCatching {
                json.decodeFromString(SetSerializer(Category.serializer()), serializedCategories).toMutableSet()
            }.getOrElse {
                logger.error(it, "Error while fetching saved selected directions.")
                LinkedHashSet()
            }
        }
    }

    // Returns the internal set itself, so edits made by callers change what the next saveState
    // writes.
    override fun getCategories(): MutableSet<Category> = selectedCategories

    // Example: a selection of two categories saves a Bundle with one String entry holding a
    // two-element JSON array.
    override fun saveState(): Bundle = bundleOf(
        KEY_SELECTED_CATEGORIES to
            json.encodeToString(SetSerializer(Category.serializer()), getCategories())
    )


    // Copies the input, so later changes to the caller's set do not leak into the store.
    fun setSelectedCategories(selectedCategories: Set<Category>) {
        this.selectedCategories = selectedCategories.toMutableSet()
    }

    companion object {
        /**
         * The registry key under which this provider's Bundle is saved and restored.
         */
        private const val SAVED_STATE_KEY = "SELECTED_CATEGORY_DAO"
        private const val KEY_SELECTED_CATEGORIES = "SELECTED_CATEGORIES"
    }
}
