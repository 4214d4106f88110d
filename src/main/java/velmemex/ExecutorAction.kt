/*
 * Four singleton actions without payload, matched by identity within a sealed hierarchy.
 */
package velmemex

sealed interface ExecutorAction {
    object OpenPhoneNumberAction : ExecutorAction
    object ChooseRespondAction : ExecutorAction
    object RateAction : ExecutorAction
    object RateRequestAction : ExecutorAction
}
