package app.mapping

import time.AppSettings
import app.offer.OfferModerationStatus
import app.offer.OfferSearchResult
import util.createExecutionPeriod
import util.intOrZero
import util.parseDate
import util.parseZonedDate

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
 * Every complaint status has a target here, so the when needs no else branch; a new enum constant
 * stops compilation until it is mapped.
 */
private fun ru.syneren.youfix.api.model.ComplaintStatusEnum.toModerationStatus(): OfferModerationStatus =
    when (this) {
        ru.syneren.youfix.api.model.ComplaintStatusEnum.ONMODERATE -> OfferModerationStatus.ON_REVIEW
        ru.syneren.youfix.api.model.ComplaintStatusEnum.ONREVISION -> OfferModerationStatus.ON_REVISION
        ru.syneren.youfix.api.model.ComplaintStatusEnum.DELETEDBYMODERATOR -> OfferModerationStatus.DELETED_BY_MODERATOR
    }

/**
 * Builds the shared Offer from the full offer response. Dates are read in zoneId, which defaults
 * to AppSettings.defaultZone(). A balance of zero or below becomes a null actualBalance, and a
 * missing acceptJobRequestsCount becomes 0.
 */
fun ResponseOfferFull.toOfferFull(zoneId: AppSettings = AppSettings.defaultZone()): Offer {
    // actualDate is taken from createdAt, not from finishDatetime; finishDatetime only decides
    // whether the value is set or left null.
    return Offer(
        requestForInformation = datetime?.let { parseDate(it) },
        id = id,
        sid = syncId,
        cid = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        actualDate = if (finishDatetime != null) parseZonedDate(createdAt, zoneId) else null,
        uid = uid,
        client = client.toOfferActor(),
        offerDescription = description,
        address = address.toFullAddress(),
        offerTitle = title,
        status = parseOfferStatus(status),
        finalPriceInCents = startPrice,
        actualPriceInCents = actualPrice,
        imageUrl = iconPng,
        warranty = warrantyExpireDate?.let { parseDate(it) },
        reviews = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        offerWarranty = warranty?.toWarranty(),
        approvement = approvement?.comment,
        plannedCompletionDate = createExecutionPeriod(
            relevanceStartDate = relevanceStartDate,
            relevanceFinishDate = relevanceFinishDate,
            relevanceTimes = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        respond = respond?.toRespond(),
        dealChat = newComment,
        actualBalance = actualBalances?.positiveBalance(),
        minimalPriceInCents = minimalPrice,
        maxAvailPreMatchesInCents = maxAvailPreMatches,
        availPreMatchesInCents = availPreMatches,
        phone = phone,
        phoneUnlockPriceInCents = phoneUnlockPrice,
        respondUnlockPriceInCents = respondPrice,
        isRemote = remoteOffer,
        isInRadius = isInRadius,
        acceptJobRequestsCount = acceptJobRequestsCount ?: 0,
        contactsCounter = contactsCounter,
        hasMaxComplaints = hasMaxComplaints,
        complaintStatus = complaintStatus?.toModerationStatus(),
        isComplaintSent = isComplaintSent,
        complaintComment = complaintComment,
        respondFails = respondsCount,
        isPaid = isPaid,
    )
}

/**
 * Same mapping as toOfferFull but for the client view, and zoneId has no default here.
 * acceptJobRequestsCount is passed through without a fallback to 0, so a null from the response
 * stays null. respondUnlockPriceInCents and isInRadius are not set.
 */
fun ResponseOfferFullClient.toOfferFullClient(zoneId: AppSettings): Offer {
    // As in the other mappers, actualDate is filled from createdAt only when finishDatetime is
    // present.
    return Offer(
        id = id,
        sid = syncId,
        cid = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        requestForInformation = datetime?.let { parseDate(it) },
        actualDate = if (finishDatetime != null) parseZonedDate(createdAt, zoneId) else null,
        uid = uid,
        client = client.toOfferActor(),
        offerDescription = description,
        address = address.toFullAddress(),
        offerTitle = title,
        status = parseOfferStatus(status),
        finalPriceInCents = startPrice,
        actualPriceInCents = actualPrice,
        imageUrl = iconPng,
        warranty = warrantyExpireDate?.let { parseDate(it) },
        reviews = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        offerWarranty = warranty?.toWarranty(),
        approvement = approvement?.comment,
        plannedCompletionDate = createExecutionPeriod(
            relevanceStartDate = relevanceStartDate,
            relevanceFinishDate = relevanceFinishDate,
            relevanceTimes = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        respond = respond?.toRespond(),
        dealChat = newComment,
        actualBalance = actualBalances?.positiveBalance(),
        minimalPriceInCents = minimalPrice,
        maxAvailPreMatchesInCents = maxAvailPreMatches,
        availPreMatchesInCents = availPreMatches,
        phone = phone,
        phoneUnlockPriceInCents = phoneUnlockPrice,
        isRemote = remoteOffer,
        isComplaintSent = isComplaintSent,
        acceptJobRequestsCount = acceptJobRequestsCount,
        contactsCounter = contactsCounter,
        hasMaxComplaints = hasMaxComplaints,
        isPaid = isPaid,
        complaintStatus = complaintStatus?.toModerationStatus(),
        complaintComment = complaintComment,
        respondFails = respondsCount,
    )
}

/**
 * Executor view of the offer. approvement is always null here even if the response carries one.
 * syncId, contactsCounter and isPaid are not passed, so the Offer uses whatever values it defaults
 * to.
 */
fun ResponseOfferFullExecutor.toOfferFullExecutor(zoneId: AppSettings = AppSettings.defaultZone()): Offer {
    // A balance of 0.0 or a negative one maps to a null actualBalance through positiveBalance.
    return Offer(
        requestForInformation = datetime?.let { parseDate(it) },
        id = id,
        cid = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        actualDate = if (finishDatetime != null) parseZonedDate(createdAt, zoneId) else null,
        uid = uid,
        client = client.toOfferActor(),
        offerDescription = description,
        address = address.toFullAddress(),
        offerTitle = title,
        status = parseOfferStatus(status),
        finalPriceInCents = startPrice,
        actualPriceInCents = actualPrice,
        imageUrl = iconPng,
        warranty = warrantyExpireDate?.let { parseDate(it) },
        reviews = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        offerWarranty = warranty?.toWarranty(),
        approvement = null,
        plannedCompletionDate = createExecutionPeriod(
            relevanceStartDate = relevanceStartDate,
            relevanceFinishDate = relevanceFinishDate,
            relevanceTimes = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        respond = respond?.toRespond(),
        dealChat = newComment,
        actualBalance = actualBalances?.positiveBalance(),
        minimalPriceInCents = minimalPrice,
        maxAvailPreMatchesInCents = maxAvailPreMatches,
        availPreMatchesInCents = availPreMatches,
        phone = phone,
        phoneUnlockPriceInCents = phoneUnlockPrice,
        isRemote = remoteOffer,
        acceptJobRequestsCount = acceptJobRequestsCount ?: 0,
        hasMaxComplaints = hasMaxComplaints,
        isComplaintSent = isComplaintSent,
        complaintStatus = complaintStatus?.toModerationStatus(),
        complaintComment = complaintComment,
        respondFails = respondsCount,
    )
}

/**
 * Maps an offer from history. approvement and respond are always null. A missing
 * acceptJobRequestsCount becomes 0.
 */
fun ResponseOfferHistory.toOfferHistory(zoneId: AppSettings = AppSettings.defaultZone()): Offer {
    // Any rating whose role is not 0 or 1 throws ApiParameterParsingException, and that aborts the
    // whole offer mapping.
    return Offer(
        requestForInformation = datetime?.let { parseDate(it) },
        id = id,
        cid = cid,
        createdAt = parseZonedDate(createdAt, zoneId),
        actualDate = if (finishDatetime != null) parseZonedDate(createdAt, zoneId) else null,
        uid = uid,
        client = client.toOfferActor(),
        offerDescription = description,
        address = address.toFullAddress(),
        offerTitle = title,
        status = parseOfferStatus(status),
        finalPriceInCents = startPrice,
        actualPriceInCents = actualPrice,
        imageUrl = iconPng,
        warranty = warrantyExpireDate?.let { parseDate(it) },
        reviews = OfferHistory(history.ratings.map { it.toReviewHistoryPoint() }),
        offerWarranty = warranty?.toWarranty(),
        plannedCompletionDate = createExecutionPeriod(
            relevanceStartDate = relevanceStartDate,
            relevanceFinishDate = relevanceFinishDate,
            relevanceTimes = relevanceTimes,
        ),
        executor = executor?.toOfferActor(),
        approvement = null,
        respond = null,
        dealChat = newComment,
        actualBalance = actualBalances?.positiveBalance(),
        minimalPriceInCents = minimalPrice,
        maxAvailPreMatchesInCents = maxAvailPreMatches,
        availPreMatchesInCents = availPreMatches,
        phone = phone,
        phoneUnlockPriceInCents = phoneUnlockPrice,
        isRemote = remoteOffer,
        acceptJobRequestsCount = acceptJobRequestsCount ?: 0,
        hasMaxComplaints = hasMaxComplaints,
        isComplaintSent = isComplaintSent,
        complaintStatus = complaintStatus?.toModerationStatus(),
        complaintComment = complaintComment,
        respondFails = respondsCount,
    )
}

/**
 * Turns one rating from the history into a review point. The role code decides which side was
 * rated.
 */
private fun ResponseRating.toReviewHistoryPoint(): ReviewHistoryPoint {
    return ReviewHistoryPoint(
        id = id,
        offerId = offerId,
        uid = uid,
        datetime = parseDate(datetime),
        targetRole = when (role) {
            // 0 is the client side and 1 is the contractor side; no other value is accepted.
            0 -> UserRole.CLIENT
            // A targetUserId that intOrZero cannot read as an int is stored as 0, so 0 also stands
            // for an unknown target.
            1 -> UserRole.CONTRACTOR
            else -> throw ApiParameterParsingException()
        },
        rating = rating,
        targetUserId = targetUserId.intOrZero(),
        comment = comment,
    )
}

/**
 * Builds a search result with only the first respond summarised. A null respond gives a null
 * firstRespond, and an unknown status text throws through parseOfferStatus.
 */
fun ResponseOfferSearch.toOfferSearch(zoneId: AppSettings): OfferSearchResult {
    return OfferSearchResult(
        offerId = offerId,
        clientId = clientId,
        userId = userId,
        offerTitle = title,
        offerDescription = description,
        actualPriceInCents = actualPrice,
        address = address.toFullAddress(),
        createdAt = parseZonedDate(createdAt, zoneId),
        imageUrl = iconPng,
        firstRespond = respond?.let {
            // This keeps only rid, state and executor from the respond.
            OfferSearchResult.RespondSummary(
                rid = it.rid,
                state = it.state.toRespondState(),
                executor = it.executor.toExecutorOfferActor(),
            )
        },
        status = parseOfferStatus(status),
        phone = phone,
        isRemote = remoteOffer,
        respondFails = respondsCount,
        availPreMatchesInCents = availPreMatches,
    )
}
