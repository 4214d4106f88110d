/*
 * Describes a request to add a library template as one serializable object that groups component
 * lists by kind (text, int, float, checkbox, photo, file, address, price), alongside single title,
 * description, main price and date-range components. Snake_case serial names map each property to
 * its JSON key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property without a default must be present when decoding; name, priceComponents,
 * paymentTypeComponent and communicationComponent default to null and may be absent.
 */
@Serializable
data class RequestAddLibraryTemplate(
    val name: String? = null,
    @SerialName("text_components")
    val textComponents: List<RequestTextComponent>,
    @SerialName("int_components")
    val intComponents: List<RequestIntComponent>,
    @SerialName("float_components")
    val floatComponents: List<RequestFloatComponent>,
    @SerialName("checkbox_components")
    val checkboxComponents: List<RequestCheckboxComponent>,
    @SerialName("title_component")
    val titleComponent: RequestTextComponent,
    @SerialName("description_component")
    val descriptionComponent: RequestTextComponent,
    @SerialName("photo_components")
    val photoComponents: List<RequestPhotoComponent>,
    @SerialName("file_components")
    val fileComponents: List<RequestFileComponent>,
    @SerialName("address_components")
    val addressComponents: List<RequestAddressComponent>,
    @SerialName("main_price_component")
    val mainPriceComponent: RequestPriceComponent,
    @SerialName("price_components")
    val priceComponents: List<RequestPriceComponent>? = null,
    @SerialName("daterange_execution_component")
    val daterangeExecutionComponent: RequestDateRangeExecutionComponent,
    @SerialName("payment_type_component")
    val paymentTypeComponent: RequestPaymentTypeComponent? = null,
    @SerialName("communication_component")
    val communicationComponent: RequestCommunicationTypeComponentValue? = null,
)
