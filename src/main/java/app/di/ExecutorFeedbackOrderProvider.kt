/*
 * Empty TypeReference subclass fixing its type argument to OffersOrderType, imported as
 * OfferOrder.
 */
package app.di

import ru.syneren.youfix.api.model.OffersOrderType as OfferOrder
import app.typetoken.TypeReference

class ExecutorFeedbackOrderProvider : TypeReference<OfferOrder>()
