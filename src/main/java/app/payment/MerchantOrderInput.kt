package app.payment

import java.io.Serializable

/** The merchant's order (its id and description) as the host app hands it over. */
data class MerchantOrderInput(
    @JvmField val id: String,
    @JvmField val description: String?,
) : Serializable
