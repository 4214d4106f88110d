package app.util

/**
 * Used after a when to make it an expression, so the compiler demands every branch.
 */
public inline fun <T> T.exhaustive(): Unit = Unit
