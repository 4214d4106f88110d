/*
 * Converts offer responses from the API model into the app's domain objects. Four response shapes
 * (full, full for the client, full for the executor, and history) each become an Offer, and the
 * search response becomes the lighter OfferSearchResult. Every mapper follows the same steps: it
 * zones timestamps through parseZonedDate, parses plain dates with parseDate, reads the status
 * string through parseOfferStatus, and converts nested ratings, balances and complaint statuses
 * through the private helpers here. The mappers keep no state of their own. They throw
 * ApiParameterParsingException when a status or a rating's target role is not recognised.
 */
package app.mapping

import org.threeten.bp.ZoneId
import time.AppSettings
import app.offer.OfferModerationStatus
import app.offer.OfferSearchResult
import app.util.createExecutionPeriod
import app.util.intOrZero
import app.util.parseDate
import app.util.parseZonedDate

import ru.syneren.youfix.api.model.ResponseOfferActualBalances
import ru.syneren.youfix.api.model.ResponseOfferFull
import ru.syneren.youfix.api.model.ResponseOfferFullClient
import ru.syneren.youfix.api.model.ResponseOfferFullExecutor
import ru.syneren.youfix.api.model.ResponseOfferHistory
import ru.syneren.youfix.api.model.ResponseOfferSearch
import ru.syneren.youfix.api.model.ResponseRating
import ru.syneren.youfix.domain.ApiParameterParsingException
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.history.OfferHistory
import ru.syneren.youfix.entity.offer.history.ReviewHistoryPoint

// A balance that is not above zero is reported as absent.
private fun ResponseOfferActualBalances.positiveBalance(): Double? =
    balance.amount.takeIf { it > 0.0 }

/**
 * Maps each complaint status the API sends to a moderation status. The when is used as an
 * expression with no else branch, so adding a value to ComplaintStatusEnum stops compilation until
 * a branch is added here.
 */
private fun ru.syneren.youfix.api.model.ComplaintStatusEnum.toModerationStatus(): OfferModerationStatus =
    when (this) {
        ru.syneren.youfix.api.model.ComplaintStatusEnum.ONMODERATE -> OfferModerationStatus.ON_REVIEW
        ru.syneren.youfix.api.model.ComplaintStatusEnum.ONREVISION -> OfferModerationStatus.ON_REVISION
        ru.syneren.youfix.api.model.ComplaintStatusEnum.DELETEDBYMODERATOR -> OfferModerationStatus.DELETED_BY_MODERATOR
    }

/**
 * Builds the most complete Offer. It is the only mapper here that also fills overallRespondPrice
 * and isInOfferSearchFilterRadius; the others leave those to the Offer constructor's defaults.
 * createdAt is required and zoned with zoneId, which defaults to AppSettings.defaultZone().
 * finishDatetime is zoned only when present, while datetime and warrantyExpireDate go through
 * parseDate with no zone. A missing acceptJobRequestsCount becomes 0, and a balance of 0.0 or less
 * leaves expectedCachePayment null.
 */
