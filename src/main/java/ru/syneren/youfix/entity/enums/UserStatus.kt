/*
 * Pairs each user status with its integer API code; codes step by ten but skip 50, so lookups must
 * match on apiInt, not ordinal.
 */
package ru.syneren.youfix.entity.enums

import kotlinx.serialization.Serializable

@Serializable
enum class UserStatus(val apiInt: Int) {
    NEW(apiInt = 0),
    DOCS_SENT(apiInt = 10),
    INVITED_TO_INTERVIEW(apiInt = 20),
    VERIFIED(apiInt = 30),
    REFUSED(apiInt = 40),
    SUBMIT_DOCS_LATER(apiInt = 60),
    BLOCKED(apiInt = 70),
    NOT_FULLY_REGISTERED(apiInt = 80),
    DOCUMENTS_NOT_APPROVED(apiInt = 90),
    AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION(apiInt = 100)
}
