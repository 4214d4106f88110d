package app.order

/**
 * JVM implementation of reverse order for [Comparable] types.
 */
internal object ReverseOrder : Comparator<Comparable<Any?>> {
  override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
  /**
   * Returns the NaturalOrder singleton, so this and NaturalOrder are each other's reverse.
   */
  override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder
}
