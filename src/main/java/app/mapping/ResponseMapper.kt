/*
 * Converts API response models into domain entities, and domain values back into API request
 * models, through top-level extension functions. Every Respond is built by toRespond, whose status
 * goes through toRespondState. That function throws ApiParameterParsingException on an unknown
 * string, so toOfferForceMatchRequests and toOfferInfo fail as a whole if any single request has a
 * bad status. Both category mappers share toCategoryPrices for rounding fees. The outgoing address
 * mappers turn blank strings into null.
 */
package app.mapping

import java.util.Locale
import kotlin.math.roundToInt
import app.offer.PresentationListOfferComponent
import app.order.model.RespondStatus
import app.order.model.SortOrder
import ru.syneren.youfix.api.model.RequestAddress
import ru.syneren.youfix.api.model.RequestAddressAdd
import ru.syneren.youfix.api.model.ResponseAddress
import ru.syneren.youfix.api.model.ResponseCategories
import ru.syneren.youfix.api.model.ResponseCategory
import ru.syneren.youfix.api.model.ResponseCategoryPrices
import ru.syneren.youfix.api.model.ResponseOfferMinimal
import ru.syneren.youfix.api.model.ResponseOfferMinimalDashboard
import ru.syneren.youfix.api.model.ResponseOffersAddress
import ru.syneren.youfix.api.model.ResponseParentCategory
import ru.syneren.youfix.api.model.ResponseRating
import ru.syneren.youfix.api.model.ResponseRespond
import ru.syneren.youfix.api.model.ResponseUploadServer
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.api.model.ResponseUserStatus
import ru.syneren.youfix.api.model.ShortUser
import ru.syneren.youfix.api.model.ShortUserExecutor
import ru.syneren.youfix.domain.ApiParameterParsingException
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.CategoryPrices
import ru.syneren.youfix.entity.model.ExecutorPortfolioPreview
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.Review
import ru.syneren.youfix.entity.model.UploadFileLink
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.notifications.OfferDependentUrgentNotification
import ru.syneren.youfix.entity.offer.OfferForceMatchRequests
import app.util.intOrZero
import app.util.parseDate

/**
 * The match is exact and case-sensitive, with no fallback: "Accepted" or "canceled" throws instead
 * of mapping to a default state.
 */
fun toRespondState(text: String): RespondStatus {
    return when (text) {
        "accepted" -> RespondStatus.ACCEPTED
        "expected" -> RespondStatus.EXPECTED
        "archived" -> RespondStatus.ARCHIVED
        "cancel" -> RespondStatus.CANCELED
        "pre_matched" -> RespondStatus.PRE_MATCH
        else -> throw ApiParameterParsingException()
    }
}

/**
 * Sorts ascending by daysLeft, then numbers sortIndex from 0 in the new order, building a new
 * list. sortedBy is stable, so daysLeft 5, 2, 5 becomes 2, 5, 5 with indexes 0, 1, 2, and the two
 * 5s keep their input order.
 */
fun List<PresentationListOfferComponent<*>>.sortAndRenumber(): List<PresentationListOfferComponent<*>> =
    sortedBy { it.daysLeft }.mapIndexed { index, offerComponent -> offerComponent.copy(sortIndex = index) }

/**
 * Copies field for field, with formattedString becoming formattedAddress. Blank strings are kept
 * as they are, unlike the outgoing address mappers.
 */
fun ResponseAddress.toFullAddress() =
    let {
        FullAddress(
            id = it.id,
            country = it.country,
            state = it.state,
            postcode = it.postcode,
            area = it.area,
            colony = it.colony,
            details = it.details,
            latitude = it.latitude,
            longitude = it.longitude,
            description = it.description,
            formattedAddress = it.formattedString
        )
    }

/**
 * Same field mapping as toFullAddress but for the offers address type; both need changing together
 * when FullAddress changes.
 */
