package app.payment

/**
 * The bank card's payment system, told from the first digits of its number: the card-number watcher
 * reports the first type (in this order) whose [validator] accepts the digits typed so far, else EMPTY.
 */
enum class CardType(prefixes: Regex, @JvmField val numberLengths: List<Int>) {
    VISA(Regex("^4"), listOf(13, 16, 19)),
    MASTER_CARD(Regex("^(5[1-5]|2(22[1-9]|2[3-9]\\d|[3-6]\\d\\d|7[01]\\d|720))"), listOf(16)),
    MAESTRO(Regex("^(50|5[6-9]|6[0-9])"), (12..19).toList()),
    MIR(Regex("^220[0-4]"), (16..19).toList()),
    AMEX(Regex("^3[47]"), listOf(15)),
    JCB(Regex("^35(2[89]|[3-8]\\d)"), (16..19).toList()),
    EMPTY(Regex("^$"), listOf(16, 19));

    fun interface Validator {
        fun isValid(number: String): Boolean
    }

    @JvmField
    val validator = Validator { prefixes.containsMatchIn(it) }

    @JvmField
    val allowedLengths: IntArray = numberLengths.toIntArray()
}
