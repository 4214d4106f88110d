package onboarding

/**
 * A one-off event of the identity verification flow for its screen (shown once, not kept as
 * state).
 */
interface VerificationEvent
