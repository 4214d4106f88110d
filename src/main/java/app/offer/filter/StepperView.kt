/*
 * Exposes mutable step progress and a loading flag for a stepper.
 */
package app.offer.filter

interface StepperView {
  var steps: Steps
  var isLoadingShown: Boolean
}
