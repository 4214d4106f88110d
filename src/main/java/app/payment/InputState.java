/*
 * Enum of four input states carrying no data of their own.
 */
package app.payment;

public enum InputState {
    FINISH,
    INPUT,
    INPUT_MATCHED,
    ERROR;

    InputState() {
    }
}
