package app.fiscal

/**
 * Screen state the fiscal data form presents.
 */
interface GalnoTroView {
    var isEditable: Boolean
    var isEditMode: Boolean
    var primaryAction: PrimaryAction
    var fieldsState: FieldsState
}
