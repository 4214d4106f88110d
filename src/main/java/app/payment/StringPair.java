/*
 * Mutable pair of strings; either can be reassigned after construction.
 */
package app.payment;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
