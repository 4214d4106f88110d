/*
 * Lets a presenter ask for the tasks content; MyTasksPresenter calls it from navigateToTasks.
 */
package app.offers.list

interface MyTasksRouter {
	fun showTasksContent()
}
