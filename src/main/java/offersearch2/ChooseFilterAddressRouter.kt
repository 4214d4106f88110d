/*
 * Navigation calls the address presenter makes: hide keyboard, close screen.
 */
package offersearch2

interface ChooseFilterAddressRouter {
  fun hideKeyboard()
  fun close()
}
