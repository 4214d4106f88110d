/*
 * Pairs a saved card token with its masked number; equality compares both.
 */
package payments2

data class SavedCard(val token: String, val maskedNumber: String)
