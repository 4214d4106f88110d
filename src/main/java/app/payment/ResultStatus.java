/*
 * Three outcome states: success, awaiting input, or error.
 */
package app.payment;

public enum ResultStatus {
    SUCCESS,
    INPUT,
    ERROR
}
