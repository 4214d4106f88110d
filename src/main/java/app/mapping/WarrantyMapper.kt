/*
 * Turns a warranty response into the domain warranty. The optional expiry goes through parseDate
 * only when present, and the response status is translated one-to-one into the order request
 * status.
 */
package app.mapping

import app.order.model.RequestStatus
import app.util.parseDate
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import ru.syneren.youfix.entity.offer.Warranty

fun ResponseOfferWarranty.toWarranty(): Warranty {
    return Warranty(
        id,
        expireIn?.let { parseDate(it) },
        when (status) {
            // This when has no else, so a new response status fails compilation until it is
            // mapped. A null photo list becomes empty.
            ResponseOfferWarranty.Status.CREATED -> RequestStatus.CREATED
            ResponseOfferWarranty.Status.REEXECUTED -> RequestStatus.RE_EXECUTED
            ResponseOfferWarranty.Status.ONCLAIMMODERATE -> RequestStatus.ON_CLAIM_MODERATE
            ResponseOfferWarranty.Status.FINISHING -> RequestStatus.FINISHING
            ResponseOfferWarranty.Status.COMPLETED -> RequestStatus.COMPLETED
            ResponseOfferWarranty.Status.CANCELED -> RequestStatus.CANCELLED
            ResponseOfferWarranty.Status.REJECTED -> RequestStatus.REJECTED
        },
        comment,
        photos?.map { Warranty.Photo(it.id, it.url) } ?: emptyList(),
        commentExecutor
    )
}
