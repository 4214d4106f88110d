package eh

import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency

/** A sum of money in one currency, as the payment screens take it. */
data class Amount(val value: BigDecimal, val currency: Currency) : Serializable
