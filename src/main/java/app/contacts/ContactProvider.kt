package app.contacts

/**
 * What the user menu runs when the user has no urgent notifications; handed to the menu presenter
 * as a provider.
 */
interface ContactProvider {
    operator fun invoke()
}
