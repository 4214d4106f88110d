/*
 * One mutable slot that implementers replace with whole state snapshots.
 */
package app.review

interface ReviewStateHolder {
    var state: ReviewForceMatchRequestState
}
