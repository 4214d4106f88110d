package app.profile

/**
 * Navigation out of the profile editing screen: back, and to the screens that edit its other data.
 */
interface RetryListener : ProfileRouter {

    fun getSelectedCategories()

    fun editAddress()

    fun editPhone()
}
