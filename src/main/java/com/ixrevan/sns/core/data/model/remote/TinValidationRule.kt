package com.ixrevan.sns.core.data.model.remote

/** A country's rule for tax numbers: the pattern a number must match, when the server sets one. */
data class TinValidationRule(private val pattern: String?) {
    fun tinPattern(): String? = pattern?.takeIf { it.isNotBlank() }
}

/** What the server tells about the tax number field of a country. */
data class TinInfo(val name: String?, val example: String?, val rule: TinValidationRule?)
