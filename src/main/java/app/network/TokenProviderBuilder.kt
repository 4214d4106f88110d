/*
 * Holds the provider set in the feature's install block; prepare rejects a null one.
 */
package app.network

class TokenProviderBuilder {
    var tokenProvider: TokenProvider? = null
}
