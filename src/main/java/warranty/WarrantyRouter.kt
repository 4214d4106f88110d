/*
 * Navigation out of the warranty screen, either normally or after an error.
 */
package warranty

interface WarrantyRouter {

    fun goBack()


    fun goBackWithError()

}
