package app.payment.subscription

import payments2.SavedCard
import ru.syneren.youfix.api.model.ResponseWellanorCard

// A card without a masked number cannot be shown, so it maps to null.
internal fun ResponseWellanorCard.toCardInfo(): SavedCard? {
    return SavedCard(token, maskedPan ?: return null)
}
