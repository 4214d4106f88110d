/*
 * Base for the cost-block states; Unavailable is the variant that carries no data.
 */
package app.ui.warranty

sealed class RespondState {

    object Unavailable : RespondState()
}
