/*
 * Keeps one regex per country, built from remote rules, and checks a TIN against its country's
 * pattern. Codes are uppercased on both sides, so lookups ignore case.
 */
package com.ixrevan.sns.core.common

import com.ixrevan.sns.core.data.model.remote.TinValidationRule
import java.util.Locale
import kotlin.text.Regex

class TinValidator {

    private var validators: Map<String, Regex> = emptyMap()

    fun isValidTin(tin: String, country: String?): Boolean {
        val countryCode = country?.uppercase(Locale.ROOT)
        // A null country, or a country with no rule, counts as valid. Only a stored pattern can
        // reject, and it must match the whole string.
        return countryCode?.let {
            validators[it]?.matches(tin)
        } ?: true
    }

    fun setValidators(validators: Map<String, TinValidationRule>) {
        this.validators = validators.mapNotNull { (country, remoteValidator) ->
            val pattern = remoteValidator.tinPattern()
            // Rules without a pattern are dropped.
            val validator = pattern?.let { Regex(it) } ?: return@mapNotNull null
            country.uppercase(Locale.ROOT) to validator
        }.toMap()
    }

}
