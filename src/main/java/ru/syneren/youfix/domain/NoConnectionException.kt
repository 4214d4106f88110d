/*
 * IOException for a lost connection, optionally wrapping the underlying IOException.
 */
package ru.syneren.youfix.domain

import java.io.IOException

class NoConnectionException(override val cause: IOException? = null)
    : IOException("Connection exception occurred!", cause)
