/*
 * A singleton function object usable wherever a () -> Unit is required.
 */
package ui.user

/** No-op action. */
private object EmptyActionLambda : () -> Unit {
    override fun invoke() {}
}
