/*
 * Formats an expiry-date field as MM / YY while the user types, then places the cursor. formatText
 * keeps only digits and checks the month against 01 to 12. From the third digit on, it checks the
 * year through isValidPrefix and isExpiryInRange against the year and month captured at
 * construction. Input that fails a check goes to the inherited reformatText. cardType, EMPTY by
 * default, loosens the year checks for MASTER_CARD.
 */
package app.payment;

import android.text.Editable;
import android.widget.EditText;

import java.util.Calendar;

/** Formats the expiry year's and month's digits. */
public final class ExpiryDateTextWatcher2 extends FormattingTextWatcher {
    public CardType cardType = CardType.EMPTY;
    public final int currentYear;
    public final int currentMonth;

    public ExpiryDateTextWatcher2(EditText editText, TimestampClock currentTimestamp) {
        super(editText);

        Calendar now = currentTimestamp.toCalendar();
        // The year modulo 100 matches the two typed digits; Calendar.MONTH is zero-based, hence
        // the + 1.
        this.currentYear = now.get(Calendar.YEAR) % 100;
        this.currentMonth = now.get(Calendar.MONTH) + 1;
    }

    @Override
    public String formatText(Editable editable) {
        StringBuilder noSlashBuilder = new StringBuilder();

        String original = editable.toString();
        String text = KeyboardUtils.extractDigits(editable.toString());
        int textLength = text.length();

        /*
         1. The string wouldn't be formatted for an empty string;
         2. The string wouldn't be formatted if it's length is greater than 4;
         3. The numeric value of first 2 digits cannot be 0, also, this value can not be greater than 12;
         4. If the digits were ok only then we can add the slash
         */
        boolean firstTwoDigitsSatisfyTheCriteria = true;
        // Only 1 to 4 digits are formatted; an empty field or a fifth digit goes to reformatText.
        if (textLength != 0 && textLength <= 4) {
            if (text.length() < 2) {
                String digitCharacter = Character.toString(text.charAt(0));

                // The comparison is between strings, so 0 and 1 pass while 2 to 9 fail.
                if (digitCharacter.compareTo("1") > 0) {
                    // only 01-12 combinations are valid
                    firstTwoDigitsSatisfyTheCriteria = false;
                }
            } else {
                String firstTwoDigits = text.substring(0, 2);
                int monthValue = Integer.parseInt(firstTwoDigits);

                if (monthValue < 1) {
                    firstTwoDigitsSatisfyTheCriteria = false;
                } else if (monthValue > 12) {
                    firstTwoDigitsSatisfyTheCriteria = false;
                }
            }
            if (firstTwoDigitsSatisfyTheCriteria) {
                if (textLength > 2) {
                    String firstTwoDigits = text.substring(0, 2);
                    String nextDigits = text.substring(2, text.length());
                    // For 3 or 4 digits the output is the month, then ' / ', then the rest: 1225
                    // gives '12 / 25' if the year checks pass.
                    noSlashBuilder.append(firstTwoDigits).append(" / ");

                    if (!isValidPrefix(text)) {
                        return reformatText(original, editable);
                    } else {
                        text = nextDigits;
                    }
                }

                noSlashBuilder.append(text);
                editable.replace(0, editable.length(), noSlashBuilder);
                return noSlashBuilder.toString();
            }
        }
        return reformatText(original, editable);
    }

    /**
     * Reads four digits as MMYY: y is the month and x the year. Years from currentYear to
     * currentYear + 20 pass, the last one only up to currentMonth; an earlier year passes only for
     * MASTER_CARD.
     */
    public final boolean isExpiryInRange(String number) {
        int y = Integer.parseInt(number.substring(0, 2));
        int x = Integer.parseInt(number.substring(2, number.length()));
        int maxYear = currentYear + 20;

        if (currentYear <= x && x <= maxYear) {
            if (x > maxYear) return false;
            if (x == maxYear) return !(y > currentMonth);
            return true;
        }
        return x < currentYear && cardType == CardType.MASTER_CARD;
    }

    public final boolean isValidPrefix(String number) {
        // With three digits only the year's first digit is known. It must lie between the first
        // character of currentYear and two above it, e.g. '3' to '5' for 37; MASTER_CARD only
        // needs the upper bound.
        if (number.length() > 2 && number.length() < 4) {
            char x = number.charAt(number.length() - 1);
            char y = String.valueOf(currentYear).charAt(0);

            boolean condition = (cardType == CardType.MASTER_CARD);
            return condition ? x <= (char) (y + 2) : y <= x && x <= (char) (y + 2);
        } else {
            return isExpiryInRange(number);
        }
    }

    @Override
    public void onTextFormatted(Editable editable, String original, String text, String formattedText, int cursorPosition) {
        int selectionPosition;
        // afterInput reduces to cursorPosition, so the cursor keeps its distance from the end:
        // formatted length minus (original length minus cursorPosition).
        if (text.length() > original.length()) {
            // User is typing
            int afterInput = original.length() - (original.length() - cursorPosition);
            selectionPosition = formattedText.length() - (original.length() - afterInput);
        } else {
            // User is deleting:
            // cursorPosition shows the position after the deleted element, we need to shift it to the left
            int afterDelete = formattedText.length() - (text.length() - cursorPosition);
            // If that position sits right after a non-digit, such as the space in ' / ', the
            // cursor moves one more step left.
            selectionPosition = afterDelete + ((afterDelete > 0 && !Character.isDigit(formattedText.charAt(afterDelete - 1))) ? -1 : 0);
        }
        if (selectionPosition < 0) {
            selectionPosition = 0;
        }
        if (editText != null) {
            editText.setSelection(selectionPosition);
        }
    }
}
