/*
 * Bounds a type from above or below: Up accepts star or subtypes of its type, and Down accepts
 * supertypes, or anything when its own type is star.
 */
package app.di.scope

import app.typetoken.OwnOffer

private sealed class TypeBound {
    abstract fun accepts(other: OwnOffer<*>): Boolean

    data class Up(val type: OwnOffer<*>) : TypeBound() {
        override fun accepts(other: OwnOffer<*>) =
            other == OwnOffer.star<Any?>() || other.isSubtypeOf(type)
    }

    data class Down(val type: OwnOffer<*>) : TypeBound() {
        private val isStar =
            type == OwnOffer.star<Any?>()

        override fun accepts(other: OwnOffer<*>) =
            isStar || type.isSubtypeOf(other)
    }
}
