/*
 * Validates contact input: emails against the shared pattern, and phones by a leading plus and a
 * minimum length, after normalization keeps only '+' and digits.
 */
package app.util

import app.validation.emailPattern

public fun isValidEmail(email: CharSequence?): Boolean =
        email != null && emailPattern().matches(email)

public fun isValidPhone(phoneNumber: String?, normalize: Boolean = true): Boolean {
    val phoneVal = if (normalize) app.util.normalize(phoneNumber) else phoneNumber
    // минимальная длина номера — 13 знаков
    return when {
        phoneVal == null -> false
        // For example, "+1 (555) 123-4567" normalizes to "+15551234567", which is 12 characters:
        // it fails the 13-character rule but passes the +1 rule.
        phoneVal.isNotBlank() && phoneVal.startsWith("+") && phoneVal.length >= 13 -> true
        // min 12 characters for US phones
        phoneVal.length >= 12 && phoneVal.startsWith("+1") -> true
        else -> false
    }
}

public fun normalize(phoneNumber: String?): String? {
    if (phoneNumber == null) return null
    return buildString {
        phoneNumber.forEach {
            if (it == '+' || it.isDigit()) append(it)
        }
    }
}
