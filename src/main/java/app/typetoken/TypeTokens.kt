/*
 * Builds type tokens from Kotlin classes, instances and Java reflection types. fromType first
 * resolves the type through TypeUtils. It then maps plain classes to class tokens, fully reified
 * parameterized types to parameterized tokens, and wildcards and type variables to a bound.
 * Generic array types become an array class token or a generic array token, depending on the token
 * built for their component.
 */
package app.typetoken

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass

/**
 * Pairs each of the eight primitive classes with its boxed class, such as int with
 * java.lang.Integer.
 */
private val PRIMITIVE_TO_WRAPPER = mapOf<Class<*>, Class<*>>(
    Boolean::class.javaPrimitiveType!! to Boolean::class.javaObjectType,
    Byte::class.javaPrimitiveType!! to Byte::class.javaObjectType,
    Char::class.javaPrimitiveType!! to Char::class.javaObjectType,
    Short::class.javaPrimitiveType!! to Short::class.javaObjectType,
    Int::class.javaPrimitiveType!! to Int::class.javaObjectType,
    Long::class.javaPrimitiveType!! to Long::class.javaObjectType,
    Float::class.javaPrimitiveType!! to Float::class.javaObjectType,
    Double::class.javaPrimitiveType!! to Double::class.javaObjectType,
)

object TypeTokens {
    fun <T : Any> of(cls: KClass<T>): TypeToken<T> {
        return ClassTypeToken(cls.java)
    }

    fun <T : Any> ofInstance(obj: T): TypeToken< out T> {
        // The runtime class may be a subclass of T, which is why the token is typed out T.
        @Suppress("UNCHECKED_CAST") val cls: Class<out T> = obj.javaClass
        return ClassTypeToken(cls)
    }

    // Both of and typeToken delegate to fromType.
    fun of(type: Type): AbstractTypeToken<*> = fromType(type)

    fun typeToken(type: Type): AbstractTypeToken<*> = fromType(type)

    // True when no type variable occurs anywhere inside the type: List<String> passes and List<T>
    // fails. An unrecognized kind of Type throws.
    private fun isReified(type: Type): Boolean {
        when (type) {
            is ParameterizedType -> {
                return type.actualTypeArguments.all { isReified(it) }
            }

            is Class<*> -> {
                return true
            }

            is GenericArrayType -> {
                return isReified(type.genericComponentType)
            }

            is TypeVariable<*> -> {
                return false
            }

            is WildcardType -> {
                return type.lowerBounds.all { isReified(it) } &&
                        type.upperBounds.all { isReified(it) }
            }

            else -> {
                throw IllegalArgumentException("Unknown type $type")
            }
        }
    }

    fun fromType(t: Type): AbstractTypeToken<*> {
        when (val type = TypeUtils.resolve(t)) {
            is Class<*> -> {
                return ClassTypeToken(type)
            }

            is ParameterizedType -> {
                // A parameterized type that still holds a type variable after resolution fails
                // here with IllegalArgumentException.
                require(isReified(type)) { "Cannot create TypeToken for non fully reified type $type" }
                return ParameterizedTypeToken(type)
            }

            is GenericArrayType -> {
                val component = fromType(type.genericComponentType)
                val componentClass = TypeUtils.rawType(component.runtimeType)
                // A primitive component, or one that is not class based, yields an array of its
                // raw class, so int gives int[]. A component that is both class based and array
                // based also gets a plain array class. Only the remaining case keeps the generic
                // array type.
                return when {
                    componentClass.isPrimitive -> ClassTypeToken(
                        TypeUtils.arrayClass(componentClass)
                    )

                    !component.isClassBased -> ClassTypeToken(
                        TypeUtils.arrayClass(componentClass)
                    )

                    component.isClassBased && component.isArrayBased -> {
                        ClassTypeToken(
                            TypeUtils.arrayClass(
                                TypeUtils.rawType(component.runtimeType)
                            )
                        )
                    }

                    else -> GenericArrayTypeToken(type)
                }
            }

            is WildcardType -> {
                // Only the first upper bound is used, so ? extends Number is handled as Number.
                return fromType(type.upperBounds[0])
            }

            is TypeVariable<*> -> {
                return fromType(TypeUtils.bound(type))
            }

            else -> throw UnsupportedOperationException("Unsupported type ${type::class.java.name}: $type")
        }
    }
}
