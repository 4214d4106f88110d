/*
 * Turns the server's offer-form descriptions (a template, a default template, a clone source or an
 * existing offer's components) into the flat, ordered list of CreationOfferComponent values that
 * offer creation edits. Each toCreatingOfferComponents overload adds the title, description and
 * main price, an optional payment type and the date range. It then adds every extra price, text,
 * int, float, checkbox, address, photo and file component, and passes the list through
 * sortAndReindex. Absent server limits become zero or the widest usable bound, so later code needs
 * no null handling for them. The communication type is mapped on its own and never joins the list.
 */
package app.offer.creation

import app.offer.CommunicationMethod
import app.mapping.toFullAddress
import app.util.createExecutionPeriod
import ru.syneren.youfix.api.model.ResponseAddressComponent
import ru.syneren.youfix.api.model.ResponseCheckboxComponent
import ru.syneren.youfix.api.model.ResponseCommunicationTypeComponent
import ru.syneren.youfix.api.model.ResponseDateRangeExecutionComponent
import ru.syneren.youfix.api.model.ResponseDefaultTemplateComponents
import ru.syneren.youfix.api.model.ResponseFileComponent
import ru.syneren.youfix.api.model.ResponseFloatComponent
import ru.syneren.youfix.api.model.ResponseIntComponent
import ru.syneren.youfix.api.model.ResponseOfferCloneComponents
import ru.syneren.youfix.api.model.ResponseOfferComponents
import ru.syneren.youfix.api.model.ResponsePaymentTypeComponent
import ru.syneren.youfix.api.model.ResponsePhotoComponent
import ru.syneren.youfix.api.model.ResponsePriceComponent
import ru.syneren.youfix.api.model.ResponseTemplate
import ru.syneren.youfix.api.model.ResponseTextComponent
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

// Sorts components by their sort index and renumbers them consecutively from zero.
fun List<CreationOfferComponent>.sortAndReindex(): List<CreationOfferComponent> =
    sortedBy { it.sortIndex }
        .mapIndexed { index, creationOfferComponent ->
            when (creationOfferComponent) {
                is CreationOfferComponent.Address -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.Checkbox -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.Files -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.FloatField -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.Images -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.IntField -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.Price -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.Text -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.DateRange -> creationOfferComponent.copy(sortIndex = index)
                is CreationOfferComponent.PaymentType -> creationOfferComponent.copy(sortIndex = index)
            }
        }

/**
 * Unlike the other list mappers this one is public; a component without an address keeps a null
 * value rather than a formatted address.
 */
fun List<ResponseAddressComponent>.mapAddresses(): List<CreationOfferComponent.Address> =
    map {
        CreationOfferComponent.Address(
            id = it.id,
            sortIndex = it.sortIndex,
            title = it.label,
            isRequired = it.required,
            value = it.address?.toFullAddress()
        )
    }

/**
 * Copies the checkbox state as sent, with the label becoming the title.
 */
private fun List<ResponseCheckboxComponent>.mapCheckboxes(): List<CreationOfferComponent.Checkbox> =
    map {
        CreationOfferComponent.Checkbox(
            id = it.id,
            sortIndex = it.sortIndex,
            title = it.label,
            isRequired = it.required,
            value = it.value,
        )
    }

/**
 * Maps the server enum onto CommunicationMethod one to one and keeps null when no type was chosen;
 * no sort index is copied, since this component stays outside the sorted list.
 */
fun ResponseCommunicationTypeComponent.mapCommunicationType(): ChooseCommunicationTypeComponent =
    ChooseCommunicationTypeComponent(
        id = id,
        isRequired = required,
        value = when (communicationType) {
            null -> null
            ResponseCommunicationTypeComponent.CommunicationType.BYPHONE -> CommunicationMethod.BY_PHONE
            ResponseCommunicationTypeComponent.CommunicationType.INAPP -> CommunicationMethod.IN_APP
        }
    )

/**
 * The add order below only settles ties: sortAndReindex relies on sortedBy, which is stable, so
 * components with equal sortIndex keep insertion order. For example, a title with sortIndex 5 and
 * a description with sortIndex 2 end up as description 0 and title 1.
 */
fun ResponseDefaultTemplateComponents.toCreatingOfferComponents(
    defaultExecutionPeriod: Offer.ExecutionPeriod?
): List<CreationOfferComponent> = mutableListOf<CreationOfferComponent>().apply {
    add(titleComponent.mapText(CreationOfferComponent.Text.Type.TITLE))
    add(descriptionComponent.mapText(CreationOfferComponent.Text.Type.DESCRIPTION))
    add(mainPriceComponent.mapPrice())

    // Only responses carrying a payment type component get a PaymentType entry; otherwise the list
    // has none.
    paymentTypeComponent?.let {
        add(it.mapPaymentType())
    }

    // The date range is always added; its period falls back to defaultExecutionPeriod when the
    // server gives no complete period.
    add(daterangeExecutionComponent.mapDateRange(defaultExecutionPeriod))

    addAll(priceComponents.map(ResponsePriceComponent::mapPrice))

    addAll(
        textComponents.mapTexts(CreationOfferComponent.Text.Type.TEXT)
    )

    // int fields
    addAll(
        intComponents.mapIntFields()
    )

    // float fields
    addAll(
        floatComponents.mapFloatFields()
    )

    addAll(checkboxComponents.mapCheckboxes())

    addAll(addressComponents.mapAddresses())

    // Photos and files are added last, yet their final position still comes from their sortIndex.
    addAll(photoComponents.mapImages())
    addAll(fileComponents.mapFiles())
}.sortAndReindex()

