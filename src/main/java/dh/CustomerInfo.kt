package dh

import java.io.Serializable

/** The paying customer as the payment screens take it. */
data class CustomerInfo(val id: String?, val email: String?) : Serializable
