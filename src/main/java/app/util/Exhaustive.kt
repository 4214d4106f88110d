package app.util

/**
 * Used after a when to make it an expression, so the compiler demands every branch.
 */
public inline fun <T> T.exhaustive(): Unit = Unit

/** The property form of exhaustive(), written after a when. */
public val <T> T.exhaustive: Unit get() = Unit

public val <T> T.exhaustiveUnit: Unit get() = Unit

public fun <T> T.exhaustiveUnit(): Unit = Unit

public val <T> T.exhaust: Unit get() = Unit