/**
 * Same steps as the default-template overload, applied to a clone response; all four overloads
 * must be kept in step when a component kind is added.
 */
fun ResponseOfferCloneComponents.toCreatingOfferComponents(
    defaultExecutionPeriod: Offer.ExecutionPeriod?
): List<CreationOfferComponent> = mutableListOf<CreationOfferComponent>().apply {
    add(titleComponent.mapText(CreationOfferComponent.Text.Type.TITLE))
    add(descriptionComponent.mapText(CreationOfferComponent.Text.Type.DESCRIPTION))
    add(mainPriceComponent.mapPrice())

    paymentTypeComponent?.let {
        add(it.mapPaymentType())
    }

    add(daterangeExecutionComponent.mapDateRange(defaultExecutionPeriod))

    addAll(priceComponents.map(ResponsePriceComponent::mapPrice))

    addAll(
        textComponents.mapTexts(CreationOfferComponent.Text.Type.TEXT)
    )

    // int fields
    addAll(
        intComponents.mapIntFields()
    )

    // float fields
    addAll(
        floatComponents.mapFloatFields()
    )

    addAll(checkboxComponents.mapCheckboxes())

    addAll(addressComponents.mapAddresses())

    addAll(photoComponents.mapImages())
    addAll(fileComponents.mapFiles())
}.sortAndReindex()

/**
 * Same steps, applied to an existing offer's components.
 */
fun ResponseOfferComponents.toCreatingOfferComponents(
    defaultExecutionPeriod: Offer.ExecutionPeriod?
): List<CreationOfferComponent> = mutableListOf<CreationOfferComponent>().apply {
    add(titleComponent.mapText(CreationOfferComponent.Text.Type.TITLE))
    add(descriptionComponent.mapText(CreationOfferComponent.Text.Type.DESCRIPTION))
    add(mainPriceComponent.mapPrice())

    paymentTypeComponent?.let {
        add(it.mapPaymentType())
    }

    add(daterangeExecutionComponent.mapDateRange(defaultExecutionPeriod))

    addAll(priceComponents.map(ResponsePriceComponent::mapPrice))

    addAll(
        textComponents.mapTexts(CreationOfferComponent.Text.Type.TEXT)
    )

    // int fields
    addAll(
        intComponents.mapIntFields()
    )

    // float fields
    addAll(
        floatComponents.mapFloatFields()
    )

    addAll(checkboxComponents.mapCheckboxes())

    addAll(addressComponents.mapAddresses())

    addAll(photoComponents.mapImages())
    addAll(fileComponents.mapFiles())
}.sortAndReindex()

/**
 * Same steps, applied to a chosen template.
 */
fun ResponseTemplate.toCreatingOfferComponents(
    defaultExecutionPeriod: Offer.ExecutionPeriod?
): List<CreationOfferComponent> = mutableListOf<CreationOfferComponent>().apply {
    add(titleComponent.mapText(CreationOfferComponent.Text.Type.TITLE))
    add(descriptionComponent.mapText(CreationOfferComponent.Text.Type.DESCRIPTION))
    add(mainPriceComponent.mapPrice())

    paymentTypeComponent?.let {
        add(it.mapPaymentType())
    }

    add(daterangeExecutionComponent.mapDateRange(defaultExecutionPeriod))

    addAll(priceComponents.map(ResponsePriceComponent::mapPrice))

    addAll(
        textComponents.mapTexts(CreationOfferComponent.Text.Type.TEXT)
    )

    // int fields
    addAll(
        intComponents.mapIntFields()
    )

    // float fields
    addAll(
        floatComponents.mapFloatFields()
    )

    addAll(checkboxComponents.mapCheckboxes())

    addAll(addressComponents.mapAddresses())

    addAll(photoComponents.mapImages())
    addAll(fileComponents.mapFiles())
}.sortAndReindex()

/**
 * Missing limits become minCount 0, maxCount Int.MAX_VALUE, an empty type list and Long.MAX_VALUE
 * bytes; each server file becomes a Synced attachment keyed by its URL, with selectedAt null.
 */
