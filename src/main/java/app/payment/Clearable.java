/*
 * Contract for objects that wipe their own contents in place.
 */
package app.payment;

public interface Clearable {

    void clear();

}
