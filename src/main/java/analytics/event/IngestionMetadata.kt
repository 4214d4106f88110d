/*
 * Holds the name and version of an ingestion source and converts them to and from JSON.
 */
package analytics.event

import org.json.JSONException
import org.json.JSONObject

open class IngestionMetadata(private val sourceName: String?, private val sourceVersion: String?) {
    fun copy(): IngestionMetadata {
        return IngestionMetadata(sourceName, sourceVersion)
    }

    fun toJson(): JSONObject {
        val ingestionMetadata = JSONObject()
        try {
            // A null or empty value is left out, so its key is absent from the output.
            if (!sourceName.isNullOrEmpty()) {
                ingestionMetadata.put("source_name", sourceName)
            }
            if (!sourceVersion.isNullOrEmpty()) {
                ingestionMetadata.put("source_version", sourceVersion)
            }
        } catch (e: JSONException) {
            // On failure, the object holds whatever keys were added before the error and is still
            // returned.
            g3.a_2.b.a().b("JSON Serialization of ingestion metadata object failed")
        }
        return ingestionMetadata
    }

    companion object {
        fun parse(jsonObject: JSONObject): IngestionMetadata {
            // When the key is missing, the fallback makes this null, so a field that toJson left
            // out comes back as null.
            val sourceName = jsonObject.optString("source_name", null)
            val sourceVersion = jsonObject.optString("source_version", null)
            return IngestionMetadata(sourceName, sourceVersion)
        }
    }
}
