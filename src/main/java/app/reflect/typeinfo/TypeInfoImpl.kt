/*
 * A value holder for TypeInfo whose equality and hash cover type, reifiedType and kotlinType. Two
 * instances built from equal parts therefore compare equal and work as map keys.
 */
package app.reflect.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class TypeInfoImpl(override val type: KClass<*>, override val reifiedType: Type, override val kotlinType: KType?) : TypeInfo {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfoImpl) return false

        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + reifiedType.hashCode()
        // A null kotlinType hashes to 0 through Kotlin's nullable hashCode, so a missing KType
        // still takes part.
        result = 31 * result + kotlinType.hashCode()
        return result
    }

    override fun toString(): String = "TypeInfoImpl(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
}
