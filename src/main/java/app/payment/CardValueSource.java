/*
 * Holds a fixed string and returns it unchanged from getValue.
 */
package app.payment;

public final class CardValueSource extends ValueHolder2 {
	public final String value;

	public CardValueSource(String value) {
		super(null);
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
