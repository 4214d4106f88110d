package app.contacts

/**
 * The user menu's contacts source, handed to the menu presenter as a provider.
 */
interface ContactProvider
