/*
 * Turns the server's offer component groups into one flat list of PresentationListOfferComponent
 * items. mapComponents is the only public entry; it forwards to buildComponentList, which visits
 * the groups in a fixed order and drops entries that lack required data. It then calls one private
 * mapper per component type. Each mapper copies id, sortIndex and label and wraps a type-specific
 * payload in a Value subtype; price items take their amounts from the Offer, not from the
 * component. Address items also get static map image URLs, and a client whose offer has accepted
 * job requests gets a trailing EmptyValue item.
 */
package app.domain.offer

import address.usecase.StaticMapUrlGenerator
import address.usecase.StaticMapUrlGenerator.MapImageSize
import app.offer.PresentationListOfferComponent
import app.util.emptyString
import app.util.parseDate
import org.threeten.bp.LocalTime as AcceptableHour
import org.threeten.bp.LocalDate as TimeOfDay
import kotlin.random.Random
import ru.syneren.youfix.api.model.ResponseAddress
import ru.syneren.youfix.api.model.ResponseAddressComponent
import ru.syneren.youfix.api.model.ResponseCheckboxComponent
import ru.syneren.youfix.api.model.ResponseDateRangeExecutionComponent
import ru.syneren.youfix.api.model.ResponseFloatComponent
import ru.syneren.youfix.api.model.ResponseInfoComponent
import ru.syneren.youfix.api.model.ResponseIntComponent
import ru.syneren.youfix.api.model.ResponseOfferComponents
import ru.syneren.youfix.api.model.ResponsePriceComponent
import ru.syneren.youfix.api.model.ResponseTextComponent
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.isEmptyAddressField
import ru.syneren.youfix.entity.offer.Offer

/**
 * The result is in insertion order, not sorted by sortIndex.
 */
fun ResponseOfferComponents.mapComponents(
    buildMapImageUrlUseCase: StaticMapUrlGenerator,
    offer: Offer,
    userRole: UserRole?
) = buildComponentList(
    buildMapImageUrlUseCase = buildMapImageUrlUseCase,
    offer = offer,
    userRole = userRole
)

private fun ResponseOfferComponents.buildComponentList(
    buildMapImageUrlUseCase: StaticMapUrlGenerator,
    offer: Offer,
    userRole: UserRole?
) = buildList<PresentationListOfferComponent<*>> {
    // Title and description are not filtered, so a null value here makes mapText throw
    // IllegalArgumentException.
    add(titleComponent.mapText())
    // The expression below builds a new list with mainPriceComponent appended after the other
    // price components. Every price item carries the same offer amounts and differs only in id,
    // sortIndex and label.
    add(descriptionComponent.mapText())
    (priceComponents + mainPriceComponent)
        .forEach { add(it.mapPrice(offer, userRole)) }
    add(daterangeExecutionComponent.mapDateRange())
    // Each filter below keeps only entries whose requireNotNull in the matching mapper will
    // succeed. Examples: info items need a color, and text items must be non-blank.
    addAll(infoComponents.filter { it.color != null }.map { it.mapInfo() })
    addAll(textComponents.filter { !it.value.isNullOrBlank() }.map { it.mapText() })
    addAll(intComponents.filter { it.value != null }.map { it.mapInt() })
    addAll(floatComponents.filter { it.value != null }.map { it.mapFloat() })
    // Checkboxes are kept unfiltered; address components without an address are skipped by
    // mapNotNull.
    addAll(checkboxComponents.map { it.mapCheckbox() })
    addAll(addressComponents.mapNotNull { component ->
        component.address?.let { component.mapAddress(it, buildMapImageUrlUseCase) }
    })

    // For a client with accepted requests an empty item is appended, its id chosen not to clash with address ids
    if (userRole == UserRole.CLIENT && offer.acceptJobRequestsCount > 0) {
        // Only address ids are checked for a clash.
        val addressIds = addressComponents.map { it.id }.toSet()
        // Starts at 0, so if no address has id 0 the loop never runs and the item's id is 0.
        // Otherwise random ints are drawn until one is not in addressIds.
        var randomId = 0
        while (addressIds.contains(randomId)) {
            randomId = Random.nextInt()
        }
        // sortIndex is Int.MAX_VALUE, the largest value any item can hold.
        add(
            PresentationListOfferComponent(
                id = randomId,
                sortIndex = Int.MAX_VALUE,
                title = emptyString(),
                PresentationListOfferComponent.Value.EmptyValue
            )
        )
    }
}

