/*
 * Exposes the one mutable FullState that the presenter replaces on each change.
 */
package offer.creation

interface StatefulView {
    var fullState: FullState
}
