/*
 * Lists the two modes, saving or editing, that a PrimaryAction carries.
 */
package app.fiscal

enum class EditMode {
    SAVE, EDIT
}
