/*
 * Contract for an object holding a mutable query source and search state.
 */
package offersearch2

interface OfferFilterHolder {
    var source: Query
    var filter: OfferSearchState
}
