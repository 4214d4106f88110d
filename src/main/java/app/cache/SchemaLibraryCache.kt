/*
 * Exposes the schema library ETag, stored in preferences under SCHEMA_LIBRARY_E_TAG, as the
 * read-write name of a NamedEntity.
 */
package app.cache

import app.category.state.NamedEntity
import app.preferences.RawPreferenceStore
import app.preferences.eTagPreference

class SchemaLibraryCache(private val rawPreferences: RawPreferenceStore) : NamedEntity {

    private var eTag: String? by eTagPreference(rawPreferences, SCHEMA_LIBRARY_E_TAG)

    /**
     * Reads and writes pass straight to the preference delegate, and assigning null is allowed.
     */
    override var name: String?
        get() = eTag
        set(name) {
            eTag = name
        }

    private companion object {
        const val SCHEMA_LIBRARY_E_TAG = "SCHEMA_LIBRARY_E_TAG"
    }
}
