/*
 * Provides an empty extension that takes any receiver and ignores it.
 */
package app.di.scope

inline fun <T> T.discard() {}
