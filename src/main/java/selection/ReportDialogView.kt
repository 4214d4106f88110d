package selection

/** The executor selection screen's confirmation of "did it myself": the presenter closes it. */
interface ReportDialogView {
    fun dismiss()
}
