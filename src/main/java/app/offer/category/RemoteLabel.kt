/*
 * Single label value for the remote tag in offer label styling.
 */
package app.offer.category

internal object RemoteLabel : StaticHolder()
