/*
 * Observable state for the executor list and its loading flag.
 */
package selection

import review.ExecutorCardItem

interface ExecutorsState {
    var executors: List<ExecutorCardItem>
    var isLoading: Boolean
}
