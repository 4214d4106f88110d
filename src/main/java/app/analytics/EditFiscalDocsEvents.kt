/*
 * Fiscal-docs editing events: a screen view, and a save click whose params come from emptyParams
 * through EditFiscalDocsDefaults.
 */
package app.analytics

interface EditFiscalDocsEvents : AnalyticsEvent {
    object EditFiscalDocsScreen : ScreenEvent, EditFiscalDocsEvents {
        override val screenName: String = "edit_fiscal_docs_screen"
    }

    object ClickSaveFiscalDocsEvent : EditFiscalDocsEvents {
        override val eventName: String = "clk_save_fiscal_docs"
        /**
         * Recomputed on every read through the defaults helper.
         */
        override val params: Map<String, Any>
            get() = EditFiscalDocsDefaults.defaultParams(this)
    }

    object EditFiscalDocsDefaults {
        fun defaultParams(x: EditFiscalDocsEvents): Map<String, Any> {
            return x.emptyParams()
        }
    }
}
