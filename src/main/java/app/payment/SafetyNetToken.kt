package app.payment

/** A device attestation: the nonce it was asked for (Base64) and the attestation's signed result. */
data class SafetyNetToken(val nonce: String, val jws: String?)
