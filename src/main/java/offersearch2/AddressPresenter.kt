/*
 * Presenter on TakeSlot whose state is either Idle or a FullAddress.
 */
package offersearch2

import ru.syneren.youfix.entity.model.address.FullAddress
import view.TakeSlot

class AddressPresenter: TakeSlot<AddressPresenter.State>() {

    sealed class State {
        object Idle: State()
        data class Address(val address: FullAddress): State()
    }
}
