/*
 * Watches an expiry-date field and stores its text on each change. Once a change is large enough,
 * it compares the entered month and year with the clock's date. The outcome is kept in
 * resultStatus and reported through one of three callbacks. The clock is read once at
 * construction, so the reference date stays fixed for the watcher's lifetime.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import java.util.Calendar

class ExpiryDateTextWatcher(
    private val onSuccess: () -> Unit,
    private val onIncomplete: () -> Unit,
    private val onError: () -> Unit,
    timestampClock: TimestampClock
) : TextWatcher {

    private val currentYear: Int
    private val currentMonth: Int
    var resultStatus: ResultStatus = ResultStatus.INPUT
    @JvmField
    var cardType: CardType = CardType.EMPTY

    @JvmField
    var text = ""

    init {
        val calendar = timestampClock.toCalendar()
        // Keeps only the last two digits of the year, so 2031 becomes 31 and matches the card's
        // two-digit year.
        currentYear = calendar.get(Calendar.YEAR) % 100
        // Calendar months start at zero, so adding one gives 1 to 12.
        currentMonth = calendar.get(Calendar.MONTH) + 1
    }

    fun validate() {
        // For example, "08/27" gives the digits "0827", so month is 8 and year is 27. At least
        // three digits are needed, because both substrings must parse as numbers.
        val inputText = extractDigits(text)
        val month = inputText.substring(0, 2).toInt()
        val year = inputText.substring(2).toInt()

        when {
            year > currentYear -> {
                resultStatus = ResultStatus.SUCCESS
                onSuccess.invoke()
            }
            cardType == CardType.MASTER_CARD -> {
                resultStatus = ResultStatus.SUCCESS
                onSuccess.invoke()
            }
            // A date in the current year is valid through the current month. With current month 5,
            // month 05 passes and month 04 fails.
            year == currentYear && month >= currentMonth -> {
                resultStatus = ResultStatus.SUCCESS
                onSuccess.invoke()
            }
            else -> {
                resultStatus = ResultStatus.ERROR
                onError.invoke()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        this.text = s.toString()
        // validate only once the whole masked date is entered
        if (count >= 7) {
            validate()
        } else {
            resultStatus = ResultStatus.INPUT
            onIncomplete.invoke()
        }
    }

}
