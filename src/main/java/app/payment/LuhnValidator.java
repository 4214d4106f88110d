package app.payment;

import java.text.StringCharacterIterator;

public final class LuhnValidator {
	public static final LuhnValidator instance = new LuhnValidator();

	/**
	 * Luhn checksum: digits are read from the right, every second one is mapped to its doubled digit sum.
	 */
	public final boolean isValid(String str) {
		// The second row is the digit sum of each digit doubled, for example 7 doubled is 14,
		// giving 1 + 4 = 5.
		int[][] odd = new int[][]{{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {0, 2, 4, 6, 8, 1, 3, 5, 7, 9}};
		StringCharacterIterator iterator = new StringCharacterIterator(str);

		int sum = 0;
		int index = 0;
		int ch = iterator.last();

		// The iterator returns the DONE character at either end. An empty string therefore gives a
		// sum of 0 and counts as valid.
		while (ch != '\uffff') {
			// isDigit also accepts non-ASCII digits, so the value is taken with Character.digit
			// rather than as an offset from the zero character.
			if (!Character.isDigit((char) ch)) {
				return false;
			}

			int digit = Character.digit((char) ch, 10);
			sum += odd[index & 1][digit];
			ch = iterator.previous();
			index++;
		}

		if ((sum % 10) == 0) {
			return true;
		} else {
			return false;
		}
	}
}
