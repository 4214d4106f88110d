/*
 * Models two serializable person variants, natural and legal, that share the rfc and postal code
 * fields; each reports its kind through type.
 */
package ru.syneren.youfix.entity.user.galnotro

import kotlinx.serialization.Serializable

@Serializable
sealed class GalnoTro {
    /**
     * Each subclass overrides type with a getter only, so it has no backing field and is not
     * serialized as a property.
     */
    abstract val type: GalnoTroType

    @Serializable
    data class NaturalPerson(
        val firstName: String,
        val lastName: String,
        val rfc: String,
        val postalCode: String,

        ) : GalnoTro() {
        override val type: GalnoTroType
            get() = GalnoTroType.NATURAL_PERSON
    }

    @Serializable
    data class LegalPerson(
        val legalName: String,
        val rfc: String,
        val postalCode: String,
    ) : GalnoTro() {
        override val type: GalnoTroType
            get() = GalnoTroType.LEGAL_PERSON
    }
}
