/*
 * Holds the tab that is currently opened on the contractor tasks screen.
 */
package app.offers.list

interface MyTasksContractorView {
    var openedTab: TaskTab2
}
