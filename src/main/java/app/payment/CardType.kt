package app.payment

/**
 * The bank card's payment system, told from the first digits of its number: the card-number watcher
 * reports the first type (in this order) whose [validator] accepts the digits typed so far, else EMPTY.
 * The card form shows one icon per type by this order (EMPTY, the sixth, shows none).
 */
enum class CardType(prefixes: Regex, @JvmField val numberLengths: List<Int>, cvcLength: Int) {
    VISA(Regex("^4"), listOf(13, 16, 19), 3),
    MASTER_CARD(Regex("^(5[1-5]|2(22[1-9]|2[3-9]\\d|[3-6]\\d\\d|7[01]\\d|720))"), listOf(16), 3),
    MAESTRO(Regex("^(50|5[6-9]|6[013-9])"), (12..19).toList(), 3),
    UNION_PAY(Regex("^62"), (16..19).toList(), 3),
    UNIONPAY_INTERNATIONAL(Regex("^81"), (16..19).toList(), 3),
    EMPTY(Regex("^$"), listOf(16, 19), 3);

    fun interface Validator {
        fun isValid(number: String): Boolean
    }

    @JvmField
    val validator = Validator { prefixes.containsMatchIn(it) }

    /** The card number's accepted lengths. */
    @JvmField
    val paymentSystems: IntArray = numberLengths.toIntArray()

    /** The security code's (CVC) accepted lengths. */
    @JvmField
    val allowedLengths: IntArray = intArrayOf(cvcLength)
}