private fun List<ResponseFileComponent>.mapFiles(): List<CreationOfferComponent.Files> =
    map {
        CreationOfferComponent.Files(
            id = it.id,
            sortIndex = it.sortIndex,
            title = it.label,
            isRequired = it.required,
            minCount = it.minCount ?: 0,
            maxCount = it.maxCount ?: Int.MAX_VALUE,
            fileTypes = it.fileTypes ?: listOf(),
            maxFileSizeInBytes = it.maxFileSizeInBytes ?: Long.MAX_VALUE,
            files = it.value.map {
                OfferAttachment.File(
                    links = OfferAttachmentLinks.Synced(it.url),
                    name = it.name,
                    size = it.size,
                    selectedAt = null
                )
            }
        )
    }

/**
 * Server bounds are narrowed to Float; a missing minimum becomes -Float.MAX_VALUE, the most
 * negative finite Float, because Float.MIN_VALUE is the smallest positive value and would shut out
 * zero and negatives.
 */
private fun List<ResponseFloatComponent>.mapFloatFields(): List<CreationOfferComponent.FloatField> =
    map {
        CreationOfferComponent.FloatField(
            id = it.id,
            sortIndex = it.sortIndex,
            title = it.label,
            isRequired = it.required,

            minValue = it.minValue?.toFloat() ?: -Float.MAX_VALUE,
            maxValue = it.maxValue?.toFloat() ?: Float.MAX_VALUE,

            value = it.value?.toFloat()
        )
    }

/**
 * A missing bound becomes Int.MIN_VALUE or Int.MAX_VALUE, leaving every Int allowed on that side.
 */
private fun List<ResponseIntComponent>.mapIntFields(): List<CreationOfferComponent.IntField> =
    map {
        CreationOfferComponent.IntField(
            id = it.id,
            sortIndex = it.sortIndex,
            title = it.label,
            isRequired = it.required,

            minValue = it.minValue ?: Int.MIN_VALUE,
            maxValue = it.maxValue ?: Int.MAX_VALUE,

            value = it.value
        )
    }

/**
 * isRequired is fixed to false whatever the server sends. The server period is used only when
 * start date, end date and a non-empty times list are all present; a start date with a null end
 * date, for instance, falls back to defaultExecutionPeriod, which may itself be null.
 */
private fun ResponseDateRangeExecutionComponent.mapDateRange(
    defaultExecutionPeriod: Offer.ExecutionPeriod?
): CreationOfferComponent.DateRange =
    CreationOfferComponent.DateRange(
        id = id,
        sortIndex = sortIndex,
        title = label,
        isRequired = false,
        period = if (startDate != null && endDate != null && !times.isNullOrEmpty()) {
            createExecutionPeriod(startDate, endDate, times)
        } else {
            defaultExecutionPeriod
        }
    )

/**
 * Only id, position, label and the required flag are carried over; no chosen payment value is
 * read.
 */
private fun ResponsePaymentTypeComponent.mapPaymentType(): CreationOfferComponent.PaymentType =
    CreationOfferComponent.PaymentType(
        id = id,
        sortIndex = sortIndex,
        title = label,
        isRequired = required,
    )

/**
 * isMain comes from the server's main flag; missing counts become 0 and Int.MAX_VALUE, and each
 * server image gets selectedAt null and mayContainsPhoneNumber false.
 */
private fun List<ResponsePhotoComponent>.mapImages(): List<CreationOfferComponent.Images> =
    map {
        CreationOfferComponent.Images(
            id = it.id,
            sortIndex = it.sortIndex,
            title = it.label,
            isRequired = it.required,
            isMain = it.main,
            minCount = it.minCount ?: 0,
            maxCount = it.maxCount ?: Int.MAX_VALUE,
            images = it.value.map {
                OfferAttachment.Image(
                    links = OfferAttachmentLinks.Synced(it.url),
                    selectedAt = null,
                    mayContainsPhoneNumber = false
                )
            }
        )
    }

/**
 * A missing minimum price becomes 0.0, while the value passes through unchanged, null included.
 */
private fun ResponsePriceComponent.mapPrice(): CreationOfferComponent.Price =
    CreationOfferComponent.Price(
        id = id,
        sortIndex = sortIndex,
        title = label,
        isRequired = required,
        minPrice = minValue ?: 0.0,
        value = value
    )

/**
 * The caller picks the Text type: TITLE and DESCRIPTION for the fixed fields, TEXT for extra ones.
 * Missing length limits become 0 and Int.MAX_VALUE.
 */
private fun ResponseTextComponent.mapText(type: CreationOfferComponent.Text.Type): CreationOfferComponent.Text =
    CreationOfferComponent.Text(
        id = id,
        sortIndex = sortIndex,
        title = label,
        isRequired = required,
        type = type,
        minLength = minLength ?: 0,
        maxLength = maxLength ?: Int.MAX_VALUE,
        value = value
    )

/**
 * Gives every text component in the list the same type.
 */
private fun List<ResponseTextComponent>.mapTexts(type: CreationOfferComponent.Text.Type): List<CreationOfferComponent.Text> =
    map { it.mapText(type) }
