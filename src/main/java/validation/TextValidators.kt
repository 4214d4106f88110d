package validation

import app.validation.phoneNumberMatcher

/**
 * The checks that text found in a picture is put through: a text any of them matches (a phone
 * number) is one the picture may not show.
 */
class TextValidators(private val checks: List<(CharSequence) -> Boolean>) {

    fun isValid(text: CharSequence): Boolean = checks.any { it(text) }

    companion object {
        fun default(): TextValidators = TextValidators(listOf(phoneNumberMatcher()::containsPhoneNumber))
    }
}
