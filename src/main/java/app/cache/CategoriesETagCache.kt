/*
 * Persists the categories ETag in preferences under CATEGORIES_E_TAG; setName writes it, and this
 * class offers no read path.
 */
package app.cache

import app.category.state.NameWriter
import app.preferences.RawPreferenceStore
import app.preferences.eTagPreference

class CategoriesETagCache(preferences: RawPreferenceStore) : NameWriter {
    private var eTag: String? by eTagPreference(preferences, "CATEGORIES_E_TAG")

    override fun setName(name: String?) {
        eTag = name
    }
}
