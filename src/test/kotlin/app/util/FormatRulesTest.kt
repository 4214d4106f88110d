/*
 * Exercises the app's formatting and validation helpers under Robolectric with a plain
 * Application. The helpers cover execution-period hours and date ranges, lenient date formatting,
 * phone and email checks, hex digests, coordinates, discounted category prices and the address
 * fields that autocomplete locks. Each test feeds fixed inputs and compares exact strings or
 * values.
 */
package app.util

import app.common.HashAlgorithm
import app.common.digestHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.model.CategoryPrices
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.entity.model.address.DefaultAddAddressConfig
import ru.syneren.youfix.entity.model.address.getDisabledFields
import ru.syneren.youfix.entity.model.address.isEmptyAddressField
import ru.syneren.youfix.entity.model.finalCalnoLinPrice
import ru.syneren.youfix.entity.model.finalRespondPrice
import ru.syneren.youfix.entity.model.totalDiscountedPhonePrice

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormatRulesTest {

    /**
     * Builds a period from ISO day strings and whole hours; LocalTime.toString gives each hour as
     * a zero-padded HH:mm string.
     */
    private fun period(start: String, end: String, vararg hours: Int) =
        createExecutionPeriod(start, end, hours.map { LocalTime.of(it, 0).toString() })

    @Test
    fun hoursAreGroupedIntoRuns() {
        // The consecutive hours 9, 10 and 11 collapse into one run, the lone 14 stays on its own,
        // and leading zeros are dropped. A single hour stands alone, and no hours at all give
        // null.
        assertEquals("9:00-11:00, 14:00", period("2024-05-01", "2024-05-02", 9, 10, 11, 14).formatHours())
        assertEquals("9:00", period("2024-05-01", "2024-05-02", 9).formatHours())
        assertNull(period("2024-05-01", "2024-05-02").formatHours())
    }

    @Test
    fun aPeriodInOneYearNamesTheYearOnce() {
        val dayMonth = DateTimeFormatter.ofPattern("d MMMM")
        val same = period("2024-05-01", "2024-06-03")
        // Within one year the year appears only after the end date; the start shows just the day
        // and month.
        assertEquals("${dayMonth.format(same.start)} – ${dayMonth.format(same.end)} 2024", same.formatPeriod())
        val across = period("2024-12-30", "2025-01-02").formatPeriod()
        // Across a year boundary both years appear, with the end's year last.
        assertTrue(across, across.contains("2024") && across.endsWith("2025"))
    }

    @Test
    fun datesThatDoNotParseShowAsEmpty() {
        val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        // An offset date-time string is parsed and reformatted as day.month.year. Null and text
        // that does not parse both give an empty string.
        assertEquals("01.05.2024", "2024-05-01T10:00:00+03:00".formatDateOrEmpty(formatter))
        assertEquals("", null.formatDateOrEmpty(formatter))
        assertEquals("", "yesterday".formatDateOrEmpty(formatter))
    }

    @Test
    fun phonesAndEmailsAreValidatedAfterNormalizing() {
        // Spaces, brackets and dashes are stripped before validation. A number without the leading
        // plus fails, whatever its country code.
        assertEquals("+525512345678", normalize("+52 (55) 1234-5678"))
        assertTrue(isValidPhone("+52 55 1234 5678"))
        assertFalse(isValidPhone("55 1234 5678"))
        assertTrue(isValidPhone("+1 555 123 4567"))
        assertTrue(isValidEmail("ana@example.com"))
        assertFalse(isValidEmail("ana@"))
    }

    @Test
    fun digestIsUppercaseHexAndBothFormsAgree() {
        // The digest is uppercase hex, 32 characters for this call. The extension and the plain
        // function give the same SHA-512 digest: 64 bytes, so 128 characters.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", "abc".digestHex())
        assertEquals("abc".digestHex(HashAlgorithm.SHA_512), digestHex("abc", HashAlgorithm.SHA_512))
        assertEquals(128, digestHex("abc", HashAlgorithm.SHA_512).length)
    }

    @Test
    fun coordinatesAreDegreesMinutesSecondsWithHemisphere() {
        // 10.5125 gives 10 degrees, then 0.5125 × 60 = 30.75 minutes, then 0.75 × 60 = 45 seconds,
        // north because it is positive. -99.13 gives 99 degrees, 7.8 minutes and 48 seconds, west
        // because it is negative. A non-breaking space joins the two halves.
        assertEquals("10°30'45\"N\u00A099°7'48\"W", formatCoordinates(10.5125, -99.13))
    }

    @Test
    fun discountsCountOnlyWhenFlaggedAndPresent() {
        // From the expected results: with the first flag on, the respond price is the discounted
        // 80, and 80 plus 50 makes 130. With that flag off it is 100 plus 50, which makes 150, and
        // there is no discounted phone total.
        val prices = CategoryPrices(100, true, 80, 50, false, 30)
        assertEquals(80, prices.finalRespondPrice())
        assertEquals(130, prices.finalCalnoLinPrice())
        assertEquals(130, prices.totalDiscountedPhonePrice())
        assertEquals(150, prices.copy(isRespondFeeDiscounted = false).finalCalnoLinPrice())
        assertNull(prices.copy(isRespondFeeDiscounted = false).totalDiscountedPhonePrice())
    }

    @Test
    fun autocompleteLocksRequiredFieldsItFilledUpToTheLastRequiredOne() {
        // Padding is ignored, and an unnamed road counts as an empty field.
        assertTrue(" Unnamed road ".isEmptyAddressField())
        val address = AutocompleteAddress(state = "CDMX", area = "Coyoacán", colony = null, details = "Calle 1")
        // Autocomplete filled state and area but no colony, so only those two fields are locked; a
        // manual flow locks nothing.
        assertEquals(
            setOf(AddAddressField.STATE, AddAddressField.AREA),
            DefaultAddAddressConfig.getDisabledFields(AddAddressFlow.Auto(address), address)
        )
        assertEquals(emptySet<AddAddressField>(), DefaultAddAddressConfig.getDisabledFields(AddAddressFlow.Manual, address))
    }
}
