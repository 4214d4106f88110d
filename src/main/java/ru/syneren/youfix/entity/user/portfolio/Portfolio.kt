/*
 * Holds a user's serializable portfolio profile, where every field is optional or defaults to an
 * empty list, plus language entries that can show a localized, capitalized name from their code.
 */
package ru.syneren.youfix.entity.user.portfolio

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.address.FullAddress
import java.util.Locale

/**
 * Every field has a default, so decoding accepts input that omits any of them; the nullable flags
 * keep unknown apart from false.
 */
@Serializable
data class Portfolio(
        val about: String? = null,
        val experience: String? = null,
        val address: FullAddress? = null,
        val hasPaymentTerminal: Boolean? = null,
        val languages: List<Language> = listOf(),
        val portfolioBlocks: List<PortfolioBlock> = listOf(),
        val education: String? = null,
        val isVerified: Boolean? = null
) {
    /**
     * No property here has a default, so serialized input must carry each one, with code and icon
     * given explicitly even when null.
     */
    @Serializable
    data class Language(
            val name: String,
            val code: String?,
            val icon: String?,
            val isSelected: Boolean,
            val isDefault: Boolean
    ) {

        /**
         * Language name for [code] in the default locale, first letter title-cased;
         * falls back to [name] when there is no code or the lookup fails.
         */
        val displayLanguage2: String
            get() {
                return code?.let { safeCode ->
                    runCatching {
                        Locale(safeCode)
                                .getDisplayLanguage(Locale.getDefault())
                                .let {
                                    // An empty display name is returned as is; it is not replaced
                                    // by name.
                                    if (it.isNotEmpty()) {
                                        val firstChar = it[0]
                                        // For example, code "en" under a Russian default locale
                                        // gives "английский", which becomes "Английский".
                                        val firstUpper = if (Character.isLowerCase(firstChar))
                                            firstChar.titlecase(Locale.getDefault()).toString()
                                        else
                                            firstChar.toString()
                                        firstUpper + it.substring(1)
                                    } else it
                                }
                    }
                            .getOrElse {
                                name
                            }
                } ?: name

            }

    }
}
