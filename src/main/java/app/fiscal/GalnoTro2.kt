/*
 * Models fiscal data as a closed hierarchy of two variants, a natural person with first and last
 * name and a legal person with a legal name, both carrying an optional RFC and postal code. Each
 * variant reads its required RFC length from the matching GalnoTroType entry, and isValid compares
 * the RFC against it.
 */
package app.fiscal

import ru.syneren.youfix.entity.user.galnotro.GalnoTroType

sealed class GalnoTro2 {
    abstract val postalCode: String?
    abstract val rfc: String?
    abstract val typeCode: Int

    // The RFC has to be present and exactly as long as the fiscal type requires.
    fun isValid(): Boolean = rfc != null && (rfc?.length == typeCode)

    data class NaturalPerson(
        val firstName: String? = null,
        val lastName: String? = null,
        override val rfc: String? = null,
        override val postalCode: String? = null
    ) : GalnoTro2() {
        // Holds the RFC length expected for this variant, read from GalnoTroType on every access.
        override val typeCode: Int
            get() = GalnoTroType.NATURAL_PERSON.rfcLength
    }

    data class LegalPerson(
        val legalName: String? = null,
        override val rfc: String? = null,
        override val postalCode: String? = null
    ) : GalnoTro2() {
        override val typeCode: Int
            get() = GalnoTroType.LEGAL_PERSON.rfcLength
    }
}
