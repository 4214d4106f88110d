package app.contacts

/**
 * What the user menu runs when the user has no urgent notifications (the in-app update check,
 * UpdateGooglePlayApp); handed to the menu presenter as a provider.
 */
typealias ContactProvider = callbacks.VoidCallback
