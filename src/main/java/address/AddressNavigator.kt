/*
 * Screens the presenter opens: the address list with its parameters, or add-address with a config.
 */
package address

import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.ui.address.list.AddressListPresenter

interface AddressNavigator {

    fun openAddressList(params: AddressListPresenter.Params)

    fun openAddAddress(config: AddAddressConfig)

}
