/*
 * List helpers that replace, remove or insert using only the first element matching a predicate.
 * They return a changed copy, or the original list when nothing changes.
 */
package app.offers

/**
 * For example, with [a, b] and a predicate matching b: item null gives [a], item c gives [a, c],
 * and no match returns the receiver unchanged.
 */
fun <T> List<T>.setOrRemoveFirst(item: T?, predicate: (T) -> Boolean): List<T> {
    val listIndex = indexOfFirst(predicate).takeIf { it != -1 }

    return when {
        // A copy is made only when a change is possible. When item is null and nothing matches,
        // the result stays null, and the elvis operator returns the receiver itself.
        item != null || listIndex != null -> toMutableList()
        else -> null
    }?.apply {
        when {
            item == null && listIndex != null -> {
                removeAt(listIndex)
            }
            item != null && listIndex != null -> {
                set(listIndex, item)
            }
        }
    } ?: this
}

/**
 * Same as setOrRemoveFirst, except that a non-null item with no match is inserted at index 0. For
 * example, [a] with item c and no match gives [c, a].
 */
fun <T> List<T>.setOrRemoveFirstOrPrepend(item: T?, predicate: (T) -> Boolean): List<T> {
    val listIndex = indexOfFirst(predicate).takeIf { it != -1 }

    return when {
        item != null || listIndex != null -> toMutableList()
        else -> null
    }?.apply {
        when {
            item == null && listIndex != null -> {
                removeAt(listIndex)
            }
            item != null && listIndex != null -> {
                set(listIndex, item)
            }
            // no match: the new item takes the first position
            item != null && listIndex == null -> {
                add(0, item)
            }
        }
    } ?: this
}
