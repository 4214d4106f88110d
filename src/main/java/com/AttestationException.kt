package com

/** The device attestation (SafetyNet) failed or was refused; the payment code reports the device as insecure. */
class AttestationException(message: String) : Exception(message)
