/*
 * Lists the two network states: connection established or no connection.
 */
package app.base

enum class ConnectionState {
    ESTABLISHED, NO_CONNECTION
}
