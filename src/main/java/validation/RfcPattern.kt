package validation

/**
 * The characters an RFC (the tax id) is written with: letters, Ñ, & and digits; a filter with it
 * accepts the id while it is typed.
 */
object RfcPattern {
    fun pattern(): Regex = Regex("[A-Za-zÑñ&0-9]*")
}
