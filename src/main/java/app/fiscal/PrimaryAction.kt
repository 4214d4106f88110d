/*
 * Describes the primary button: whether it is enabled and its edit mode.
 */
package app.fiscal

data class PrimaryAction(val isEnabled: Boolean, val type: EditMode)
