package app.reflect.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Type information for Reified types in runtime.
 */

public interface TypeInfo {
    /**
     * Non parametrised class type info
     */
    public val type: KClass<*>

    /**
     * Parametrised type info
     */
    public val reifiedType: Type

    /**
     * Kotlin type for reflection
     */
    public val kotlinType: KType?
}
