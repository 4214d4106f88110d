/*
 * Keeps the base offer schema and its ETag in a RawPreferenceStore and exposes both as read-write
 * properties for OfferSchemaEditor. name maps to the ETag preference, and schema maps to a
 * LibraryOfferSchema preference serialized with the supplied Json. The two values live under
 * separate keys and are written independently, so a caller that changes one must also set the
 * other to keep them matching.
 */
package app.cache

import app.category.state.OfferSchemaEditor
import app.preferences.RawPreferenceStore
import app.preferences.eTagPreference
import app.preferences.serializablePreference
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

class OfferSchemaCache(preferences: RawPreferenceStore, json: Json) : OfferSchemaEditor {

    private var eTag: String? by eTagPreference(preferences, BASE_OFFER_SCHEMA_E_TAG)

    /**
     * The nullable serializer lets a null schema be written and read back through this delegate.
     */
    private var storedSchema: LibraryOfferSchema? by preferences.serializablePreference(
        json,
        LibraryOfferSchema.serializer().nullable,
        BASE_OFFER_SCHEMA,
        null
    )

    override var name: String?
        get() = eTag
        set(name) {
            eTag = name
        }

    /**
     * Each read goes through the preference delegate rather than an in-memory copy.
     */
    override var schema: LibraryOfferSchema?
        get() = storedSchema
        set(schema) {
            this.storedSchema = schema
        }

    private companion object {
        const val BASE_OFFER_SCHEMA_E_TAG = "BASE_OFFER_SCHEMA_E_TAG"
        const val BASE_OFFER_SCHEMA = "BASE_OFFER_SCHEMA"
    }
}
