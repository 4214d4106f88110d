/*
 * Defines how offer-change payloads travel as intents: each payload type maps to an action name
 * plus string extras, and back again. toIntent writes the id as a UUID string and the offer as
 * JSON through a nullable serializer. fromIntent reverses this and returns null when the action is
 * unknown or an extra is missing. intentFilter covers every action, so a receiver built from it
 * hears everything toIntent can produce.
 */
package app.ipc

import android.content.Intent
import android.content.IntentFilter
import app.ipc.OfferChangeIntents.OfferChangePayload.NotifyOfferToCreateChanged.Companion.CHANGED_OFFER_KEY
import app.ipc.OfferChangeIntents.OfferChangePayload.NotifyOfferToCreateChanged.Companion.ID_KEY
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import java.util.UUID

object OfferChangeIntents {

    /**
     * Action names must be distinct, because find returns the first entry whose name matches.
     */
    internal enum class OfferChangeAction(
        public val actionName: String
    ) {
        NOTIFY_OFFER_TO_CREATE_CHANGED("mx.youfix.client.receiver.local.NOTIFY_OFFER_TO_CREATE_CHANGED");

        companion object {
            fun find(action: String): OfferChangeAction? {
                return values().firstOrNull { it.actionName == action }
            }

            fun listActions(): List<String> {
                return values().map { it.actionName }
            }
        }
    }

    sealed class OfferChangePayload {
        data class NotifyOfferToCreateChanged(
            val id: UUID,
            val changedOffer: LocalCreatedOffer?
        ) : OfferChangePayload() {
            companion object {
                /**
                 * Key for the bundle value containing the id. */
                internal const val ID_KEY = "ID_KEY"
                /**
                 * Key for the JSON-encoded offer; a null offer is stored as the JSON text "null",
                 * not left out.
                 */
                internal const val CHANGED_OFFER_KEY = "CHANGED_OFFER_KEY"
            }
        }
    }

    fun intentFilter(): IntentFilter {
        return IntentFilter().apply {
            // Built from every enum entry, so a new action is matched by the filter without
            // further edits here.
            OfferChangeAction.listActions().forEach {
                addAction(it)
            }
        }
    }

    fun toIntent(action: OfferChangePayload): Intent {
        return when (action) {
            is OfferChangePayload.NotifyOfferToCreateChanged -> {
                Intent(OfferChangeAction.NOTIFY_OFFER_TO_CREATE_CHANGED.actionName).apply {
                    putExtra(ID_KEY, action.id.toString())
                    putExtra(CHANGED_OFFER_KEY, Json.encodeToString(
                        LocalCreatedOffer.serializer().nullable,
                        action.changedOffer
                    ))
                }
            }
        }
    }

    fun fromIntent(intent: Intent): OfferChangePayload? {
        val action = intent.action ?: return null
        val actionType = OfferChangeAction.find(action) ?: return null

        return when (actionType) {
            OfferChangeAction.NOTIFY_OFFER_TO_CREATE_CHANGED -> {
                // Both extras are required; a missing key returns null instead of a payload with
                // defaults.
                val id = (intent.extras ?: return null).getString(ID_KEY) ?: return null
                // Even when the offer is null this extra exists, because toIntent always writes
                // the encoded "null", which decodes back to a null offer.
                val changedOffer = (intent.extras ?: return null).getString(CHANGED_OFFER_KEY) ?: return null
                // A malformed id string or malformed JSON makes UUID.fromString or
                // decodeFromString throw, rather than returning null.
                OfferChangePayload.NotifyOfferToCreateChanged(
                    id = UUID.fromString(id),
                    changedOffer = Json.decodeFromString(LocalCreatedOffer.serializer().nullable, changedOffer),
                )
            }
        }
    }
}