fun ResponseOfferFull.toOfferFull(zoneId: ZoneId = AppSettings.defaultZone()): Offer {
    // actualDate is taken from finishDatetime and is left null when finishDatetime is absent.
    return Offer(
        acceptedTo = datetime?.let { parseDate(it) },
        id = id,
        syncId = syncId,
        categoryId = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        finishedAt = finishDatetime?.let { parseZonedDate(it, zoneId) },
        ownerId = uid,
        owner = client.toOfferActor(),
        description = description,
        address = address.toFullAddress(),
        title = title,
        status = parseOfferStatus(status),
        startPrice = startPrice,
        actualPrice = actualPrice,
        categoryIconUrl = iconPng,
        warrantyExpiresAt = warrantyExpireDate?.let { parseDate(it) },
        history = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        warranty = warranty?.toWarranty(),
        approvementComment = approvement?.comment,
        executionPeriod = createExecutionPeriod(
            start = relevanceStartDate,
            finish = relevanceFinishDate,
            hours = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        respond = respond?.toRespond(),
        resourceChangeComment = newComment,
        expectedCachePayment = actualBalances?.positiveBalance(),
        minimalCategoryPrice = minimalPrice,
        maxPrematchesCount = maxAvailPreMatches,
        remainingPrematchesCount = availPreMatches,
        clientPhoneNumber = phone,
        phoneUnlockPrice = phoneUnlockPrice,
        overallRespondPrice = respondPrice,
        isRemote = remoteOffer,
        isInOfferSearchFilterRadius = isInRadius,
        acceptJobRequestsCount = acceptJobRequestsCount ?: 0,
        contactsCount = contactsCounter,
        hasMaxComplaints = hasMaxComplaints,
        complaintStatus = complaintStatus?.toModerationStatus(),
        isComplaintSent = isComplaintSent,
        complaintComment = complaintComment,
        respondsCountValue = respondsCount,
        isPaid = isPaid,
    )
}

/**
 * Copies the same fields as toOfferFull, with three differences. The caller must supply the zone
 * because there is no default. acceptJobRequestsCount is passed through as received, with no
 * fallback to 0. overallRespondPrice and isInOfferSearchFilterRadius are not set.
 */
fun ResponseOfferFullClient.toOfferFullClient(zoneId: ZoneId): Offer {
    // As in the other mappers, actualDate is filled from finishDatetime only when it is
    // present.
    return Offer(
        id = id,
        syncId = syncId,
        categoryId = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        acceptedTo = datetime?.let { parseDate(it) },
        finishedAt = finishDatetime?.let { parseZonedDate(it, zoneId) },
        ownerId = uid,
        owner = client.toOfferActor(),
        description = description,
        address = address.toFullAddress(),
        title = title,
        status = parseOfferStatus(status),
        startPrice = startPrice,
        actualPrice = actualPrice,
        categoryIconUrl = iconPng,
        warrantyExpiresAt = warrantyExpireDate?.let { parseDate(it) },
        history = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        warranty = warranty?.toWarranty(),
        approvementComment = approvement?.comment,
        executionPeriod = createExecutionPeriod(
            start = relevanceStartDate,
            finish = relevanceFinishDate,
            hours = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        respond = respond?.toRespond(),
        resourceChangeComment = newComment,
        expectedCachePayment = actualBalances?.positiveBalance(),
        minimalCategoryPrice = minimalPrice,
        maxPrematchesCount = maxAvailPreMatches,
        remainingPrematchesCount = availPreMatches,
        clientPhoneNumber = phone,
        phoneUnlockPrice = phoneUnlockPrice,
        isRemote = remoteOffer,
        isComplaintSent = isComplaintSent,
        acceptJobRequestsCount = acceptJobRequestsCount,
        contactsCount = contactsCounter,
        hasMaxComplaints = hasMaxComplaints,
        isPaid = isPaid,
        complaintStatus = complaintStatus?.toModerationStatus(),
        complaintComment = complaintComment,
        respondsCountValue = respondsCount,
    )
}

/**
 * Executor view of an offer. approvementComment is always null here, and syncId, contactsCount,
 * isPaid, overallRespondPrice and isInOfferSearchFilterRadius are left to Offer's defaults.
 * acceptJobRequestsCount falls back to 0 when absent, as in toOfferFull.
 */
fun ResponseOfferFullExecutor.toOfferFullExecutor(zoneId: ZoneId = AppSettings.defaultZone()): Offer {
    return Offer(
        acceptedTo = datetime?.let { parseDate(it) },
        id = id,
        categoryId = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        finishedAt = finishDatetime?.let { parseZonedDate(it, zoneId) },
        ownerId = uid,
        owner = client.toOfferActor(),
        description = description,
        address = address.toFullAddress(),
        title = title,
        status = parseOfferStatus(status),
        startPrice = startPrice,
        actualPrice = actualPrice,
        categoryIconUrl = iconPng,
        warrantyExpiresAt = warrantyExpireDate?.let { parseDate(it) },
        history = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        warranty = warranty?.toWarranty(),
        approvementComment = null,
        executionPeriod = createExecutionPeriod(
            start = relevanceStartDate,
            finish = relevanceFinishDate,
            hours = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        respond = respond?.toRespond(),
        resourceChangeComment = newComment,
        expectedCachePayment = actualBalances?.positiveBalance(),
        minimalCategoryPrice = minimalPrice,
        maxPrematchesCount = maxAvailPreMatches,
        remainingPrematchesCount = availPreMatches,
        clientPhoneNumber = phone,
        phoneUnlockPrice = phoneUnlockPrice,
        isRemote = remoteOffer,
        acceptJobRequestsCount = acceptJobRequestsCount ?: 0,
        hasMaxComplaints = hasMaxComplaints,
        isComplaintSent = isComplaintSent,
        complaintStatus = complaintStatus?.toModerationStatus(),
        complaintComment = complaintComment,
        respondsCountValue = respondsCount,
    )
}

/**
 * Matches toOfferFullExecutor field for field, including the 0 fallback for acceptJobRequestsCount
 * and the absent syncId, contactsCount and isPaid. The one difference is that respond is forced to
 * null along with approvementComment.
 */
fun ResponseOfferHistory.toOfferHistory(zoneId: ZoneId = AppSettings.defaultZone()): Offer {
    return Offer(
        acceptedTo = datetime?.let { parseDate(it) },
        id = id,
        categoryId = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        finishedAt = finishDatetime?.let { parseZonedDate(it, zoneId) },
        ownerId = uid,
        owner = client.toOfferActor(),
        description = description,
        address = address.toFullAddress(),
        title = title,
        status = parseOfferStatus(status),
        startPrice = startPrice,
        actualPrice = actualPrice,
        categoryIconUrl = iconPng,
        warrantyExpiresAt = warrantyExpireDate?.let { parseDate(it) },
        history = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        warranty = warranty?.toWarranty(),
        executionPeriod = createExecutionPeriod(
            start = relevanceStartDate,
            finish = relevanceFinishDate,
            hours = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        approvementComment = null,
        respond = null,
        resourceChangeComment = newComment,
        expectedCachePayment = actualBalances?.positiveBalance(),
        minimalCategoryPrice = minimalPrice,
        maxPrematchesCount = maxAvailPreMatches,
        remainingPrematchesCount = availPreMatches,
        clientPhoneNumber = phone,
        phoneUnlockPrice = phoneUnlockPrice,
        isRemote = remoteOffer,
        acceptJobRequestsCount = acceptJobRequestsCount ?: 0,
        hasMaxComplaints = hasMaxComplaints,
        isComplaintSent = isComplaintSent,
        complaintStatus = complaintStatus?.toModerationStatus(),
        complaintComment = complaintComment,
        respondsCountValue = respondsCount,
    )
}

/**
 * Converts one API rating into a review point. It runs inside history.ratings.map in every Offer
 * mapper above, so one rating with an unknown target role makes the whole offer fail to map
 * instead of dropping that rating. Its createdAt goes through parseDate without a zone, unlike the
 * offer's own zoned createdAt.
 */
private fun ResponseRating.toReviewHistoryPoint(): ReviewHistoryPoint {
    return ReviewHistoryPoint(
        id = id,
        offerId = oid,
        userId = uid,
        createdAt = parseDate(createdAt),
        targetRole = when (targetRole) {
            // Target roles arrive as integers: 0 maps to CLIENT and 1 to CONTRACTOR. For example,
            // a targetRole of 2 throws ApiParameterParsingException with no message.
            0 -> UserRole.CLIENT
            1 -> UserRole.CONTRACTOR
            else -> throw ApiParameterParsingException()
        },
        // A rating without a value counts as 0.
        rating = value.intOrZero(),
        targetUserId = targetUid,
        comment = comment,
    )
}

/**
 * Builds the list-item form used for search results. It copies identity, price, address, creation
 * time, status and counters, but no history, warranty, balance or complaint data. The zone must be
 * passed in because there is no default.
 */
fun ResponseOfferSearch.toOfferSearch(zoneId: ZoneId): OfferSearchResult {
    return OfferSearchResult(
        id = id,
        categoryId = cid,
        ownerId = uid,
        title = title,
        description = description,
        actualPrice = actualPrice,
        address = address.toFullAddress(),
        createdAt = parseZonedDate(createdAt, zoneId),
        iconUrl = iconPng,
        respond = respond?.let {
            // This keeps only the id, status and executor of the respond.
            OfferSearchResult.Respond(
                id = it.id,
                status = toRespondState(it.status),
                executor = it.executor.toExecutorOfferActor(),
            )
        },
        status = parseOfferStatus(status),
        clientPhoneNumber = phone,
        isRemote = remoteOffer,
        respondsCount = respondsCount,
        remainingPrematchesCount = availPreMatches,
    )
}
