/*
 * Returns mutable maps and lists backed by ConcurrentHashMap and LinkedList, copying any given
 * elements in order.
 */
package app.di.scope

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

fun <K, V> newConcurrentMap(): MutableMap<K, V> = ConcurrentHashMap()

fun <T> newLinkedList(): MutableList<T> = LinkedList()

fun <T> newLinkedListFrom(elements: Collection<T>): MutableList<T> = LinkedList(elements)
