package app.payment;

// Enums for device security status
public enum RootCheckResult {
    // No root detected
    SUCCESS,
    // May have root (inconclusive)
    MAYBE_ROOT,
    // Security check failed
    FAILED
}
