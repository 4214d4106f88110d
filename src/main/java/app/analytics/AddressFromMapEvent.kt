/*
 * Groups the analytics for picking an address on a map: one click event with a fixed event name,
 * and one screen event that supplies only a screen name.
 */
package app.analytics

interface AddressFromMapEvent : AnalyticsEvent {
    object GetAddressFromMapClick : AddressFromMapEvent {
        override val eventName: String
            get() = "clk_get_address_from_map"
    }

    object GetAddressFromMapScreen : AddressFromMapEvent, ScreenEvent {
        override val screenName: String
            get() = "get_address_from_map_screen"
    }
}
