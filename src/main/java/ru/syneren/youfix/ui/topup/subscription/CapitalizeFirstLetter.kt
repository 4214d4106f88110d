/*
 * Lowercases the whole input with the default locale, then title-cases its first character with
 * the root locale if that character is lowercase, so "hELLO wORLD" becomes "Hello world" and an
 * empty string is returned unchanged.
 */
package ru.syneren.youfix.ui.topup.subscription

import java.util.Locale

private object CapitalizeFirstLetter : (String) -> String {
    operator override fun invoke(input: String): String {
        var string = input.lowercase(locale = Locale.getDefault())
        if (string.isNotEmpty()) {
            val first = string[0]
            val rest = string.substring(1)
            string = StringBuilder().apply {
                if (first.isLowerCase()) append(first.titlecase(Locale.ROOT)) else append(first)
                append(rest)
            }.toString()
        }
        return string
    }
}
