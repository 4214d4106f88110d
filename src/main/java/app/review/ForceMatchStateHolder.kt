/*
 * Exposes a force-match list state that callers may read and replace as a whole.
 */
package app.review

interface ForceMatchStateHolder {
    var state: ForceMatchRequestsListState
}
