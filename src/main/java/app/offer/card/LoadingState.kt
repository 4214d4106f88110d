/*
 * Three loading phases, each a singleton compared by identity.
 */
package app.offer.card

sealed class LoadingState {
    object Idle : LoadingState()
    object Loading : LoadingState()
    object Done : LoadingState()
}
