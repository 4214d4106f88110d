/*
 * Sealed base type with no members of its own.
 */
package app.offer.category

sealed class StaticHolder
