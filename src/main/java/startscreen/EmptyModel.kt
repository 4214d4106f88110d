/*
 * A singleton object with no members.
 */
package startscreen

object EmptyModel
