/*
 * ValueHolder2 whose value is the decimal text of a long, so 42 becomes "42".
 */
package app.payment;

public final class TextValue extends ValueHolder2 {
    public final String value;

    public TextValue(long j) {
        super(null);
        this.value = String.valueOf(j);
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
