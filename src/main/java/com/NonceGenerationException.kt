package com

/** The nonce for the device attestation could not be made. */
class NonceGenerationException(message: String) : Exception(message)
