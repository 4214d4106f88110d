/*
 * Lists the two person kinds, with an rfcLength of 13 for natural persons and 12 for legal
 * persons.
 */
package ru.syneren.youfix.entity.user.galnotro

import kotlinx.serialization.Serializable

@Serializable
enum class GalnoTroType (val rfcLength: Int) {
    NATURAL_PERSON(13),
    LEGAL_PERSON(12)
}
