/*
 * Tabs of the contractor screen; openTab sends each one to its router method.
 */
package app.offers.list

enum class TaskTab2 {
    CURRENT, RESPONDS, ARCHIVE
}
