/*
 * View contract holding the current state of the finish-task request screen.
 */
package app.offer.category

interface FinishTaskView {
    var state: ForceRequestFinishTaskState
}
