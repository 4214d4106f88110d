package common

/**
 * An action run by calling it, as the update check does when invoked.
 */
interface Invokable {
    operator fun invoke()
}
