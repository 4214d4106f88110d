/*
 * Callback receiving intermediate binding data as an event.
 */
package app.payment;

public interface EventListener {
    void onEvent(IntermediateResult bindingData);
}
