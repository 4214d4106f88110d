/*
 * Names the identifier kinds for verification, each with a lowercase string value.
 */
package com.ixrevan.sns.core.presentation.screen.verification

internal enum class ValidationIdentifierType(val type: String) {
    EMAIL("email"),
    PHONE("phone"),
    UNKNOWN("unknown");

    companion object
}
