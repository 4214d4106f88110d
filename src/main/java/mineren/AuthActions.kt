/*
 * Navigation callbacks for authentication screens; only the phone variant takes an argument.
 */
package mineren

interface AuthActions {
    fun showLogin()
    fun showRegistration()
    fun showStart()
    fun showOffers()
    fun showRespond()
    fun showAuthWithPhone(phone: String)
}
