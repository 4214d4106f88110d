/*
 * Empty singleton object; it declares no members or behaviour at all.
 */
package mineren

object Defaults
