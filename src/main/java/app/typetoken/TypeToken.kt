package app.typetoken

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import org.kodein.type.JVMTypeToken
import org.kodein.type.erased
import org.kodein.type.TypeToken as KodeinTypeToken
import org.kodein.type.typeToken as kodeinTypeToken

/**
 * A subclass written as `class Key : TypeToken<Foo>()` captures Foo, the type argument it gives,
 * as [type]; the tokens [TypeTokens] builds stand for the type they were built from.
 */
abstract class TypeToken<T> {
    open val type: Type
        get() = (javaClass.genericSuperclass as? ParameterizedType
            ?: throw IllegalStateException("$javaClass must give TypeToken its type argument")).actualTypeArguments[0]
    val superType: Type get() = type
    fun type(): Type = type
    fun superType(): Type = type
    fun capturedType(): Type = type
    fun a(): Type = type
}

typealias o_2<T> = TypeToken<T>
typealias TypeReference<T> = TypeToken<T>

/**
 * A token for a resolved type. It is Kodein's own token for that type, so the DI container takes
 * it and finds it equal to the token of the binding.
 */
abstract class AbstractTypeToken<T>(private val token: JVMTypeToken<T>) : TypeToken<T>(), JVMTypeToken<T> by token {
    val runtimeType: Type get() = token.jvmType
    override val type: Type get() = runtimeType

    /** The type has type arguments. */
    val isClassBased: Boolean get() = token.isGeneric()

    /** Every type argument is a star, so the raw class stands for the type. */
    val isArrayBased: Boolean get() = token.isWildcard()

    fun isSubtypeOf(other: AbstractTypeToken<*>): Boolean = other.isAssignableFrom(this)

    override fun equals(other: Any?): Boolean = token == ((other as? AbstractTypeToken<*>)?.token ?: other)
    override fun hashCode(): Int = token.hashCode()
    override fun toString(): String = token.toString()

    companion object {
        /** The token every type is a subtype of. */
        @Suppress("UNCHECKED_CAST")
        fun <T> star(): AbstractTypeToken<T> = ClassTypeToken(Any::class.java) as AbstractTypeToken<T>
    }
}

typealias OwnOffer<T> = AbstractTypeToken<T>

@Suppress("UNCHECKED_CAST")
class ClassTypeToken<T>(cls: Class<T>) : AbstractTypeToken<T>(erased(cls) as JVMTypeToken<T>)

@Suppress("UNCHECKED_CAST")
class ParameterizedTypeToken(type: ParameterizedType) : AbstractTypeToken<Any>(kodeinTypeToken(type) as JVMTypeToken<Any>)

@Suppress("UNCHECKED_CAST")
class GenericArrayTypeToken(type: GenericArrayType) : AbstractTypeToken<Any>(kodeinTypeToken(type) as JVMTypeToken<Any>)

/**
 * The key the DI container looks an instance up by: the token of the type with the raw class the
 * instance is cast to.
 */
@Suppress("UNCHECKED_CAST")
class TypeKey<T> private constructor(private val key: JVMTypeToken<T>, private val clazz: Class<T>) : JVMTypeToken<T> by key {
    constructor(type: AbstractTypeToken<*>, clazz: Class<in T>) : this(type as JVMTypeToken<T>, clazz as Class<T>)

    override fun getRaw(): KodeinTypeToken<T> = erased(clazz)

    override fun equals(other: Any?): Boolean = key == ((other as? TypeKey<*>)?.key ?: other)
    override fun hashCode(): Int = key.hashCode()
    override fun toString(): String = key.toString()
}

typealias d_2<T> = TypeKey<T>

inline fun <reified T : Any> typeKey(): TypeKey<T> =
    TypeKey(TypeTokens.fromType(object : TypeToken<T>() {}.type), T::class.java)

fun typeToken(type: Type): AbstractTypeToken<*> = TypeTokens.fromType(type)

fun d(type: Type): AbstractTypeToken<*> = TypeTokens.fromType(type)

object r_2 {
    @JvmStatic
    fun d(type: Type): AbstractTypeToken<*> = TypeTokens.fromType(type)
}

object TypeUtils {
    /** The type in the form Kodein compares, so that equal types give equal tokens. */
    fun resolve(type: Type): Type = kodeinTypeToken(type).jvmType

    fun rawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> arrayClass(rawType(type.genericComponentType))
        is WildcardType -> rawType(type.upperBounds[0])
        is TypeVariable<*> -> rawType(bound(type))
        else -> throw IllegalArgumentException("Unknown type $type")
    }

    fun arrayClass(component: Class<*>): Class<*> = java.lang.reflect.Array.newInstance(component, 0).javaClass

    fun bound(type: TypeVariable<*>): Type = type.bounds[0]
}
