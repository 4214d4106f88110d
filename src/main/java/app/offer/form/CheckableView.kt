/*
 * View contract exposing one mutable checked flag for checkbox state.
 */
package app.offer.form

interface CheckableView {
    var isChecked: Boolean
}
