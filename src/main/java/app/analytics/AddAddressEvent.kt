/*
 * Events from the address-adding flow. Most are subtypes of the sealed AddAddressEvent. Data-class
 * events build their params map once, at construction, from their constructor values, under keys
 * such as flow, index, add_way and type.
 */
package app.analytics

import ru.syneren.youfix.entity.model.address.AddAddressField

sealed class AddAddressEvent : AnalyticsEvent {

    object AddMyAddressClick : AddAddressEvent() {
        override val eventName = "clk_add_my_address"
    }

    object MyAddressesScreen : AddAddressEvent(), ScreenEvent {
        override val screenName = "my_addresses_screen"
    }

    /**
     * Implements only ScreenEvent, not AddAddressEvent, so an exhaustive when over the sealed
     * class does not cover it. The referrerScreen is sent under the flow key.
     */
    data class OpenAddAddressScreen(
        val referrerScreen: String
    ) : ScreenEvent {
        override val screenName = "open_add_address_screen"
        override val params = mapOf(
            "flow" to referrerScreen,
        )
    }

    data class ContinueCreateAddressByIndexClick(
        val index: String
    ) : AddAddressEvent() {
        override val eventName = "clk_continue_index_screen"
        override val params = mapOf(
            "index" to index,
        )
    }

    data class OnSaveAddressClick(
        val inputType: String,
        val referrerScreen: String
    ) : AddAddressEvent() {
        override val eventName = "clk_add_executor_address"

        override val params = mapOf(
            "add_way" to inputType,
            "flow" to referrerScreen,
        )
    }

    object CreateAddressOnMapClick : AddAddressEvent() {
        override val eventName = "clk_create_address_choose_on_map"
    }

    class NextAddressStepClick(
        val field: AddAddressField,
    ) : AddAddressEvent() {
        override val eventName = "clk_next_address_step"

        /**
         * The when has no else branch, so every AddAddressField constant needs a line here to
         * compile. For example, COLONY is sent as type=municipality and DETAILS as type=address.
         */
        override val params =
            mapOf(
                "type" to when (field) {
                    AddAddressField.STATE -> "state"
                    AddAddressField.AREA -> "area"
                    AddAddressField.COLONY -> "municipality"
                    AddAddressField.DETAILS -> "address"
                }
            )
    }
}
