/*
 * Exposes the internal built-in serializers of kotlinx.serialization through public factory
 * functions. Primitive and unsigned serializers hang off each type's companion, and array
 * serializers are top-level functions with no arguments. Collection and composite serializers are
 * built from element serializers passed in. The file-level suppressions and opt-in are what let
 * this file reference the library's internal declarations, so every function here depends on those
 * internal names staying available.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serial

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.CharSerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.DurationSerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.ShortArraySerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.UByteArraySerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntArraySerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongArraySerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortArraySerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.UnitSerializer

/**
 * Declared on the Unit value itself, because Unit is an object and has no companion; call it as
 * Unit.unitSerializer().
 */
fun Unit.unitSerializer() : KSerializer<Unit> =
  UnitSerializer

/**
 * Each primitive factory returns the library's shared serializer object, so repeated calls give
 * the same instance.
 */
fun Boolean.Companion.booleanSerializer() : KSerializer<Boolean> =
  BooleanSerializer

fun Byte.Companion.byteSerializer() : KSerializer<Byte> =
  ByteSerializer

fun Short.Companion.shortSerializer() : KSerializer<Short> =
  ShortSerializer

fun Char.Companion.charSerializer() : KSerializer<Char> =
  CharSerializer

fun Int.Companion.intSerializer() : KSerializer<Int> =
  IntSerializer

fun Long.Companion.longSerializer() : KSerializer<Long> =
  LongSerializer

fun Float.Companion.floatSerializer() : KSerializer<Float> =
  FloatSerializer

fun Double.Companion.doubleSerializer() : KSerializer<Double> =
  DoubleSerializer

/**
 * Returns [KSerializer] for the [String] class.
 */
fun String.Companion.stringSerializer(): KSerializer<String> =
  StringSerializer

/**
 * Returns [KSerializer] for [Duration] class.
 */
fun Duration.Companion.durationSerializer(): KSerializer<Duration> =
  DurationSerializer

/**
 * Unsigned serializers are companion extensions, following the same pattern as the signed types
 * above.
 */
fun UByte.Companion.ubyteSerializer() : KSerializer<UByte> =
  UByteSerializer

fun UInt.Companion.uintSerializer() : KSerializer<UInt> =
  UIntSerializer

fun ULong.Companion.ulongSerializer() : KSerializer<ULong> =
  ULongSerializer

fun UShort.Companion.ushortSerializer() : KSerializer<UShort> =
  UShortSerializer

/**
 * Unsigned array factories take no receiver, because they are top-level functions.
 */
fun ubyteArraySerializer() : KSerializer<UByteArray> =
  UByteArraySerializer

fun ushortArraySerializer() : KSerializer<UShortArray> =
  UShortArraySerializer

fun uintArraySerializer() : KSerializer<UIntArray> =
  UIntArraySerializer

fun ulongArraySerializer() : KSerializer<ULongArray> =
  ULongArraySerializer

/**
 * Each primitive array factory returns the shared object for that array type.
 */
fun booleanArraySerializer() : KSerializer<BooleanArray> =
  BooleanArraySerializer

fun byteArraySerializer() : KSerializer<ByteArray> =
  ByteArraySerializer

fun shortArraySerializer() : KSerializer<ShortArray> =
  ShortArraySerializer

fun intArraySerializer() : KSerializer<IntArray> =
  IntArraySerializer

fun longArraySerializer() : KSerializer<LongArray> =
  LongArraySerializer

fun floatArraySerializer() : KSerializer<FloatArray> =
  FloatArraySerializer

fun doubleArraySerializer() : KSerializer<DoubleArray> =
  DoubleArraySerializer

fun charArraySerializer() : KSerializer<CharArray> =
  CharArraySerializer

/**
 * kClass is needed to create the Array<E> instance during decoding, because the element type is
 * erased at runtime; E must be a subtype of T.
 */
fun <T: Any, E: T> arraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>) : KSerializer<Array<E>> =
  ReferenceArraySerializer(kClass, elementSerializer)

/**
 * Decoded lists are ArrayList, sets are LinkedHashSet and maps are LinkedHashMap, so sets and maps
 * keep insertion order.
 */
fun <T> listSerializer(elementSerializer: KSerializer<T>) : KSerializer<List<T>> =
  ArrayListSerializer(elementSerializer)

fun <T> setSerializer(elementSerializer: KSerializer<T>) : KSerializer<Set<T>> =
  LinkedHashSetSerializer(elementSerializer)

fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) : KSerializer<Map<K, V>> =
  LinkedHashMapSerializer(keySerializer, valueSerializer)

fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) : KSerializer<Map.Entry<K, V>> =
  MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Pair and Triple are encoded as structures whose fields are named first, second and third.
 */
fun <K, V> pairSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) : KSerializer<Pair<K, V>> =
  PairSerializer(keySerializer, valueSerializer)

fun <A, B, C> tripleSerializer(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>) : KSerializer<Triple<A, B, C>> =
  TripleSerializer(aSerializer, bSerializer, cSerializer)

/**
 * A serializer whose descriptor already accepts null is returned unchanged, cast to the nullable
 * type; any other serializer is wrapped. Calling this again on its own result therefore does not
 * wrap it a second time.
 */
fun <T: Any> KSerializer<T>.nullableSerializer() : KSerializer<T?> = if (descriptor.isNullable) (this as KSerializer<T?>) else
  NullableSerializer(this)
