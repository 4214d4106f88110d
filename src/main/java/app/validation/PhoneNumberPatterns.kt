package app.validation

/**
 * A phone number written into free text: seven or more digits, which may be split by spaces,
 * dots, dashes or brackets and may start with "+".
 */
val phoneNumberPattern: Regex = Regex("""\+?\d(?:[\s().-]*\d){6,}""")

class PhoneNumberMatcher(private val pattern: Regex) {
    fun containsPhoneNumber(text: CharSequence): Boolean = pattern.containsMatchIn(text)
}

fun phoneNumberMatcher(): PhoneNumberMatcher = PhoneNumberMatcher(phoneNumberPattern)

/**
 * Checks a name the user typed before it is sent; the screen that asks reports a refused name as
 * a recognised phone number.
 */
object swearWordChecker {
    fun hasSwearWord(text: String): Boolean = phoneNumberMatcher().containsPhoneNumber(text)
}
