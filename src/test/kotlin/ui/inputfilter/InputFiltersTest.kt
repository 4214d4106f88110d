/*
 * Checks the two text-field filters through Android's InputFilter.filter contract. Each call
 * passes the inserted source range and the destination with the span the edit replaces. A null
 * result keeps the edit, and an empty string drops it.
 */
package ui.inputfilter

import android.app.Application
import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputFiltersTest {
    private val digits = PatternInputFilter(Regex("\\d{0,3}"))

    @Test
    fun patternFilterJudgesTheTextTheEditWouldProduce() {
        // "12" + "3" -> "123" matches; "123" + "4" is too long and is dropped; a letter is dropped
        assertNull(digits.filter("3", 0, 1, SpannedString("12"), 2, 2))
        // "123" already has the three digits \d{0,3} allows, so appending "4" is refused.
        assertEquals("", digits.filter("4", 0, 1, SpannedString("123"), 3, 3))
        assertEquals("", digits.filter("a", 0, 1, SpannedString("1"), 1, 1))
    }

    @Test
    fun patternFilterGivesBackARejectedDeletion() {
        // Deleting the only digit would leave empty text, which \d+ refuses, so the filter returns
        // the removed "7" to put it back.
        val leadingDigit = PatternInputFilter(Regex("\\d+"))
        assertEquals("7", leadingDigit.filter("", 0, 0, SpannedString("7"), 0, 1).toString())
    }

    @Test
    fun decimalFilterBoundsDigitsBeforeAndAfterThePoint() {
        // The space is the except symbol, so "1 234.56" counts 4 digits before the point and 2
        // after; the added "5" makes 3 after, which is within the limit.
        val filter = DecimalInputFilter(5, 3, exceptSymbol = ' ')
        assertNull(filter.filter("5", 0, 1, SpannedString("1 234.56"), 8, 8))
        // "12345" plus "5" makes 6 digits before the point, over the 5 allowed.
        assertEquals("", filter.filter("5", 0, 1, SpannedString("12345"), 5, 5))
        // "12.3455" would have 4 decimals, over the 3 allowed.
        assertEquals("", filter.filter("5", 0, 1, SpannedString("12.345"), 6, 6))
    }

    @Test
    fun decimalFilterJudgesTheTextTheEditWouldProduce() {
        // An amount field: a second point and a paste past the digit limit are dropped, the cents are kept
        val amount = DecimalInputFilter(11, 2)
        assertEquals("", amount.filter(".", 0, 1, SpannedString("12.3"), 4, 4))
        // Pasting "123" after "1.5" gives "1.5123", with 4 decimals against the 2 allowed.
        assertEquals("", amount.filter("123", 0, 3, SpannedString("1.5"), 3, 3))
        assertNull(amount.filter("5", 0, 1, SpannedString("100.2"), 5, 5))
    }
}
