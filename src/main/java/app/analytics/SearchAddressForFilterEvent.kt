/*
 * Groups the filter-address analytics: a screen event for searching an address and a click event
 * for saving it as the filter.
 */
package app.analytics

interface SearchAddressForFilterEvent : AnalyticsEvent {
    object SearchAddressForFilterScreen : SearchAddressForFilterEvent, ScreenEvent {
        override val screenName: String
            get() = "search_address_for_filter_screen"
    }

    object SaveAddressForFilterClick : SearchAddressForFilterEvent {
        override val eventName: String
            get() = "clk_save_address_for_filter"
        /**
         * Sets the parameters explicitly from emptyParams(), which the other parameterless click
         * objects do not do.
         */
        override val params = emptyParams()
    }
}