private fun ResponseAddressComponent.mapAddress(
    address: ResponseAddress,
    buildMapImageUrlUseCase: StaticMapUrlGenerator
): PresentationListOfferComponent<PresentationListOfferComponent.Value.FullAddressValue> {
    // Both image URLs are built from this one coordinate, at preview and full size.
    val location = Coordinate(address.latitude, address.longitude)
    val previewImageUrl =
        buildMapImageUrlUseCase.buildUrl(location, MapImageSize.PREVIEW)
    val fullSizeImageUrl =
        buildMapImageUrlUseCase.buildUrl(location, MapImageSize.FULL_SIZE)

    // Blank state and description become null instead of empty strings.
    val street = address.state?.takeIf { it.isNotBlank() }
    val description = address.description?.takeIf { it.isNotBlank() }
    // Falls back to joining the non-blank state and area with ", ". Example: state "X" with a null
    // area gives "X", and with both blank the result is "".
    val fullAddress =
        address.formattedString?.takeIf { it.isNotBlank() } ?: listOf(
            address.state,
            address.area
        )
            .filter { !it.isNullOrBlank() }
            .joinToString()
    // Area and colony are joined with ", " after dropping those that isEmptyAddressField flags, so
    // the result may be "".
    val area: String = listOf(address.area, address.colony)
        .filter { !it.isEmptyAddressField() }
        .joinToString()

    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.FullAddressValue(
            id = address.id,
            state = street,
            description = description,
            formattedAddress = fullAddress,
            areaAndColony = area,
            isFull = address.isFull,
            coordinate = location,
            previewUrl = previewImageUrl,
            fullImageUrl = fullSizeImageUrl
        )
    )
}

private fun ResponseCheckboxComponent.mapCheckbox(): PresentationListOfferComponent<PresentationListOfferComponent.Value.BooleanValue> {
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.BooleanValue(value = value)
    )
}

/**
 * Both payload fields can end up null: date when datetime is missing, period when any part is
 * missing.
 */
private fun ResponseDateRangeExecutionComponent.mapDateRange(): PresentationListOfferComponent<PresentationListOfferComponent.Value.DateValue> {
    val datetimeParsed = datetime?.let { parseDate(it) }
    // A period is built only when startDate, endDate and times are all present. An empty times
    // list still yields a period, just with no acceptable hours.
    val executionPeriod = if (
        startDate != null && endDate != null && times != null
    ) {
        // TimeOfDay is LocalDate and AcceptableHour is LocalTime, so ISO text such as yyyy-MM-dd
        // and HH:mm is expected. Malformed text throws DateTimeParseException.
        Offer.ExecutionPeriod(
            start = TimeOfDay.parse(startDate),
            end = TimeOfDay.parse(endDate),
            acceptableHours = times.map { AcceptableHour.parse(it) }
        )
    } else {
        null
    }
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.DateValue(
            period = executionPeriod,
            date = datetimeParsed
        )
    )
}

/**
 * requireNotNull holds because buildComponentList keeps only float components with a value.
 */
private fun ResponseFloatComponent.mapFloat(): PresentationListOfferComponent<PresentationListOfferComponent.Value.NumberValue> {
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.NumberValue(value = requireNotNull(value))
    )
}

/**
 * color is non-null by the caller's filter; a missing value becomes an empty content string.
 */
private fun ResponseInfoComponent.mapInfo(): PresentationListOfferComponent<PresentationListOfferComponent.Value.InfoValue> {
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.InfoValue(color = requireNotNull(color), content = value.orEmpty())
    )
}

/**
 * Like mapFloat, relies on the caller keeping only int components with a value.
 */
private fun ResponseIntComponent.mapInt(): PresentationListOfferComponent<PresentationListOfferComponent.Value.NumberValue> {
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.NumberValue(value = requireNotNull(value))
    )
}

/**
 * The component's own data contributes only id, sortIndex and label. The amounts come from
 * offer.actualPrice and offer.expectedCachePayment, and userRole is passed along unchanged.
 */
private fun ResponsePriceComponent.mapPrice(
    offer: Offer,
    userRole: UserRole?
): PresentationListOfferComponent<PresentationListOfferComponent.Value.PriceValue> {
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.PriceValue(
            overallPrice = offer.actualPrice,
            cachePaymentAmount = offer.expectedCachePayment,
            userRole = userRole
        )
    )
}

/**
 * Text components are pre-filtered for blank values, but title and description reach here
 * unfiltered.
 */
private fun ResponseTextComponent.mapText(): PresentationListOfferComponent<PresentationListOfferComponent.Value.TextValue> {
    return PresentationListOfferComponent(
        id = id,
        sortIndex = sortIndex,
        title = label,
        PresentationListOfferComponent.Value.TextValue(value = requireNotNull(value))
    )
}
