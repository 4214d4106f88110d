/*
 * Reformats a card-number field into space-separated groups of four digits and then repositions
 * the cursor. formatText and onTextFormatted override hooks of the FormattingTextWatcher base,
 * which also supplies editText. formatText rewrites the Editable in place. onTextFormatted
 * compares the old, new and formatted strings to choose the selection.
 */
package app.payment;

import android.text.Editable;
import android.widget.EditText;

public final class CardNumberFormatter extends FormattingTextWatcher {
    /**
     * Largest digit count that gets grouped. Inputs with more digits fall through to reformatText.
     */
    public int maxLength = 19;

    public CardNumberFormatter(EditText editText) {
        super(editText);
    }

    @Override
    public void onTextFormatted(Editable editable, String oldValue, String newValue, String formattedValue, int cursor) {
        int i;
        // Typing keeps the cursor at the same distance from the end, measured against the old
        // text. Example: oldValue length 4, cursor 4, formattedValue "4111 2" gives 6 - (4 - 4) =
        // 6, the end of the text.
        if (newValue.length() > oldValue.length()) {
            i = formattedValue.length() - (oldValue.length() - cursor);
        } else {
            // Deleting measures the distance against newValue. It then steps back over a
            // separating space so the cursor sits right after a digit.
            i = formattedValue.length() - (newValue.length() - cursor);
            if (i > 0 && !Character.isDigit(formattedValue.charAt(i - 1))) {
                i--;
            }
        }
        // Clamped to 0 so that a large distance from the end never produces a negative selection.
        int i2 = i >= 0 ? i : 0;
        EditText editText = this.editText;
        if (editText != null) {
            editText.setSelection(i2);
        }
    }

    @Override
    public String formatText(Editable editable) {
        String str = "";
        StringBuilder sb = new StringBuilder();
        String text = editable.toString();
        String digitsOnly = KeyboardUtils.extractDigits(editable.toString());
        int length = digitsOnly.length();
        // Empty input, or more than maxLength digits, skips grouping and goes to reformatText with
        // the original text.
        if (length != 0 && length <= this.maxLength) {
            if (length >= 4) {
                // Emits each full group of four that has more digits after it, each group followed
                // by a space. For 10 digits, i runs 4..9 and appends digits 0-3 at i=4 and digits
                // 4-7 at i=8.
                if (4 < length) {
                    int i = 4;
                    while (true) {
                        int i2 = i + 1;
                        if (i % 4 == 0) {
                            String substring = digitsOnly.substring(i - 4, i);
                            sb.append(substring);
                            if (i < this.maxLength) {
                                sb.append(" ");
                            }
                        }
                        if (i2 >= length) {
                            break;
                        }
                        i = i2;
                    }
                }
                // The tail is the last length%4 digits, or the last full four when length is a
                // multiple of 4, because the loop stops before i reaches length. For 10 digits, i4
                // = 8, giving "dddd dddd dd".
                int i3 = length % 4;
                int i4 = i3 == 0 ? length - 4 : length - i3;
                int length2 = digitsOnly.length();
                if (i4 >= 0 && i4 <= length2) {
                    str = digitsOnly.substring(i4);
                }
                sb.append(str);
            } else {
                // Three or fewer digits are written back without grouping.
                sb.append(digitsOnly);
            }
            // Replaces the whole Editable, so any non-digit characters the user typed are dropped.
            editable.replace(0, editable.length(), sb);
            return sb.toString();
        }
        return reformatText(text, editable);
    }
}
