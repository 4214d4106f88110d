package ui.inputfilter

import android.text.InputFilter
import android.text.Spanned
import app.util.emptyString

class DecimalInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int, private val exceptSymbol: Char? = null) : InputFilter {

    /**
     * The bounds are one less than the constructor arguments, so digitsBeforeZero 5 allows at most
     * 4 integer digits here.
     */
    private val pattern = """
        [0-9]{0,${digitsBeforeZero - 1}}+((\.[0-9]{0,${digitsAfterZero - 1}})?)||(\.)?
    """.trimIndent().toRegex()

    // Checks the current text without the excepted symbol; an empty result rejects the input
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? = buildString {

        // The check runs on dest only and never on source or the replaced range, so the text about
        // to be typed is not part of the match.
        dest.forEachIndexed { index, char ->
            if (exceptSymbol == null || char != exceptSymbol) {
                append(char)
            }
        }
    }.let { if (pattern.matches(it)) null else emptyString() }
}
