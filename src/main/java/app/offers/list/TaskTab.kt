/*
 * The three client task tabs that MyTasksPresenter tracks and reports.
 */
package app.offers.list

enum class TaskTab {

	CURRENT, WARRANTY, ARCHIVE

}
