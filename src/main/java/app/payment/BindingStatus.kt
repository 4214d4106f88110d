package app.payment

/**
 * Where the bank's 3-D Secure page ended, read from the address it returns to: the success address means
 * the card was bound (or paid), the fail address that the bank declined; any other address is not a
 * result yet (Cancelled); a return that carries an error says so.
 */
sealed class BindingStatus {
    object Bound : BindingStatus()
    object Declined : BindingStatus()
    class Error(@JvmField val exception: Exception) : BindingStatus()
    object Cancelled : BindingStatus()
}
