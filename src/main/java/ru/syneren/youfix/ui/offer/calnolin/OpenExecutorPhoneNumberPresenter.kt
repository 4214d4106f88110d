/*
 * Drives a widget that reveals a contractor's phone number for an offer response, then lets the
 * user call or message them. The state starts as Shown when the response already has a phone and
 * is in PRE_MATCH, and as Hidden otherwise. The open and retry actions go to calnoLinNumber, which
 * requests the number in a coroutine and maps the result or error to Shown or a Failure state.
 * Calling and messaging read the phone from a Shown state, and onPaused refreshes canCall and
 * starts the request while the state is still Hidden.
 */
package ru.syneren.youfix.ui.offer.calnolin

import app.calnolin.CreateRespondUseCase
import app.offer.fullName
import app.order.model.RespondStatus
import app.ui.base.BasePresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.entity.RevelationIsNotAllowedException
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

class OpenExecutorPhoneNumberPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val openExecutorPhoneNumber: CreateRespondUseCase,
) : BasePresenter<OpenExecutorPhoneNumberStateHolder, OpenExecutorPhoneNumberView, Any>(deps) {

    // The view's methods, or null while no view is bound.
    private val view: OpenExecutorPhoneNumberView? get() = getRespondState()

    private fun initialState(): OpenExecutorPhoneNumberState {
        val phoneNumber = params.respond.executorPhone

        // A known phone with any status other than PRE_MATCH still gives Hidden, so the number is
        // fetched through the use case.
        return if (phoneNumber != null && params.respond.status == RespondStatus.PRE_MATCH) {
            OpenExecutorPhoneNumberState.Shown(
                phone = phoneNumber,
                contractorName = params.offer.executor?.fullName.orEmpty(),
                remainingPrematchesCount = params.offer.remainingPrematchesCount,
                canCall = view?.canCall() ?: false
            )
        } else {
            OpenExecutorPhoneNumberState.Hidden
        }
    }

    val stateHolder: OpenExecutorPhoneNumberStateHolder = object : OpenExecutorPhoneNumberStateHolder {
        // initialState() runs only once, while the holder is built, so any view lookup inside it
        // uses whatever view exists at that moment.
        override var state: OpenExecutorPhoneNumberState by store({ it::state }, initialState())
    }

    /**
     * Valid only from Hidden or a Failure state, and Shown throws IllegalStateException. A failure
     * is copied with loading set before the request, while Hidden is stored unchanged.
     */
    private fun calnoLinNumber(state: OpenExecutorPhoneNumberState) {
        stateHolder.state = when (state) {
            is OpenExecutorPhoneNumberState.Hidden -> state
            is OpenExecutorPhoneNumberState.Failure.RevelationNotAllowed -> state.copy(loading = true)
            is OpenExecutorPhoneNumberState.Failure.ApiError -> state.copy(loading = true)
            is OpenExecutorPhoneNumberState.Shown -> error("Unable to calnoLinNumber in state = $state")
        }

        launch {
            // The try is an expression, and each catch supplies the state to store. The last two
            // catches rethrow instead, so this assignment is skipped.
            stateHolder.state = try {
                val result = openExecutorPhoneNumber.load(CreateRespondUseCase.Params(params.offer, params.respond.id))
                OpenExecutorPhoneNumberState.Shown(
                    result.phoneNumber,
                    result.respond.contractor.fullName,
                    result.remainingPrematchesCount,
                    canCall = view?.canCall() ?: false
                )
            } catch (revelationError: RevelationIsNotAllowedException) {
                logger.error(revelationError)
                OpenExecutorPhoneNumberState.Failure.RevelationNotAllowed(false)
            } catch (apiError: ApiException) {
                logger.error(apiError)
                OpenExecutorPhoneNumberState.Failure.ApiError(false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Assigned inside the branch because the rethrow below skips the outer assignment.
                stateHolder.state = OpenExecutorPhoneNumberState.Failure.ApiError(false)
                throw e
            }
        }
    }


    fun onAction(action: OpenExecutorPhoneNumberState.Action) {
        when (action) {
            OpenExecutorPhoneNumberState.Action.OPEN_PHONE_NUMBER, OpenExecutorPhoneNumberState.Action.RETRY -> {
                calnoLinNumber(stateHolder.state)
            }

            OpenExecutorPhoneNumberState.Action.CALL -> {
                // Unchecked cast: CALL and CONTACT_VIA_WHATS_APP expect Shown, and any other state
                // throws ClassCastException.
                val phone = (stateHolder.state as OpenExecutorPhoneNumberState.Shown).phone
                view?.call(phone)
            }

            OpenExecutorPhoneNumberState.Action.CONTACT_VIA_WHATS_APP -> {
                val state = stateHolder.state as OpenExecutorPhoneNumberState.Shown
                view?.contactViaWhatsApp(
                    state.phone,
                    state.contractorName,
                    params.offer.title,
                    params.offer.owner.fullName
                )
            }
        }
    }

    override fun onPaused() {
        // A number shown from the start was built before any view was bound, so canCall is asked
        // of the bound view now.
        val state = stateHolder.state
        if (state is OpenExecutorPhoneNumberState.Shown) {
            stateHolder.state = state.copy(canCall = view?.canCall() ?: false)
        }
        // Reads the state again after the update above. Only Hidden, for example a response with
        // no phone yet, makes a pause start the request.
        if (stateHolder.state is OpenExecutorPhoneNumberState.Hidden) {
            onAction(OpenExecutorPhoneNumberState.Action.OPEN_PHONE_NUMBER)
        }
    }

    @Serializable
    data class Params(
        val offer: Offer,
        val respond: Respond,
        val maxPrematchesCount: Int
    )
}
