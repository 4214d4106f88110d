/*
 * Stores one push token and whether the backend has received it.
 */
package notification

interface PushTokenStore {
  fun isSent(): Boolean
  fun setSent(sent: Boolean)
  fun getToken(): String?
  fun saveToken(token: String)
}