fun ResponseOffersAddress.toFullAddressFromOffers() =
    let {
        FullAddress(
            id = it.id,
            country = it.country,
            state = it.state,
            postcode = it.postcode,
            area = it.area,
            colony = it.colony,
            details = it.details,
            latitude = it.latitude,
            longitude = it.longitude,
            description = it.description,
            formattedAddress = it.formattedString
        )
    }

/**
 * Keeps the server's order of categories.
 */
fun ResponseCategories.toCategories(): List<Category> =
        categories.map { it.toCategory() }

/**
 * A missing description becomes an empty string, and fee values are rounded to whole numbers
 * through toCategoryPrices.
 */
fun ResponseCategory.toCategory(): Category =
    let { category ->
        Category(
            id = category.id,
            parentId = category.cid,
            name = category.name,
            description = category.description ?: "",
            iconPng = category.iconPng,
            iconSvg = category.iconSvg,
            warrantyDuration = category.warrantyDays,
            maxPrematchesCount = category.maxAvailPreMatches,
            verificationLevel = when (category.userVerificationLevel) {
                // The when has no else, so adding a constant to the API enum breaks compilation
                // until it is mapped here.
                ResponseCategory.UserVerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
                ResponseCategory.UserVerificationLevel.HIGH -> VerificationLevel.HIGH
                ResponseCategory.UserVerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
                ResponseCategory.UserVerificationLevel.LOWEST -> VerificationLevel.LOWEST
            },
            prices = category.prices.toCategoryPrices()
        )
    }

/**
 * The description is assembled from the child names. For example, children "Plumbing" and
 * "Electric Work" become "plumbing, electric work", then "Plumbing, electric work". With no
 * children, the description is empty and childrenNumber is 0.
 */
