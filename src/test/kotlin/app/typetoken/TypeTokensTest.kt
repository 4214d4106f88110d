/*
 * Checks the reflection type tokens in three steps: capture, resolution and lookup. A TypeToken
 * subclass must capture its type argument, and TypeTokens.fromType must reduce a reflected type to
 * a runtime class or a token. A TypeKey built from a token must equal Kodein's own type token, so
 * that a container bound with a generic type finds it.
 */
package app.typetoken

import java.lang.reflect.ParameterizedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.type.generic

class TypeTokensTest {
    /**
     * Its supertype carries List<String>, which reflection can still read at runtime even though
     * instances erase the type argument.
     */
    private class Names : TypeToken<List<String>>()

    /**
     * Supplies a type variable bounded by Number for the resolution test.
     */
    private interface Bounded<T : Number> { fun value(): T }

    @Test
    fun subclassCapturesItsTypeArgumentUnderEveryName() {
        val type = Names().type as ParameterizedType
        assertEquals(List::class.java, type.rawType)
        assertEquals(listOf(type, type, type, type), listOf(Names().a(), Names().capturedType(), Names().superType, object : o_2<List<String>>() {}.type))
    }

    @Test
    fun fromTypeResolvesClassesWildcardsAndTypeVariables() {
        assertEquals(String::class.java, TypeTokens.fromType(String::class.java).runtimeType)
        val wildcard = (object : TypeToken<List<out Number>>() {}.type as ParameterizedType).actualTypeArguments[0]
        // A wildcard resolves to its upper bound, so out Number gives Number, just as the variable
        // T bounded by Number does below.
        assertEquals(Number::class.java, TypeTokens.fromType(wildcard).runtimeType)
        val variable = Bounded::class.java.typeParameters[0]
        assertEquals(Number::class.java, TypeTokens.fromType(variable).runtimeType)
    }

    /**
     * A parameterized type that still holds an unresolved variable has no single runtime type, so
     * fromType throws.
     */
    @Test(expected = IllegalArgumentException::class)
    fun fromTypeRejectsAParameterizedTypeHoldingATypeVariable() {
        TypeTokens.fromType(java.util.ArrayList::class.java.genericSuperclass) // AbstractList<E>
    }

    @Test
    fun genericArraysKeepTheirArgumentsOnlyWhenTheComponentIsGeneric() {
        val generic = TypeTokens.fromType(object : TypeToken<Array<List<String>>>() {}.type)
        assertTrue(generic is GenericArrayTypeToken)
        val plain = TypeTokens.fromType(object : TypeToken<Array<List<*>>>() {}.type)
        // With only a star projection the component has no arguments worth keeping, so the token
        // is the plain class of a List array.
        assertEquals(arrayOfNulls<List<*>>(0).javaClass, plain.runtimeType)
    }

    @Test
    fun keysEqualKodeinsOwnTokensSoTheContainerFindsTheBinding() {
        val key = TypeKey(TypeTokens.of(Names().capturedType()), List::class.java)
        // Both equality and an equal hash code matter: a hashed lookup misses a key that is equal
        // but hashes differently.
        assertEquals(generic<List<String>>(), key)
        assertEquals(generic<List<String>>().hashCode(), key.hashCode())
        assertEquals(d_2<List<String>>(r_2.d(Names().a()), List::class.java), key)

        val names = listOf("a", "b")
        val di = DI { bindSingleton<List<String>> { names } }
        // Both lookups must return the very list bound as the singleton.
        assertSame(names, di.direct.Instance(key, null))
        assertSame(names, di.direct.Instance(typeKey<List<String>>(), null))
    }
}
