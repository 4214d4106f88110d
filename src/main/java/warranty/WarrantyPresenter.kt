/*
 * Drives a warranty screen. From the offer, the warranty status and the user role, it works out
 * which two actions the view offers and what details it shows. handleAction turns a tapped action
 * into a navigator dialog. The confirmation callbacks then run the finish, fail or solve use case
 * in a coroutine and raise the loading flag while it runs. When the use case succeeds, they hand
 * control to the router, whose callback depends on the path and the role.
 */
package warranty

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.analytics.WarrantyDialogDoneClickEvent as WarrantyDoneClickEvent
import app.base.invoke
import app.offer.WarrantyState
import app.order.model.RequestStatus
import app.ui.base.BasePresenter
import app.warranty.FailWarrantyAndUpdateCache
import app.warranty.FailWarrantyRequest
import app.warranty.FinishWarrantyAndUpdateOffer
import app.warranty.FinishWarrantyRequest
import app.warranty.SolveWarrantyUseCase
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.Warranty

class WarrantyPresenter(
  deps: BasePresenter.Dependencies,
  private val offer: Offer,
  private val warranty: Warranty,
  private val userRole: UserRole,
  private val finishWarranty: FinishWarrantyAndUpdateOffer,
  private val failWarranty: FailWarrantyAndUpdateCache,
  private val solveWarranty: SolveWarrantyUseCase,
  private val analytics: EventConsumer
) :
  BasePresenter<WarrantyView2, WarrantyNavigator, WarrantyRouter2>(deps) {

  data class Params(
    val offer: Offer,
    val warranty: Warranty,
    val userRole: UserRole
  )

  /**
   * Each view property is bound through store to an initial value, and both actions are computed
   * only once here, from the constructor's warranty and role.
   */
  val viewState: WarrantyView2 = object : WarrantyView2 {
    override var primaryAction: WarrantyAction? by store(
      { it::primaryAction },
      findPrimaryAction(warranty, userRole)
    )
    override var secondaryAction: WarrantyAction? by store(
      { it::secondaryAction },
      findSecondaryAction(warranty, userRole)
    )
    override var isLoadingShowed by store(
      { it::isLoadingShowed },
      false
    )
    /**
     * The state comes from WarrantyState.createForStatus, so the same status can read differently
     * for a client and a contractor, and each photo is reduced to its URL.
     */
    override var warrantyInfo: WarrantyInfo by store(
      { it::warrantyInfo },
      WarrantyInfo(
        offerName = offer.title,
        warrantyTerm = warranty.term,
        warrantyFiles = warranty.photos.map { it.url },
        description = warranty.comment,
        state = WarrantyState.createForStatus(warranty.status, userRole)
      )
    )
  }

  /**
   * CLIENT with FINISHING gives WARRANTY_COMPLETED, CLIENT with REJECTED gives SOLVE_WARRANTY, and
   * CONTRACTOR with CREATED or RE_EXECUTED gives WARRANTY_COMPLETED; any other status yields null,
   * so no button.
   */
  private fun findPrimaryAction(warranty: Warranty, userRole: UserRole): WarrantyAction? {
    return when (userRole) {
      UserRole.CLIENT -> when (warranty.status) {
        RequestStatus.FINISHING -> WarrantyAction.WARRANTY_COMPLETED
        RequestStatus.REJECTED -> WarrantyAction.SOLVE_WARRANTY
        else -> null
      }
      UserRole.CONTRACTOR -> when (warranty.status) {
        RequestStatus.CREATED, RequestStatus.RE_EXECUTED -> WarrantyAction.WARRANTY_COMPLETED
        else -> null
      }
    }
  }

  /**
   * Mirrors findPrimaryAction case by case: for CLIENT with FINISHING the pair is
   * WARRANTY_COMPLETED and WARRANTY_IS_NOT_COMPLETED, and for CONTRACTOR with CREATED it is
   * WARRANTY_COMPLETED and NOT_A_WARRANTY.
   */
  private fun findSecondaryAction(warranty: Warranty, userRole: UserRole): WarrantyAction? {
    return when (userRole) {
      UserRole.CLIENT -> when (warranty.status) {
        RequestStatus.FINISHING -> WarrantyAction.WARRANTY_IS_NOT_COMPLETED
        RequestStatus.REJECTED -> WarrantyAction.CONTACT_WARRANTY_SUPPORT
        else -> null
      }
      UserRole.CONTRACTOR -> when (warranty.status) {
        RequestStatus.CREATED, RequestStatus.RE_EXECUTED -> WarrantyAction.NOT_A_WARRANTY
        else -> null
      }
    }
  }

  /**
   * Records the failure with the given comment and, only if that succeeds, leaves through the
   * contractor completion route.
   */
  fun onFailWarrantyConfirmed(comment: String) {
    runFailWarranty(comment) {
      requireRouter().onCompletedByContractor()
    }
  }

  /**
   * Follows the same loading pattern as runFailWarranty, but calls the solve use case and exits
   * through the client route.
   */
  fun onSolveWarrantyConfirmed() {
    viewState.isLoadingShowed = true
    launch {
      try {
        // The id is read from offer.warranty; if that or its id is null, requireNotNull throws,
        // the router is skipped and the finally block still hides the loading flag.
        val warrantyId = requireNotNull(offer.warranty?.id)
        solveWarranty(SolveWarrantyUseCase.Params(warrantyId, offer))
        requireRouter().onCompletedByClient()
      } finally {
        viewState.isLoadingShowed = false
      }
    }
  }

  fun onWarrantyCompletionConfirmed() {
    viewState.isLoadingShowed = true
    launch {
      try {
        val warrantyId = requireNotNull(offer.warranty?.id)
        finishWarranty(FinishWarrantyRequest.Params(offer, warrantyId, userRole))

        // The router callback follows the role, so the same finish call ends in different places
        // for a client and a contractor.
        when (userRole) {
          UserRole.CLIENT -> requireRouter().onCompletedByClient()
          UserRole.CONTRACTOR -> requireRouter().onCompletedByContractor()
        }
      } finally {
        viewState.isLoadingShowed = false
      }
    }
  }

  /**
   * Sends the same failure request as onFailWarrantyConfirmed; only the exit differs, going
   * through the client route.
   */
  fun onFailWarrantyRejected(comment: String) {
    runFailWarranty(comment) {
      requireRouter().onCompletedByClient()
    }
  }

  /**
   * When getRespondState() returns null, the safe call shows nothing. Only WARRANTY_COMPLETED also
   * sends an analytics event, keyed by offerId.
   */
  fun handleAction(action: WarrantyAction) {
    when(action) {
      WarrantyAction.WARRANTY_COMPLETED -> {
        analytics.track(WarrantyDoneClickEvent(offer.offerId))
        getRespondState()?.showWarrantyCompleted()
      }
      WarrantyAction.WARRANTY_IS_NOT_COMPLETED -> getRespondState()?.showWarrantyNotCompleted(offer.offerId)
      // Opens the same not-completed screen as WARRANTY_IS_NOT_COMPLETED.
      WarrantyAction.CONTACT_WARRANTY_SUPPORT -> getRespondState()?.showWarrantyNotCompleted(offer.offerId)
      WarrantyAction.NOT_A_WARRANTY -> getRespondState()?.showNotAWarranty()
      WarrantyAction.SOLVE_WARRANTY -> getRespondState()?.showSolveWarrantyDialog()
    }
  }

  /**
   * Both fail callbacks share this body. The loading flag is raised before launch, and the finally
   * block clears it whether the request succeeds or throws.
   */
  private fun runFailWarranty(comment: String, action: () -> Unit) {
    viewState.isLoadingShowed = true
    launch {
      try {
        val warrantyId = requireNotNull(offer.warranty?.id)
        failWarranty(FailWarrantyRequest.FailWarrantyParams(offer, warrantyId, comment, userRole))
        // Runs only after failWarranty returns normally, so a failed request never navigates.
        action()
      } finally {
        viewState.isLoadingShowed = false
      }
    }
  }

  /**
   * Tracks the screen name each time the presenter pauses.
   */
  override fun onPaused() {
    analytics.track(ScreenName.WARRANTY_SCREEN)
  }
}
