/*
 * Screen actions for offer creation: create, cancel, showing validation errors, and submitting
 * components under an id.
 */
package offer.creation

import java.util.UUID

import ru.syneren.youfix.entity.offer.CreationOfferComponent

interface CreationOfferRouter {

    fun onCreateClick()

    fun showErrors(errors: List<ComponentError>)

    fun onCancelClick()

    fun submitComponents(id: UUID, components: List<CreationOfferComponent>)
}
