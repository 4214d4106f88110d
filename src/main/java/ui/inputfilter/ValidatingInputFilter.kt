/*
 * A base input filter that applies each edit to a copy of the field's text and lets the subclass's
 * accepts decide whether the edit stays.
 */
package ui.inputfilter

import android.text.InputFilter
import android.text.Spanned
import app.util.emptyString

abstract class ValidatingInputFilter : InputFilter {

    abstract fun accepts(suggestedResult: CharSequence): Boolean

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {

        // For example, typing a after 12 builds 12a; if accepts rejects it, an empty string comes
        // back and the field keeps 12.
        val resultingText = dest.replaceRange(dstart, dend, source)

        // A rejected deletion gives back the removed text, a rejected insertion is dropped
        val correctSource: CharSequence = if (source.isEmpty()) dest.subSequence(dstart until dend)
        else emptyString()

        return if (accepts(resultingText)) null
        else correctSource
    }
}
