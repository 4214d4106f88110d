/*
 * Contact channel choices; each maps to one request communication type.
 */
package app.offer

enum class CommunicationMethod {
    BY_PHONE,
    IN_APP,
}
