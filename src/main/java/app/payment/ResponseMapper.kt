package app.payment

/**
 * Reads where the bank's 3-D Secure page returned to: the payment requests give it return addresses
 * ending in /binding/success and /binding/fail. Success means the card was bound (or the payment made),
 * fail that the bank declined it; any other address is not a result yet (Cancelled).
 */
class ResponseMapper {
    fun bind(url: String): BindingStatus {
        val path = url.substringBefore('?').trimEnd('/')
        return when {
            path.endsWith("/binding/success") -> BindingStatus.Bound
            path.endsWith("/binding/fail") -> BindingStatus.Declined
            else -> BindingStatus.Cancelled
        }
    }
}
