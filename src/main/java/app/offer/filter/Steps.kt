/*
 * Holds step progress; nextIndex adds one, so currentIndex 2 gives 3.
 */
package app.offer.filter

data class Steps(val count: Int, val currentIndex: Int) {
  val nextIndex get() = currentIndex + 1
}
