/*
 * Wraps a pluggable Navigator and forwards each navigate call to the implementation it was given.
 */
package offer.creation

class MenuNavigator(private val navigator: Navigator) {
  interface Navigator {
    fun navigate()
  }

  fun navigate() {
    navigator.navigate()
  }
}
