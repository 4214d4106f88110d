/*
 * Router for ProfilePresenter; navigateBack is its only route.
 */
package app.profile

interface ProfileRouter {

    fun navigateBack()

}
