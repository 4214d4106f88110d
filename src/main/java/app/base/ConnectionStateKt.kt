/*
 * Adds isConnected, which is true only while the holder's state value is ESTABLISHED.
 */
package app.base

val ConnectionStateHolder.isConnected: Boolean get() = state.value == ConnectionState.ESTABLISHED
