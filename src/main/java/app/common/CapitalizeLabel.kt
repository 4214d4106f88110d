/*
 * Turns a label into sentence case in the default locale. The whole string is lowercased, then its
 * first character is titlecased if it is a lowercase letter. For example, "PHONE NUMBER" gives
 * "Phone number", and an empty label is returned unchanged.
 */
package app.common

import java.util.Locale

object CapitalizeLabel : (String) -> String {
    override fun invoke(label: String): String {
        val lowerCased: String = label.lowercase(Locale.getDefault())
        return if (lowerCased.count() > 0) {
            val firstChar = lowerCased.get(0)
            val capitalized = if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
            capitalized.plus(lowerCased.substring(1))
        } else lowerCased
    }
}
