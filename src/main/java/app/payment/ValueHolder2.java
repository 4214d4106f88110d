/*
 * Abstract base for values exposed as a String through getValue.
 */
package app.payment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ValueHolder2 {
    public ValueHolder2() {
    }

    public abstract String getValue();

    /**
     * Overload taking Kotlin's DefaultConstructorMarker, which subclasses call with null.
     */
    public ValueHolder2(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
