/*
 * Holds the display state of a TIN input field: label, hint, example text and TinInfo. equals and
 * hashCode are written out by hand so that two instances compare by all four properties instead of
 * by identity.
 */
package com.ixrevan.sns.domain

import com.ixrevan.sns.core.data.model.remote.TinInfo

internal class TinFieldState(
    val label: CharSequence?,
    val tinInfo: TinInfo?,
    val hint: CharSequence?,
    val example: CharSequence?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TinFieldState) return false

        // Each property is compared with its own equals. For String values that means content, but
        // other CharSequence types may not compare by content.
        if (label != other.label) return false
        if (tinInfo != other.tinInfo) return false
        if (hint != other.hint) return false
        if (example != other.example) return false

        return true
    }

    override fun hashCode(): Int {
        // Properties are folded with a multiplier of 31. A null property contributes 0, which is
        // consistent with equals treating two nulls as equal.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (tinInfo?.hashCode() ?: 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (example?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Tin(label=$label, tinInfo=$tinInfo, hint=$hint, example=$example)"
    }
}
