package app.order

/**
 * JVM implementation of natural order for [Comparable] types.
 */
internal object NaturalOrder : Comparator<Comparable<Any?>> {
  override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
  /**
   * Returns the ReverseOrder singleton, so reversing twice gives back NaturalOrder itself, not a
   * wrapper.
   */
  override fun reversed(): Comparator<Comparable<Any?>> = ReverseOrder
}
