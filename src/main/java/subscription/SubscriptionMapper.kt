package subscription

import app.base.DataLoader
import ru.syneren.youfix.api.model.ResponseSubscriptionType

/**
 * Loads the subscription plans the server offers; an absent list comes back empty.
 */
interface SubscriptionMapper : DataLoader<SubscriptionMapper.SubscriptionResult, Unit> {
    data class SubscriptionResult(val items: List<ResponseSubscriptionType>)
}
