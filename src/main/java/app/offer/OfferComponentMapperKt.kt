package app.offer

import app.mapping.toRequestAddress
import app.util.toSerialized
import java.util.UUID
import ru.syneren.youfix.api.model.RequestAddressComponentValue
import ru.syneren.youfix.api.model.RequestCheckboxComponentValue
import ru.syneren.youfix.api.model.RequestCommunicationTypeComponentValue
import ru.syneren.youfix.api.model.RequestExecutionDateRangeComponentValue
import ru.syneren.youfix.api.model.RequestFileComponentValue
import ru.syneren.youfix.api.model.RequestFloatFieldComponentValue
import ru.syneren.youfix.api.model.RequestIntFieldComponentValue
import ru.syneren.youfix.api.model.RequestPaymentMethod
import ru.syneren.youfix.api.model.RequestPaymentTypeComponentValue
import ru.syneren.youfix.api.model.RequestPhotoComponentValue
import ru.syneren.youfix.api.model.RequestPriceComponentValue
import ru.syneren.youfix.api.model.RequestTextComponentValue
import ru.syneren.youfix.api.model.RequestUploadFiles
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.model.address.Address

/**
 * Returns null when the text is unset, so an empty field yields no request value.
 */
fun CreationOfferComponent.Text.toRequestTextComponent(): RequestTextComponentValue? {
    return value?.let {
        RequestTextComponentValue(
            id = id,
            value = it
        )
    }
}

fun CreationOfferComponent.Price.toRequestPriceComponent(): RequestPriceComponentValue {
    return RequestPriceComponentValue(
        id = id,
        value = value
    )
}

/**
 * Null value yields no component rather than one with an empty value.
 */
fun CreationOfferComponent.IntField.toRequestIntFieldComponent(): RequestIntFieldComponentValue? {
    return value?.let {
        RequestIntFieldComponentValue(
            id = id,
            value = it
        )
    }
}

/**
 * Widened to Double for the request; a null value yields no component.
 */
fun CreationOfferComponent.FloatField.toRequestFloatFieldComponent(): RequestFloatFieldComponentValue? {
    return value?.let {
        RequestFloatFieldComponentValue(
            id = id,
            value = it.toDouble()
        )
    }
}

fun CreationOfferComponent.Checkbox.toRequestCheckboxComponent(): RequestCheckboxComponentValue {
    return RequestCheckboxComponentValue(
        id = id,
        value = value
    )
}

/**
 * Throws IllegalArgumentException when no method is chosen; callers must check value first.
 */
fun ChooseCommunicationTypeComponent.toRequestCommunicationTypeComponent(): RequestCommunicationTypeComponentValue {
    return RequestCommunicationTypeComponentValue(
        id = this.id,
        communicationType = when (requireNotNull(this.value)) {
            CommunicationMethod.IN_APP -> RequestCommunicationTypeComponentValue.CommunicationType.INAPP
            CommunicationMethod.BY_PHONE -> RequestCommunicationTypeComponentValue.CommunicationType.BYPHONE
        }
    )
}

/**
 * Files without a url are dropped, so the requireNotNull below cannot fail; an all-unsent list
 * gives an empty value.
 */
fun CreationOfferComponent.Files.toRequestFileComponent(): RequestFileComponentValue {
    return RequestFileComponentValue(
        id = id,
        files = files.filter { it.links.url != null }.map {
            RequestUploadFiles(
                url = requireNotNull(it.links.url),
                name = it.name,
                size = it.size
            )
        }
    )
}

/**
 * Images not yet uploaded (no url) are left out silently.
 */
fun CreationOfferComponent.Images.toRequestPhotoComponent(): RequestPhotoComponentValue {
    return RequestPhotoComponentValue(
        id = id,
        photos = images.mapNotNull { it.links.url }
    )
}

/**
 * The address and its id are derived separately: an IndexAddress sends an address with no id, a
 * null value sends neither.
 */
fun CreationOfferComponent.Address.toRequestAddressComponent(): RequestAddressComponentValue {
    return RequestAddressComponentValue(
        id = id,
        address = value.let { value ->
            when (value) {
                is FullAddress -> value.toRequestAddress()
                is IndexAddress -> value.toRequestAddress()
                null -> null
            }
        },
        aid = value.let { value ->
            when (value) {
                is FullAddress -> value.id
                is IndexAddress -> null
                null -> null
            }
        }
    )
}

/**
 * The component's own period wins; defaultExecutionPeriod is used only when it is null. Null from
 * both, or from toSerialized, yields no component.
 */
