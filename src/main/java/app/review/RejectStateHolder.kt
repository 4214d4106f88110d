/*
 * Exposes a reject dialog state that callers may read and replace as a whole.
 */
package app.review

interface RejectStateHolder {
    var state: RejectForceMatchState
}
