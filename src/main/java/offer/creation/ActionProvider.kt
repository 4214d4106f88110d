/*
 * Supplies a no-argument callback, returned as a function value to run later.
 */
package offer.creation

interface ActionProvider {
  fun provideAction(): () -> Unit
}