fun ResponseParentCategory.toParentCategory(): Category =
    let { category ->
        Category(
            id = category.id,
            parentId = category.cid,
            name = category.name,
            description = category.categories.joinToString(", ") { it.name }.lowercase(Locale.getDefault())
                .let { text ->
                    text.replaceFirstChar {
                        // Only the first character is capitalised. titlecase returns a String, so
                        // the other branch converts the Char to match.
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                },
            iconPng = category.iconPng,
            iconSvg = category.iconSvg,
            childrenNumber = category.categories.size,
            warrantyDuration = category.warrantyDays,
            maxPrematchesCount = category.maxAvailPreMatches,
            verificationLevel = when (category.userVerificationLevel) {
                ResponseParentCategory.UserVerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
                ResponseParentCategory.UserVerificationLevel.HIGH -> VerificationLevel.HIGH
                ResponseParentCategory.UserVerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
                ResponseParentCategory.UserVerificationLevel.LOWEST -> VerificationLevel.LOWEST
            },
            prices = category.prices.toCategoryPrices()
        )
    }

/**
 * Throws through toRespondState when the status string is unknown. A null portfolio stays null.
 */
fun ResponseRespond.toRespond(): Respond {
    return run {
        Respond(
                id = id,
                executorPrice = executorPrice,
                diagnosticsPrice = diagnosticsPrice,
                status = toRespondState(status),
                sig = sig,
                contractor = executor.toExecutorOfferActor(),
                extendedWarrantyDays = extendedWarrantyDays,
                comment = comment,
                executorPhone = phone,
                portfolio = portfolio?.let {
                    // Blank about or experience text becomes null, so callers only need a null
                    // check.
                    ExecutorPortfolioPreview(
                            about = it.about?.takeIf { it.isNotBlank() },
                            experience = it.experience?.takeIf { it.isNotBlank() },
                            hasTerminal = it.hasTerminal,
                        languages = it.languages.map { it.toLanguage() },
                            images = it.images)
                },
                isExecutorReadyToLocalExecution = remoteCanArrive,
                acceptJobRequest = acceptJobRequest,
            isAllowedToForceMatch = isAllowedToFinish,
            isAllowedToRate = isAllowedToFinish
        )
    }
}

fun ResponseRating.toReview() = Review(
        id = id,
        createdAt = parseDate(createdAt),
        rating = value.intOrZero(),
        text = comment,
        categoryName = categoryName
)

/**
 * Both _50 and _70 map to BLOCKED, so a UserStatus cannot be converted back to a single API code.
 */
fun ResponseUser.Status.toUserStatus(): UserStatus =
        when (this) {
    ResponseUser.Status._0 -> UserStatus.NEW
    ResponseUser.Status._10 -> UserStatus.DOCS_SENT
    ResponseUser.Status._20 -> UserStatus.INVITED_TO_INTERVIEW
    ResponseUser.Status._30 -> UserStatus.VERIFIED
    ResponseUser.Status._40 -> UserStatus.REFUSED
    ResponseUser.Status._50 -> UserStatus.BLOCKED
    ResponseUser.Status._60 -> UserStatus.SUBMIT_DOCS_LATER
    ResponseUser.Status._70 -> UserStatus.BLOCKED
    ResponseUser.Status._80 -> UserStatus.NOT_FULLY_REGISTERED
    ResponseUser.Status._90 -> UserStatus.DOCUMENTS_NOT_APPROVED
    ResponseUser.Status._100 -> UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION
        }

/**
 * Same table as toUserStatus for the user-status response type; keep all four status mappers in
 * step.
 */
fun ResponseUserStatus.Status.toUserStatusResponse(): UserStatus =
        when (this) {
            ResponseUserStatus.Status._0 -> UserStatus.NEW
            ResponseUserStatus.Status._10 -> UserStatus.DOCS_SENT
            ResponseUserStatus.Status._20 -> UserStatus.INVITED_TO_INTERVIEW
            ResponseUserStatus.Status._30 -> UserStatus.VERIFIED
            ResponseUserStatus.Status._40 -> UserStatus.REFUSED
            ResponseUserStatus.Status._50 -> UserStatus.BLOCKED
            ResponseUserStatus.Status._60 -> UserStatus.SUBMIT_DOCS_LATER
            ResponseUserStatus.Status._70 -> UserStatus.BLOCKED
            ResponseUserStatus.Status._80 -> UserStatus.NOT_FULLY_REGISTERED
            ResponseUserStatus.Status._90 -> UserStatus.DOCUMENTS_NOT_APPROVED
            ResponseUserStatus.Status._100 -> UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION
        }

/**
 * Same table as toUserStatus, for the short user type.
 */
fun ShortUser.Status.toShortUserStatus(): UserStatus =
    when (this) {
        ShortUser.Status._0 -> UserStatus.NEW
        ShortUser.Status._10 -> UserStatus.DOCS_SENT
        ShortUser.Status._20 -> UserStatus.INVITED_TO_INTERVIEW
        ShortUser.Status._30 -> UserStatus.VERIFIED
        ShortUser.Status._40 -> UserStatus.REFUSED
        ShortUser.Status._50 -> UserStatus.BLOCKED
        ShortUser.Status._60 -> UserStatus.SUBMIT_DOCS_LATER
        ShortUser.Status._70 -> UserStatus.BLOCKED
        ShortUser.Status._80 -> UserStatus.NOT_FULLY_REGISTERED
        ShortUser.Status._90 -> UserStatus.DOCUMENTS_NOT_APPROVED
        ShortUser.Status._100 -> UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION
    }

/**
 * Same table as toUserStatus, for the short executor type.
 */
fun ShortUserExecutor.Status.toExecutorUserStatus(): UserStatus =
    when (this) {
        ShortUserExecutor.Status._0 -> UserStatus.NEW
        ShortUserExecutor.Status._10 -> UserStatus.DOCS_SENT
        ShortUserExecutor.Status._20 -> UserStatus.INVITED_TO_INTERVIEW
        ShortUserExecutor.Status._30 -> UserStatus.VERIFIED
        ShortUserExecutor.Status._40 -> UserStatus.REFUSED
        ShortUserExecutor.Status._50 -> UserStatus.BLOCKED
        ShortUserExecutor.Status._60 -> UserStatus.SUBMIT_DOCS_LATER
        ShortUserExecutor.Status._70 -> UserStatus.BLOCKED
        ShortUserExecutor.Status._80 -> UserStatus.NOT_FULLY_REGISTERED
        ShortUserExecutor.Status._90 -> UserStatus.DOCUMENTS_NOT_APPROVED
        ShortUserExecutor.Status._100 -> UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION
    }

/**
 * roundToInt rounds halves up, so 49.5 becomes 50 and 49.4 becomes 49, and a NaN value throws
 * IllegalArgumentException. Discounted values that are null stay null. offerCreationPrice is
 * passed through without rounding.
 */
fun ResponseCategoryPrices.toCategoryPrices(): CategoryPrices = CategoryPrices(
    respondFee = respondFeeValue.roundToInt(),
    isRespondFeeDiscounted = isRespondFeeDiscounted,
    discountedRespondFee = discountedRespondFeeValue?.roundToInt(),
    phoneUnlockPrice = phoneUnlockPrice.roundToInt(),
    isPhoneUnlockPriceDiscounted = isPhoneUnlockPriceDiscounted,
    discountedPhoneUnlockPrice = discountedPhoneUnlockPrice?.roundToInt(),
    offerCreationPrice = offersCreatePrice,
)

/**
 * Maps every request through toRespond, so one unknown status makes the whole offer conversion
 * throw.
 */
fun ResponseOfferMinimal.toOfferForceMatchRequests(): OfferForceMatchRequests = OfferForceMatchRequests(
    offerId = id,
    title = title,
    description = description,
    responds = requests.map { it.toRespond() }
)

/**
 * respondsCount comes from the server field, not from the size of requests.
 */
fun ResponseOfferMinimalDashboard.toOfferInfo(): OfferDependentUrgentNotification.OfferInfo =
    OfferDependentUrgentNotification.OfferInfo(
        offerId = id,
        title = title,
        description = description,
        respondsCount = respondsCount,
        forceMatchRequests = requests.map { it.toRespond() }
    )

/**
 * Blank or whitespace-only parts are sent as null rather than as empty strings. Coordinates pass
 * through unchanged.
 */
fun Address.toRequestAddress(): RequestAddress =
    RequestAddress(
        country = country?.takeIf { it.isNotBlank() },
        state = state?.takeIf { it.isNotBlank() },
        postcode = postcode?.takeIf { it.isNotBlank() },
        area = area?.takeIf { it.isNotBlank() },
        colony = colony?.takeIf { it.isNotBlank() },
        details = details?.takeIf { it.isNotBlank() },
        latitude = latitude,
        longitude = longitude
    )

/**
 * Both rating orders use the same field, so ascending versus descending is not expressed by this
 * value.
 */
fun SortOrder.toSortField(): String =
    when (this) {
        SortOrder.DATE_DESC -> "created_at"
        SortOrder.RATING_ASC,
        SortOrder.RATING_DESC -> "value"
    }

/**
 * Same blank-to-null rule as toRequestAddress, plus description. id and formattedAddress are not
 * sent.
 */
fun FullAddress.toRequestAddressAdd(): RequestAddressAdd =
    RequestAddressAdd(
        country = country?.takeIf { it.isNotBlank() },
        state = state?.takeIf { it.isNotBlank() },
        postcode = postcode?.takeIf { it.isNotBlank() },
        area = area?.takeIf { it.isNotBlank() },
        colony = colony?.takeIf { it.isNotBlank() },
        details = details?.takeIf { it.isNotBlank() },
        description = description?.takeIf { it.isNotBlank() },
        latitude = latitude,
        longitude = longitude
    )

fun ResponseUploadServer.toUploadFileLink() = UploadFileLink(
        url = url,
        properties = properties,
        expireAt = parseDate(expireAt)
)
