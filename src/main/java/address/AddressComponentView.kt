/*
 * What the presenter writes for the view: loading flag and address state.
 */
package address

interface AddressComponentView {

    var isLoadingShowed: Boolean

    var state: AddressState

}
