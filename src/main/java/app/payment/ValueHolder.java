/*
 * Generic base holding one final value set by its constructor.
 */
package app.payment;

public abstract class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