fun CreationOfferComponent.DateRange.toRequestExecutionDateRangeComponent(
    defaultExecutionPeriod: Offer.ExecutionPeriod? = null,
): RequestExecutionDateRangeComponentValue? {
    val period = if (period != null) {
        period
    } else {
        defaultExecutionPeriod
    }
    return period?.toSerialized()?.let { datePeriod ->
        RequestExecutionDateRangeComponentValue(
            id = id,
            startDate = datePeriod.start,
            endDate = datePeriod.end,
            times = datePeriod.hours
        )
    }
}

/**
 * Always sends CASH, whatever the component holds.
 */
fun CreationOfferComponent.PaymentType.toRequestPaymentTypeComponent(): RequestPaymentTypeComponentValue {
    return RequestPaymentTypeComponentValue(
        id = this.id,
        paymentMethod = RequestPaymentMethod(
            type = RequestPaymentMethod.Type.CASH,
            null
        )
    )
}

/**
 * Images come first, then files, each in list order; an item with no cdnId is marked
 * AWAIT_UPLOADING, otherwise UPLOADED.
 */
fun List<CreationOfferComponent>.toAttachments(offerId: UUID): List<LocalCreatedOfferAttachment> {

    val photos: List<LocalCreatedOfferAttachment> =
        filterIsInstance<CreationOfferComponent.Images>()
            .flatMap { imageComponent ->

                imageComponent.images.map { image ->
                    val status = if (image.links.url == null) {
                        LocalCreatedOfferAttachment.AttachmentStatus.AWAIT_UPLOADING
                    } else {
                        LocalCreatedOfferAttachment.AttachmentStatus.UPLOADED
                    }

                    LocalCreatedOfferAttachment.Image(
                        localOfferId = offerId,
                        componentId = imageComponent.id,
                        links = image.links,
                        selectedAt = image.selectedAt,
                        status = status,
                        mayContainsPhoneNumber = image.mayContainsPhoneNumber
                    )
                }
            }

    val files: List<LocalCreatedOfferAttachment> =
        filterIsInstance<CreationOfferComponent.Files>()
            .flatMap { filesComponent ->

                filesComponent.files.map { file ->
                    val status = if (file.links.url == null) {
                        LocalCreatedOfferAttachment.AttachmentStatus.AWAIT_UPLOADING
                    } else {
                        LocalCreatedOfferAttachment.AttachmentStatus.UPLOADED
                    }

                    LocalCreatedOfferAttachment.File(
                        localOfferId = offerId,
                        componentId = filesComponent.id,
                        links = file.links,
                        selectedAt = file.selectedAt,
                        status = status,
                        size = file.size,
                        name = file.name
                    )
                }

            }

    return photos + files
}

/**
 * Checkbox and PaymentType never count as filled, so a list of only those gives false.
 */
fun Collection<CreationOfferComponent>.hasFilledComponents(): Boolean {
    if (isEmpty()) return false
    return any { component ->
        when (component) {
            is CreationOfferComponent.Address -> component.value != null
            is CreationOfferComponent.Checkbox -> false
            is CreationOfferComponent.DateRange -> component.period != null
            is CreationOfferComponent.Files -> component.files.isNotEmpty()
            is CreationOfferComponent.FloatField -> component.value != null
            is CreationOfferComponent.Images -> component.images.isNotEmpty()
            is CreationOfferComponent.IntField -> component.value != null
            is CreationOfferComponent.PaymentType -> false
            is CreationOfferComponent.Price -> component.value != null
            is CreationOfferComponent.Text -> component.value != null
        }
    }
}

/**
 * Takes the first TITLE text; a missing component and an unset value both give null.
 */
fun List<CreationOfferComponent>.getTitleComponent(): String? {
    return this.filterIsInstance<CreationOfferComponent.Text>().firstOrNull { it.type == CreationOfferComponent.Text.Type.TITLE }?.value
}

fun List<CreationOfferComponent>.getDescriptionComponent(): String? {
    return this.filterIsInstance<CreationOfferComponent.Text>().firstOrNull { it.type == CreationOfferComponent.Text.Type.DESCRIPTION }?.value
}

/**
 * The first Price component wins; later ones are ignored.
 */
fun List<CreationOfferComponent>.getPriceComponent(): Double? {
    return filterIsInstance<CreationOfferComponent.Price>().firstOrNull()?.value
}

fun List<CreationOfferComponent>.getAddressComponent(): Address? {
    return filterIsInstance<CreationOfferComponent.Address>().firstOrNull()?.value
}

fun List<CreationOfferComponent>.getExecutionPeriod(): Offer.ExecutionPeriod? {
    return filterIsInstance<CreationOfferComponent.DateRange>().firstOrNull()?.period
}
