/*
 * Describes screen state: loading, type switching, the primary action and the field contents.
 */
package app.fiscal

interface GalnoTroView {
    var isLoadingShowed: Boolean
    var isChooseAnotherTypeEnabled: Boolean
    var primaryAction: PrimaryAction?
    var fieldsState: FieldsState
}
