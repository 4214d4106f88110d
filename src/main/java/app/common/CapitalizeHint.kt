/*
 * Turns a hint into sentence case in the default locale. The whole string is lowercased, then its
 * first character is titlecased if it is a lowercase letter. For example, "E-MAIL ADDRESS" becomes
 * "E-mail address", and an empty string stays empty.
 */
package app.common

import java.util.Locale

object CapitalizeHint : (String) -> String {
    override fun invoke(hint: String): String {
        val lowerCased: String = hint.lowercase(Locale.getDefault())
        return if (lowerCased.count() > 0) {
            val firstChar = lowerCased.get(0)
            val capitalized = if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
            capitalized.plus(lowerCased.substring(1))
        } else lowerCased
    }
}
