/*
 * Describes the stored form of an offer template's components as a closed set of
 * kotlinx.serialization variants. Each @SerialName becomes the tag that picks the subclass when a
 * polymorphic DbOfferComponent is decoded. Every variant carries id, sortIndex and title from
 * OfferSummary, then adds its own limits and, in most cases, a value.
 */
package ru.syneren.youfix.data.db.template

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.offer.OfferSummary
import ru.syneren.youfix.entity.offer.Offer

@Serializable
sealed class DbOfferComponent: OfferSummary {

    /**
     * Each variant keeps its flag in a private constructor property and exposes it only here, so
     * callers can check it without knowing the variant.
     */
    abstract fun isRequired(): Boolean

    /**
     * minPrice is stored next to a nullable value, and nothing in this class compares the two.
     */
    @Serializable
    @SerialName("price")
    data class Price(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val minPrice: Double,
        val value: Double?
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * The value uses the entity Address type directly, so that type needs its own serializer for
     * this class to compile.
     */
    @Serializable
    @SerialName("address")
    data class Address(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val value: ru.syneren.youfix.entity.model.address.Address?
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * The stored tag is "photos", not the class name, so renaming either the tag or the class
     * changes how existing data decodes.
     */
    @Serializable
    @SerialName("photos")
    data class Images(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val isMain: Boolean,
        val minCount: Int,
        val maxCount: Int
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * Holds only upload limits and no value: counts between minCount and maxCount, allowed type
     * strings, and a size cap in bytes kept as Long.
     */
    @Serializable
    @SerialName("files")
    data class Files(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val minCount: Int,
        val maxCount: Int,
        val fileTypes: List<String>,
        val maxFileSizeInBytes: Long
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * type is written under "text_component_type", so it cannot clash with the default "type"
     * class discriminator that kotlinx.serialization uses for sealed hierarchies.
     */
    @Serializable
    @SerialName("text")
    data class Text(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        @SerialName("text_component_type")
        val type: Type,
        val minLength: Int,
        val maxLength: Int,
        val value: String?
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired

        /**
         * Enum constants serialize by name, so renaming one breaks stored data.
         */
        enum class Type {
            TITLE,
            DESCRIPTION,
            TEXT
        }
    }

    @Serializable
    @SerialName("checkbox")
    data class Checkbox(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val value: Boolean
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * Carries only the shared fields, with no value or limits.
     */
    @Serializable
    @SerialName("payment_type")
    data class PaymentType(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * Bounds and value are Int here, while FloatField uses Float.
     */
    @Serializable
    @SerialName("int")
    data class IntField(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val minValue: Int,
        val maxValue: Int,
        val value: Int?
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    @Serializable
    @SerialName("float")
    data class FloatField(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val minValue: Float,
        val maxValue: Float,
        val value: Float?
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }

    /**
     * Like Address, this stores a domain type, Offer.ExecutionPeriod, which must be serializable
     * itself.
     */
    @Serializable
    @SerialName("date_range")
    data class DateRange(
        override val id: Int,
        override val sortIndex: Int,
        override val title: String,
        private val isRequired: Boolean,
        val period: Offer.ExecutionPeriod?
    ) : DbOfferComponent() {
        fun getDaysLeft() = sortIndex
        override fun isRequired() = isRequired
    }
}
