/*
 * Selects between a read-only photo view and an editable one that carries delete and save
 * callbacks.
 */
package app.photoupload

sealed class PhotoPickerMode {
    object ReadOnlyMode: PhotoPickerMode()
    class EditMode(val onDeleteClick: () -> Unit, val onSaveClick: () -> Unit): PhotoPickerMode()
}
