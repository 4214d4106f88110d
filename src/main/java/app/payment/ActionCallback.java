package app.payment;

// Functional interface for callback actions.
public interface ActionCallback {
    // Performs the action.
    void perform();
}
