package app.payment;

// Enum representing the current status of the code input
public enum CodeInputStatus {
    // User is entering the code
    INPUT,
    // Code input is valid and successful
    SUCCESS
}
