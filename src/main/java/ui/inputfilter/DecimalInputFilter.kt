package ui.inputfilter

import android.text.InputFilter
import android.text.Spanned
import app.util.emptyString

class DecimalInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int, private val exceptSymbol: Char? = null) : InputFilter {

    /**
     * The bounds are the constructor arguments, so digitsBeforeZero 5 allows at most 5 integer
     * digits.
     */
    private val pattern = """
        [0-9]{0,$digitsBeforeZero}+((\.[0-9]{0,$digitsAfterZero})?)||(\.)?
    """.trimIndent().toRegex()

    // Checks the text after the edit without the excepted symbol; an empty result rejects the input
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? = buildString {

        // The check runs on dest with the replaced range swapped for source, so the text about
        // to be typed is part of the match.
        dest.replaceRange(dstart, dend, source.subSequence(start, end)).forEachIndexed { index, char ->
            if (exceptSymbol == null || char != exceptSymbol) {
                append(char)
            }
        }
    }.let { if (pattern.matches(it)) null else emptyString() }
}
