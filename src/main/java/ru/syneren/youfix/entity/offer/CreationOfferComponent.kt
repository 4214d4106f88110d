package ru.syneren.youfix.entity.offer

import app.offer.OfferSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CreationOfferComponent : OfferSummary {

    /**
     * Declared here so every component kind can be checked for requiredness without knowing its
     * concrete type.
     */
    abstract val isRequired: Boolean

    abstract override val sortIndex: Int

    val daysLeft: Int get() = sortIndex

    @Serializable
    @SerialName("text")
    data class Text(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        @SerialName("text_component_type")
        val type: Type,
        val minLength: Int,
        val maxLength: Int,
        val value: String?
    ) : CreationOfferComponent() {
        /**
         * Enum constants decode by their exact names; renaming one breaks payloads that use the
         * old name.
         */
        enum class Type {
            TITLE, DESCRIPTION, TEXT
        }

        /**
         * Int.MAX_VALUE in maxLength means no upper limit, so only a smaller value counts as a
         * real maximum.
         */
        fun hasMaxLength() = maxLength != Int.MAX_VALUE
    }

    /**
     * A null value means no price has been entered yet; minPrice still applies once one is.
     */
    @Serializable
    @SerialName("price")
    data class Price(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val minPrice: Double,
        val value: Double?,
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("address")
    data class Address(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val value: ru.syneren.youfix.entity.model.address.Address?,
    ) : CreationOfferComponent()

    /**
     * Serialized as "photos", though the class name is Images.
     */
    @Serializable
    @SerialName("photos")
    data class Images(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val isMain: Boolean,
        val minCount: Int,
        val maxCount: Int,
        val images: List<OfferAttachment.Image>
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("files")
    data class Files(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val minCount: Int,
        val maxCount: Int,
        val fileTypes: List<String>,
        val maxFileSizeInBytes: Long,
        val files: List<OfferAttachment.File>
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("checkbox")
    data class Checkbox(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val value: Boolean
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("payment_type")
    data class PaymentType(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean = false
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("int")
    data class IntField(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val minValue: Int,
        val maxValue: Int,
        val value: Int?
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("float")
    data class FloatField(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val minValue: Float,
        val maxValue: Float,
        val value: Float?
    ) : CreationOfferComponent()

    @Serializable
    @SerialName("date_range")
    data class DateRange(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        override val isRequired: Boolean,
        val period: Offer.ExecutionPeriod?
    ) : CreationOfferComponent()
}
