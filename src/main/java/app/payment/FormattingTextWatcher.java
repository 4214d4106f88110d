/*
 * Base TextWatcher that snapshots the text and the edit's start offset before each change. After
 * the change it hands the previous text, the current text, the formatText result and that offset
 * to onTextFormatted. Subclasses implement both hooks, and reformatText lets them drop the last
 * character and reformat in place.
 */
package app.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class FormattingTextWatcher implements TextWatcher {
	public boolean isFormatting;
	public String previousText;
	public int cursorPosition;
	public final EditText editText;

	public abstract String formatText(Editable editable);

	public abstract void onTextFormatted(Editable editable, String previousText,
	                                     String currentText, String formattedText, int cursorPosition);

	public void afterTextChanged(Editable s) {
		// guards against re-entry while the text is being rewritten
		if (!this.isFormatting) {
			this.isFormatting = true;
			int desiredCursorPosition = this.cursorPosition;
			onTextFormatted(s, previousText, s.toString(), formatText(s), desiredCursorPosition);
			this.isFormatting = false;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Runs before the edit lands, so the stored text is the old content and the offset is
		// where the change begins. For example, typing at index 4 stores 4.
		this.cursorPosition = start;
		this.previousText = s.toString();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Formats the text without its last character and writes the result into the editable.
	 */
	public final String reformatText(String text, Editable s) {
		// Clearing first makes formatText see only the shortened text. For example, "12345" is cut
		// to "1234", formatted, then written back after a second clear, so the Editable holds only
		// the formatted string.
		s.clear();
		String str;
		if (text.length() > 0) {
			s.append(text.substring(0, text.length() - 1));
			str = formatText(s);
			s.clear();
		} else {
			// With empty input nothing is formatted and the Editable is left empty.
			str = "";
		}

		s.append(str);
		return str;
	}

	public FormattingTextWatcher(EditText editText) {
		this.editText = editText;
		this.previousText = "";
	}
}
