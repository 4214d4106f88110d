/*
 * Pairs the fiscal data being shown with whether its fields are editable.
 */
package app.fiscal

data class FieldsState(val data: GalnoTro2, val isEditMode: Boolean)
