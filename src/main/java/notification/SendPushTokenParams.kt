package notification

/**
 * The push token to send to the server.
 */
data class SendPushTokenParams(val token: String)
