package selection

/**
 * View methods of the executor selection screen: closes the "did the task myself" report dialog.
 */
interface ReportDialogView {
    fun dismiss()
}
