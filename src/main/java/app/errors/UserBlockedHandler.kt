package app.errors

/**
 * Takes the app to the blocked-user screen once the server says the user is blocked.
 */
interface UserBlockedHandler {
    fun handle()
}
