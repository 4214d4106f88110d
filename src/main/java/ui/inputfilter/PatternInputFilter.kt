/*
 * Accepts an edit only when the whole resulting text matches the regex.
 */
package ui.inputfilter

class PatternInputFilter(private val pattern: Regex) : ValidatingInputFilter() {
    override fun accepts(suggestedResult: CharSequence): Boolean = pattern.matches(suggestedResult)
}
