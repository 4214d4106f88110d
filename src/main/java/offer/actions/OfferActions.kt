/*
 * Decides which actions an offer card shows, split into one optional primary action and secondary,
 * additional and toolbar sets. The entry point actionsFor routes on the viewer's role. With no
 * role, a verification and balance ladder picks the response action. The client role checks sync,
 * then payment, then complaint state before task status. The contractor role works from the status
 * of the attached respond. Each builder mostly keys on the task status and uses isShareable to
 * decide on Share. The companion keeps no state, so every call builds a fresh value from its
 * arguments alone.
 */
package offer.actions

import app.offer.history.findByRole
import app.offer.CommunicationMethod
import app.offer.OfferModerationStatus
import app.offer.SyncStatus
import app.offer.isMessagingAvailable
import app.order.model.RespondStatus
import app.order.model.TaskStatus
import app.order.model.isActive
import app.util.intOrZero
import app.util.isPositiveInt
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.User.Balance
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.model.finalCalnoLinPrice
import ru.syneren.youfix.entity.model.isIn
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

/**
 * Value holder for one card's actions. A slot left at its default is empty, so callers can name
 * only the slots they fill. Equality is by value across all four slots.
 */
data class OfferActions(
  val primaryAction: OfferAction? = null,
  val secondaryActions: Set<OfferAction> = emptySet(),
  val additionalActions: Set<OfferAction> = emptySet(),
  val toolbarActions: Set<OfferAction> = emptySet()
) {
  /**
   * Reports whether the action sits in any of the four slots, checking primary first. A match uses
   * the action's own equality, so an action that carries a value must equal the stored one.
   */
  fun containsAction(action: OfferAction): Boolean {
    return primaryAction == action ||
        secondaryActions.contains(action) ||
        additionalActions.contains(action) ||
        toolbarActions.contains(action)
  }

  companion object {
    /**
     * Single public entry. Only the null-role branch reads user, balance, category and
     * communication method. Only the client branch reads syncStatus and paymentLink, which becomes
     * the receipt URL. The contractor branch reads neither and needs offer.respond.
     */
    fun actionsFor(
      balance: Balance?,
      user: User?,
      offerRelatedUserRole: UserRole?,
      offer: Offer,
      category: Category?,
      syncStatus: SyncStatus,
      communicationType: CommunicationMethod,
      paymentLink: String?
    ): OfferActions = when (offerRelatedUserRole) {
      // A viewer without a role on this offer is treated as a possible responder and goes through
      // the verification ladder.
      null -> actionsForUser(user, offer, communicationType, category, balance)
      UserRole.CLIENT -> actionsForSync(offer, syncStatus, paymentLink)
      // A contractor view without an attached respond is rejected with IllegalArgumentException
      // instead of producing an empty card.
      UserRole.CONTRACTOR -> actionsForRespond(offer,
          offer.respond ?: throw IllegalArgumentException("Required value was null."))
    }

    /**
     * The order of checks decides precedence. An unsynced offer gets sync actions even when
     * unpaid. An unpaid synced offer gets payment actions even under complaint. Complaint actions
     * apply only while the task status reports isActive.
     */
    private fun actionsForSync(
      offer: Offer,
      offerSyncStatus: SyncStatus,
      receiptUrl: String?
    ): OfferActions = when {
      offerSyncStatus != SyncStatus.SYNCED -> actionsForSyncStatus(offerSyncStatus)
      // Compared with false, so an offer whose isPaid is null is not treated as unpaid and moves
      // on.
      offer.isPaid == false -> actionsForPayment(receiptUrl)
      offer.complaintStatus != null && offer.status.isActive -> {
        actionsForComplaint(offer)
      }
      else -> actionsForOffer(offer)
    }

    /**
     * Maps each sync state to local-draft actions. Edit always stays in the toolbar while the
     * offer is not synced.
     */
    private fun actionsForSyncStatus(offerSyncStatus: SyncStatus): OfferActions = when (offerSyncStatus) {
      // A failed or expired sync offers a retry next to delete. A running sync offers only delete.
      SyncStatus.SYNC_TIMEOUT_EXPIRES,
      SyncStatus.SYNC_FAILED -> OfferActions(
          secondaryActions = setOf(
              OfferAction.RetryCreation,
              OfferAction.DeleteOffer
          ),
          toolbarActions = setOf(OfferAction.EditOffer)
      )

      SyncStatus.SYNC_RUNNING -> OfferActions(
          secondaryActions = setOf(OfferAction.DeleteOffer),
          toolbarActions = setOf(OfferAction.EditOffer)
      )

      // Only kept so the when covers every state. actionsForSync never sends SYNCED here, because
      // it routes SYNCED offers to the later checks.
      SyncStatus.SYNCED -> OfferActions()
    }

    /**
     * Client actions under a complaint. The null check throws IllegalStateException, but the only
     * caller already checked complaintStatus for null. Once a respond exists, the normal
     * status-based actions apply again.
     */
    private fun actionsForComplaint(offer: Offer): OfferActions = run {
      val complaintStatus = offer.complaintStatus
          ?: throw IllegalStateException("Unable to clarify complaint status")
      when (complaintStatus) {
        // Under review with no respond, the client may only delete. Editing is held back until the
        // moderator decides.
        OfferModerationStatus.ON_REVIEW -> if (offer.respond != null) {
          actionsForOffer(offer)
        } else {
          OfferActions(
              secondaryActions = setOf(OfferAction.DeleteOffer)
          )
        }

        // Sent back for revision with no respond, so editing becomes the primary action and delete
        // stays available.
        OfferModerationStatus.ON_REVISION -> if (offer.respond != null) {
          actionsForOffer(offer)
        } else {
          OfferActions(
              primaryAction = OfferAction.EditOffer,
              secondaryActions = setOf(OfferAction.DeleteOffer)
          )
        }

        // A moderator-deleted offer shows no actions at all.
        OfferModerationStatus.DELETED_BY_MODERATOR -> OfferActions()
      }
    }

    /**
     * Contractor actions under a complaint. Under review or revision, only an ACCEPTED respond
     * keeps its usual actions. Every other respond status shows an empty card. A moderator
     * deletion empties the card whatever the respond status.
     */
    private fun actionsForComplaintRespond(
      offer: Offer,
      complaintStatus: OfferModerationStatus,
      respondStatus: RespondStatus
    ): OfferActions {
      return when (complaintStatus) {
        OfferModerationStatus.ON_REVIEW -> when (respondStatus) {
          RespondStatus.EXPECTED -> OfferActions()
          RespondStatus.PRE_MATCH -> OfferActions()
          RespondStatus.ACCEPTED -> actionsForRespondStatus(respondStatus, offer)
          else -> OfferActions()
        }

        OfferModerationStatus.ON_REVISION -> when (respondStatus) {
          RespondStatus.EXPECTED -> OfferActions()
          RespondStatus.PRE_MATCH -> OfferActions()
          RespondStatus.ACCEPTED -> actionsForRespondStatus(respondStatus, offer)
          else -> OfferActions()
        }

        OfferModerationStatus.DELETED_BY_MODERATOR -> OfferActions()
      }
    }

    /**
     * Uses the same complaint gate as the client path: a complaint counts only while the task
     * status reports isActive. The non-null assertion rests on the check made just before it.
     */
    private fun actionsForRespond(offer: Offer, respond: Respond): OfferActions =
        if (offer.complaintStatus != null && offer.status.isActive) {
          actionsForComplaintRespond(offer, offer.complaintStatus!!, respond.status)
        } else {
          actionsForRespondStatus(respond.status, offer)
        }

    /**
     * Actions for a respond still waiting on the client. Example: a shareable offer in SELECTION
     * gives EditRespond as primary, MakeComplaint as secondary and Share in the toolbar. A
     * COMPLETED offer gives nothing but possibly Share, and isShareable rules that out for
     * COMPLETED.
     */
    private fun expectedRespondActions(offer: Offer): OfferActions {

      // The respond can be edited in every task status except the three terminal ones.
      val primaryAction = when (offer.status) {
        TaskStatus.COMPLETED, TaskStatus.FAILED, TaskStatus.ARCHIVED -> null

        TaskStatus.CREATED,
        TaskStatus.NOT_APPROVED,
        TaskStatus.SELECTION,
        TaskStatus.RUNNING,
        TaskStatus.WARRANTY,
        TaskStatus.FINISHING,
        TaskStatus.APPROVED -> OfferAction.EditRespond
      }

      // A complaint is offered only once the task has reached selection or later. Created,
      // not-approved and terminal tasks give none.
      val secondaryActions = when (offer.status) {


        TaskStatus.COMPLETED, TaskStatus.FAILED, TaskStatus.ARCHIVED,
        TaskStatus.CREATED, TaskStatus.NOT_APPROVED -> emptySet()

        TaskStatus.SELECTION, TaskStatus.RUNNING, TaskStatus.WARRANTY, TaskStatus.FINISHING, TaskStatus.APPROVED -> setOf(
            OfferAction.MakeComplaint
        )

      }

      val toolbarActions = when {
        !offer.isShareable() -> emptySet()
        else -> setOf(OfferAction.Share)
      }

      return OfferActions(
          primaryAction = primaryAction,
          secondaryActions = secondaryActions,
          toolbarActions = toolbarActions
      )
    }

    /**
     * Dispatches on respond status. ARCHIVED and CANCELED share one builder. The when covers every
     * status, so adding a status makes this fail to compile until it is mapped.
     */
    private fun actionsForRespondStatus(
        respondStatus: RespondStatus,
        offer: Offer
    ) = when (respondStatus) {
      RespondStatus.EXPECTED -> expectedRespondActions(offer)
      RespondStatus.PRE_MATCH -> preMatchActions(offer)
      RespondStatus.ACCEPTED -> acceptedActions(offer)
      RespondStatus.ARCHIVED,
      RespondStatus.CANCELED -> archivedActions(offer)
    }

    /**
     * A closed or cancelled respond has no primary action. It keeps a complaint while the task is
     * in SELECTION, RUNNING, WARRANTY, FINISHING or APPROVED, plus Share when the offer is
     * shareable.
     */
    private fun archivedActions(offer: Offer): OfferActions {
      val secondaryActions = when (offer.status) {

        TaskStatus.COMPLETED, TaskStatus.FAILED, TaskStatus.ARCHIVED, TaskStatus.CREATED, TaskStatus.NOT_APPROVED -> emptySet()
        else -> setOf(OfferAction.MakeComplaint)
      }

      val toolbarActions = when {
        !offer.isShareable() -> emptySet()
        else -> setOf(OfferAction.Share)
      }

      return OfferActions(
          secondaryActions = secondaryActions,
          toolbarActions = toolbarActions
      )
    }

    /**
     * Actions for the contractor whose respond was accepted, keyed on the task status.
     */
    private fun acceptedActions(offer: Offer): OfferActions {

      val primaryAction = when (offer.status) {
        TaskStatus.CREATED,
        TaskStatus.NOT_APPROVED,
        TaskStatus.FAILED -> null
        // Rating shows only while findByRole finds no review written by the CLIENT role in the
        // review history.
        TaskStatus.COMPLETED, TaskStatus.ARCHIVED -> when {
          offer.reviewHistory.findByRole(UserRole.CLIENT) == null -> OfferAction.Rate
          else -> null
        }

        // Only a running task lets the executor mark it finished.
        TaskStatus.RUNNING -> OfferAction.FinishTaskByExecutor

        TaskStatus.SELECTION,
        TaskStatus.WARRANTY,
        TaskStatus.FINISHING,
        TaskStatus.APPROVED -> null
      }

      val secondaryActions = when (offer.status) {
        TaskStatus.SELECTION -> setOf(OfferAction.MakeComplaint)
        TaskStatus.RUNNING -> setOf(
            OfferAction.RefuseExecution,
            OfferAction.MakeComplaint
        )
        TaskStatus.FINISHING -> setOf(OfferAction.MakeComplaint)
        TaskStatus.ARCHIVED -> emptySet()
        TaskStatus.APPROVED -> setOf(OfferAction.MakeComplaint)
        else -> emptySet()
      }

      val additionalActions = emptySet<OfferAction>()

      // The toolbar here does not consult isShareable. A running task always offers Share and
      // Call. Completed and warranty tasks offer Call only when isMessagingAvailable holds.
      val toolbarActions: Set<OfferAction> = when (offer.status) {
        TaskStatus.RUNNING -> setOf(OfferAction.Share, OfferAction.Call)
        TaskStatus.FINISHING -> setOf(OfferAction.Call)
        TaskStatus.COMPLETED -> if (offer.isMessagingAvailable()) setOf(OfferAction.Call) else emptySet<OfferAction>()
        TaskStatus.WARRANTY -> when {
          offer.isMessagingAvailable() -> setOf(OfferAction.Call)
          else -> setOf()
        }
        else -> setOf()
      }

      return OfferActions(
          primaryAction = primaryAction,
          secondaryActions = secondaryActions,
          additionalActions = additionalActions,
          toolbarActions = toolbarActions
      )
    }

    /**
     * With no receipt URL, paying is primary and delete is secondary. Once a URL exists,
     * ShowReceipt becomes primary and paying moves to secondary. Edit stays in the toolbar either
     * way.
     */
    private fun actionsForPayment(receiptUrl: String?) = OfferActions(
        primaryAction = when (receiptUrl) {
          null -> OfferAction.ProceedToPayment
          else -> OfferAction.ShowReceipt
        },
        secondaryActions = when (receiptUrl) {
          null -> setOf(OfferAction.DeleteOffer)
          else -> setOf(
              OfferAction.ProceedToPayment,
              OfferAction.DeleteOffer
          )
        },
        toolbarActions = setOf(OfferAction.EditOffer)
    )

    /**
     * Client actions for a synced, paid offer, chosen by task status. Each lambda builds a mutable
     * set in insertion order and returns a read-only copy.
     */
    private fun actionsForOffer(offer: Offer): OfferActions {
      return when (offer.status) {
        // A new offer can be deleted and edited. Rate-on-request appears once at least one respond
        // exists.
        TaskStatus.CREATED -> {
          OfferActions(
              primaryAction = null,
              secondaryActions = {
                val actions = mutableSetOf<OfferAction>()
                actions.add(OfferAction.DeleteOffer)
                if (offer.respondsCount > 0) {
                  actions.add(OfferAction.FinishTaskByRateOnRequest)
                }
                actions.toSet()
              }.invoke(),
              additionalActions = emptySet(),
              toolbarActions = setOf(OfferAction.EditOffer)
          )
        }

        // A rejected offer puts editing first so the client can resubmit. The toolbar stays empty.
        TaskStatus.NOT_APPROVED -> {
          OfferActions(
              primaryAction = OfferAction.EditOffer,
              secondaryActions = {
                val actions = mutableSetOf<OfferAction>()
                actions.add(OfferAction.DeleteOffer)
                if (offer.respondsCount > 0) {
                  actions.add(OfferAction.FinishTaskByRateOnRequest)
                }
                actions.toSet()
              }.invoke(),
              additionalActions = emptySet(),
              toolbarActions = emptySet()
          )
        }

        // Terminal tasks show no actions for the client.
        TaskStatus.FAILED,
        TaskStatus.COMPLETED,
        TaskStatus.ARCHIVED -> OfferActions()

        // An approved offer can be edited only while respondsCount is zero. Share is added when
        // isShareable holds.
        TaskStatus.APPROVED -> {
          OfferActions(
              primaryAction = null,
              secondaryActions = {
                val actions = mutableSetOf<OfferAction>()
                isComplaintAbsent(offer.complaintStatus)
                actions.add(OfferAction.DeleteOffer)
                if (offer.respondsCount > 0) {
                  actions.add(OfferAction.FinishTaskByRateOnRequest)
                }
                actions.toSet()
              }.invoke(),
              additionalActions = emptySet(),
              toolbarActions = {
                val actions = mutableSetOf<OfferAction>()
                if (offer.respondsCount == 0) {
                  actions.add(OfferAction.EditOffer)
                }
                if (offer.isShareable()) {
                  actions.add(OfferAction.Share)
                }
                actions.toSet()
              }.invoke()
          )
        }
        TaskStatus.SELECTION -> {
          OfferActions(
              primaryAction = when {
                offer.acceptJobRequestsCount > 0 -> OfferAction.ViewResponds(offer.respondsCount)
                offer.respondsCount > 0 -> OfferAction.ViewResponds(offer.respondsCount)
                offer.contactsCount > 0 -> OfferAction.ViewContacts
                else -> null
              },
              secondaryActions = {
                val actions = mutableSetOf<OfferAction>()
                isComplaintAbsent(offer.complaintStatus)
                actions.add(OfferAction.DeleteOffer)
                if (offer.respondsCount > 0) {
                  actions.add(OfferAction.FinishTaskByRateOnRequest)
                }
                actions.toSet()
              }.invoke(),
              additionalActions = emptySet(),
              toolbarActions = {
                val actions = mutableSetOf<OfferAction>()
                if (offer.isShareable()) {
                  actions.add(OfferAction.Share)
                }
                if (offer.respondsCount == 0) {
                  actions.add(OfferAction.EditOffer)
                }
                actions.toSet()
              }.invoke()
          )
        }
        // While the task runs, finishing is primary and Call is always secondary. Changing
        // executor, reporting not completed and deleting sit in the additional set.
        TaskStatus.RUNNING -> {
          OfferActions(
              primaryAction = OfferAction.FinishTaskByClient,
              secondaryActions = {
                val actions = mutableSetOf<OfferAction>()
                actions.add(OfferAction.Call)
                if (offer.respondsCount > 0) {
                  actions.add(OfferAction.FinishTaskByRateOnRequest)
                }
                actions.toSet()
              }.invoke(),
              additionalActions = {
                val actions = mutableSetOf<OfferAction>()
                isComplaintAbsent(offer.complaintStatus)
                actions.add(OfferAction.ChangeExecutor)
                actions.add(OfferAction.OfferIsNotCompleted)
                actions.add(OfferAction.DeleteOffer)
                actions.toSet()
              }.invoke(),
              toolbarActions = {
                if (offer.isShareable()) {
                  setOf(OfferAction.Share)
                } else {
                  emptySet()
                }
              }.invoke()
          )
        }
        // While finishing, the not-completed report moves up to secondary. Call moves to the
        // toolbar, and Share is never offered, as isShareable would also refuse FINISHING.
        TaskStatus.FINISHING -> {
          OfferActions(
              primaryAction = OfferAction.FinishTaskByClient,
              secondaryActions = {
                val actions = mutableSetOf<OfferAction>()
                actions.add(OfferAction.OfferIsNotCompleted)
                if (offer.respondsCount > 0) {
                  actions.add(OfferAction.FinishTaskByRateOnRequest)
                }
                actions.toSet()
              }.invoke(),
              additionalActions = {
                val actions = mutableSetOf<OfferAction>()
                isComplaintAbsent(offer.complaintStatus)
                actions.add(OfferAction.ChangeExecutor)
                actions.add(OfferAction.DeleteOffer)
                actions.toSet()
              }.invoke(),
              toolbarActions = {
                val actions = mutableSetOf<OfferAction>()
                actions.add(OfferAction.Call)
                actions.toSet()
              }.invoke()
          )
        }
        // A task under warranty gives the client no actions.
        TaskStatus.WARRANTY -> OfferActions()
      }
    }

    /**
     * Actions for a respond in pre-match. Secondary and toolbar follow the usual pattern, and Call
     * is always added after any Share.
     */
    private fun preMatchActions(offer: Offer): OfferActions {
      // Force match requires isAllowedToForceMatch to be true. It also needs either a SELECTION
      // task whose accept-job request is HANGED or missing, or a HANGED request in any status.
      // Example: RUNNING with no request gives null, while SELECTION with no request and force
      // allowed gives RequestForceMatch.
      val primaryAction = when {
        ((
            offer.status == TaskStatus.SELECTION &&
                (offer.respond?.acceptJobRequest?.status ?: RespondAcceptJobRequest.Status.HANGED) == RespondAcceptJobRequest.Status.HANGED
            )
            ||
            offer.respond?.acceptJobRequest?.status == RespondAcceptJobRequest.Status.HANGED)
            && offer.respond?.isAllowedToForceMatch == true -> OfferAction.RequestForceMatch

        else -> null
      }

      val secondaryActions = when (offer.status) {
        TaskStatus.COMPLETED, TaskStatus.FAILED, TaskStatus.ARCHIVED, TaskStatus.CREATED, TaskStatus.NOT_APPROVED -> emptySet()
        else -> setOf(OfferAction.MakeComplaint)
      }

      val toolbarActions = mutableSetOf<OfferAction>().apply {
        if (offer.isShareable()) {
          add(OfferAction.Share)
        }
        add(OfferAction.Call)
      }.toSet()

      return OfferActions(
          primaryAction = primaryAction,
          secondaryActions = secondaryActions,
          toolbarActions = toolbarActions
      )
    }

    /**
     * Actions for a viewer with no role on the offer. Only the primary action needs the long when,
     * where the first matching branch wins. The explicit status, level and category cases come
     * before the archived, completed and complaint guard, so they apply whatever the task status
     * or complaint state.
     */
    private fun actionsForUser(
      client: User?,
      offer: Offer,
      contactorCommunicationsMethod: CommunicationMethod,
      category: Category?,
      userBalance: Balance?
    ): OfferActions {
      val primaryAction: OfferAction? = when {
        // A NEW user at LOWEST with no pending upgrade, on a LOWEST category, may respond only
        // with paid access. Otherwise the user is pointed to becoming an executor. The category
        // check ensures category is non-null before hasPaidAccess uses it.
        client?.status == UserStatus.NEW &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            !hasPaidAccess(userBalance, category) -> {
          OfferAction.BecomeExecutor
        }
        client?.status == UserStatus.NEW &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            hasPaidAccess(userBalance, category) -> {
          OfferAction.AddRespond
        }
        // A NEW user on a category needing MEDIUM or higher must become an executor first,
        // whatever the balance.
        client?.status == UserStatus.NEW &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel?.isIn(
            VerificationLevel.MEDIUM,
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) == true -> {
          OfferAction.BecomeExecutor
        }
        // A user who chose to submit documents later is asked to load them on LOWEST categories
        // unless paid access exists. On higher categories they are always asked, with the user
        // status passed along.
        client?.status == UserStatus.SUBMIT_DOCS_LATER &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            !hasPaidAccess(userBalance, category) -> {
          OfferAction.LoadDocumentsBeforeRespond(client.status)
        }
        client?.status == UserStatus.SUBMIT_DOCS_LATER &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            hasPaidAccess(userBalance, category) -> {
          OfferAction.AddRespond
        }
        client?.status == UserStatus.SUBMIT_DOCS_LATER &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel?.isIn(VerificationLevel.MEDIUM, VerificationLevel.HIGH, VerificationLevel.HIGHEST) == true -> {
          OfferAction.LoadDocumentsBeforeRespond(client.status)
        }
        // Awaiting auto-verification with a higher level expected: on LOWEST categories, paid
        // access allows a respond. Without it, or on a higher category, the user is asked to load
        // documents.
        client?.status == UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel.isIn(
            VerificationLevel.MEDIUM,
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            !hasPaidAccess(userBalance, category) -> {
          OfferAction.LoadDocumentsBeforeRespond(client.status)
        }
        client?.status == UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel.isIn(VerificationLevel.MEDIUM, VerificationLevel.HIGH, VerificationLevel.HIGHEST) &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            hasPaidAccess(userBalance, category) -> {
          OfferAction.AddRespond
        }
        client?.status == UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel.isIn(VerificationLevel.MEDIUM, VerificationLevel.HIGH, VerificationLevel.HIGHEST) &&
            category?.verificationLevel?.isIn(VerificationLevel.MEDIUM, VerificationLevel.HIGH, VerificationLevel.HIGHEST) == true -> {
          OfferAction.LoadDocumentsBeforeRespond(client.status)
        }
        // Documents already sent: on LOWEST categories, paid access allows a respond. Without it,
        // or on higher categories, the user must wait for verification.
        client?.status == UserStatus.DOCS_SENT &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel.isIn(
            VerificationLevel.MEDIUM,
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            !hasPaidAccess(userBalance, category) -> {
          OfferAction.WaitVerificationLevelAcceptance
        }
        client?.status == UserStatus.DOCS_SENT &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel.isIn(
            VerificationLevel.MEDIUM,
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) &&
            category?.verificationLevel == VerificationLevel.LOWEST &&
            hasPaidAccess(userBalance, category) -> {
          OfferAction.AddRespond
        }
        client?.status == UserStatus.DOCS_SENT &&
            client.verificationLevel == VerificationLevel.LOWEST &&
            client.expectedVerificationLevel.isIn(
            VerificationLevel.MEDIUM,
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) &&
            category?.verificationLevel?.isIn(
            VerificationLevel.MEDIUM,
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) == true -> {
          OfferAction.WaitVerificationLevelAcceptance
        }
        // A VERIFIED MEDIUM user may respond on LOWEST and MEDIUM categories whatever upgrade is
        // pending.
        client?.status == UserStatus.VERIFIED &&
            client.verificationLevel == VerificationLevel.MEDIUM &&
            category?.verificationLevel?.isIn(VerificationLevel.LOWEST, VerificationLevel.MEDIUM) == true -> {
          OfferAction.AddRespond
        }
        // For higher categories, a VERIFIED user is told to upgrade when no upgrade is pending or
        // the pending one is too low. The user is told to wait when the pending level matches the
        // category.
        client?.status == UserStatus.VERIFIED &&
            client.verificationLevel == VerificationLevel.MEDIUM &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel?.isIn(
            VerificationLevel.HIGH,
            VerificationLevel.HIGHEST
        ) == true -> {
          OfferAction.UpgradeVerificationLevelBeforeAddRespond
        }
        client?.status == UserStatus.VERIFIED &&
            client.verificationLevel == VerificationLevel.MEDIUM &&
            client.expectedVerificationLevel == VerificationLevel.HIGH &&
            category?.verificationLevel == VerificationLevel.HIGH -> {
          OfferAction.WaitVerificationLevelAcceptance
        }
        client?.status == UserStatus.VERIFIED &&
            client.verificationLevel == VerificationLevel.MEDIUM &&
            client.expectedVerificationLevel == VerificationLevel.HIGH &&
            category?.verificationLevel == VerificationLevel.HIGHEST -> {
          OfferAction.UpgradeVerificationLevelBeforeAddRespond
        }
        client?.status == UserStatus.VERIFIED &&
            client.verificationLevel == VerificationLevel.HIGH &&
            client.expectedVerificationLevel == VerificationLevel.ZERO &&
            category?.verificationLevel == VerificationLevel.HIGHEST -> {
          OfferAction.UpgradeVerificationLevelBeforeAddRespond
        }
        client?.status == UserStatus.VERIFIED &&
            client.verificationLevel == VerificationLevel.HIGH &&
            client.expectedVerificationLevel == VerificationLevel.HIGHEST &&
            category?.verificationLevel == VerificationLevel.HIGHEST -> {
          OfferAction.WaitVerificationLevelAcceptance
        }
        // Past the explicit cases, archived or completed offers and any offer under complaint give
        // no primary action.
        offer.status == TaskStatus.ARCHIVED || offer.status == TaskStatus.COMPLETED || offer.complaintStatus != null -> null
        // For a known user this holds when both actual and expected levels are ZERO. For an
        // anonymous viewer it depends only on the category level.
        canBecomeExecutor(client, category) -> OfferAction.BecomeExecutor
        // An anonymous viewer on a LOWEST category is offered a respond directly.
        client == null && category?.verificationLevel == VerificationLevel.LOWEST -> {
          OfferAction.AddRespond
        }
        // A signed-in user reaches this ladder only when the communication method allows a respond
        // and none exists yet. Its order decides which verification state wins when several hold.
        client != null && canRespondByCommunication(offer, contactorCommunicationsMethod) -> {
          when {
            isAwaitingAutoVerification(client) -> when {
              // intOrZero treats a missing balance or count as zero, so free responds unlock a
              // respond only when there is at least one.
              category?.verificationLevel == VerificationLevel.LOWEST && userBalance?.freeResponds.intOrZero() > 0 -> {
                OfferAction.AddRespond
              }
              else -> OfferAction.ConfirmVerificationDataInput
            }
            hasSubmittedDocsLater(client, category) -> when {
              category?.verificationLevel == VerificationLevel.LOWEST && userBalance?.freeResponds.intOrZero() > 0 -> {
                OfferAction.AddRespond
              }
              else -> OfferAction.LoadDocumentsBeforeRespond(client.status)
            }
            needsDocsBeforeRespond(client, category) -> when {
              userBalance?.freeResponds.intOrZero() > 0 -> {
                OfferAction.AddRespond
              }
              else -> OfferAction.AddDocsBeforeAddRespond
            }
            // The when has only an else branch, so this always yields
            // WaitVerificationLevelAcceptance.
            needsVerificationAcceptance(client, category) -> when {
              else -> OfferAction.WaitVerificationLevelAcceptance
            }
            needsVerificationUpgrade(client, category) -> when {
              else -> {
                when {
                  // When both the actual and the expected level are below MEDIUM, documents are
                  // requested. Otherwise an upgrade is requested.
                  client.expectedVerificationLevel < VerificationLevel.MEDIUM &&
                      client.verificationLevel < VerificationLevel.MEDIUM -> {
                    OfferAction.AddDocsBeforeAddRespond
                  }
                  else -> OfferAction.UpgradeVerificationLevelBeforeAddRespond
                }
              }
            }
            // This is reached only when needsDocsBeforeRespond is false. The two differ only in
            // whether the expected level is above LOWEST.
            needsVerificationWait(client, category) -> when {
              userBalance?.freeResponds.intOrZero() > 0 -> {
                OfferAction.AddRespond
              }
              else -> OfferAction.WaitVerificationLevelAcceptance
            }
            meetsVerificationLevel(client, category) -> OfferAction.AddRespond
            else -> null
          }
        }
        else -> null
      }

      // Complaints are offered only to a signed-in viewer, in active task statuses, while no
      // complaint exists. A null user gives an empty set through the elvis.
      val secondaryActions = client?.let {
        when (offer.status) {
          TaskStatus.COMPLETED, TaskStatus.FAILED, TaskStatus.ARCHIVED, TaskStatus.CREATED, TaskStatus.NOT_APPROVED -> emptySet()
          else -> when {
            offer.complaintStatus == null -> setOf(OfferAction.MakeComplaint)
            else -> emptySet()
          }
        }
      } ?: emptySet()

      // The toolbar offers only Share, and only when isShareable holds.
      val toolbarActions = {
        val actions = mutableSetOf<OfferAction>()
        if (offer.isShareable()) {
          actions.add(OfferAction.Share)
        }
        actions.toSet()
      }.invoke()

      return OfferActions(
          primaryAction = primaryAction,
          secondaryActions = secondaryActions,
          toolbarActions = toolbarActions
      )
    }

    /**
     * True exactly when there is no moderation status, meaning no complaint.
     */
    private fun isComplaintAbsent(offerModerationStatus: OfferModerationStatus?): Boolean {
      return offerModerationStatus == null
    }

    /**
     * For an anonymous viewer a missing category counts as ZERO. The result then depends on how
     * ZERO compares with LOWEST in the enum order.
     */
    private fun canBecomeExecutor(
      user: User?,
      category: Category?
    ) = if (user != null) {
      user.expectedVerificationLevel == VerificationLevel.ZERO &&
          user.verificationLevel == VerificationLevel.ZERO
    } else {
      (category?.verificationLevel ?: VerificationLevel.ZERO) > VerificationLevel.LOWEST
    }

    /**
     * Any one of three grants access: an active subscription, a zero price from
     * finalCalnoLinPrice, or a positive free-respond count. category must be non-null unless the
     * subscription is active, since it is asserted with !! before the price check.
     */
    private fun hasPaidAccess(
      userBalance: Balance?,
      category: Category?
    ): Boolean = userBalance
        ?.userSubscriptionInfo
        ?.isActive == true ||
        category!!.prices.finalCalnoLinPrice() == 0 ||
        userBalance?.freeResponds.isPositiveInt

    /**
     * By phone, at least one remaining pre-match is required. In the app, the method alone is
     * enough. Both also require that the offer has no respond yet.
     */
    private fun canRespondByCommunication(
      offer: Offer,
      contactorCommunicationsMethod: CommunicationMethod
    ): Boolean {
      return (when (contactorCommunicationsMethod) {
        CommunicationMethod.BY_PHONE -> offer.remainingPrematchesCount > 0
        CommunicationMethod.IN_APP -> true
      }) && offer.respond == null
    }

    /**
     * Among the ten task statuses, only SELECTION, RUNNING and APPROVED can pass. The offer must
     * also not be explicitly unpaid and must have no complaint. A null isPaid does not block
     * sharing.
     */
    private fun Offer.isShareable(): Boolean {
      return when {
        isPaid == false -> false
        status == TaskStatus.CREATED ||
            status == TaskStatus.NOT_APPROVED ||
            status == TaskStatus.FINISHING ||
            status == TaskStatus.COMPLETED ||
            status == TaskStatus.WARRANTY ||
            status == TaskStatus.ARCHIVED ||
            status == TaskStatus.FAILED -> false
        complaintStatus != null -> false
        else -> true
      }
    }

    /**
     * Both the actual and the expected level fall short of the category level, which must be above
     * LOWEST. A missing category counts as ZERO. This is exclusive with
     * needsVerificationAcceptance, which requires the expected level to reach the category.
     */
    private fun needsVerificationUpgrade(
      user: User,
      category: Category?
    ) = (category?.verificationLevel ?: VerificationLevel.ZERO).let { offerVerificationLevel ->
      user.verificationLevel < offerVerificationLevel &&
          user.expectedVerificationLevel < offerVerificationLevel &&
          offerVerificationLevel > VerificationLevel.LOWEST
    }

    /**
     * Takes a nullable user, and a null user never matches the status.
     */
    private fun isAwaitingAutoVerification(user: User?) =
        user?.status == UserStatus.AWAIT_AUTO_VERIFIED_DOCS_CONFIRMATION

    /**
     * True when the user's current level reaches the category level. A missing category is
     * compared as ZERO.
     */
    private fun meetsVerificationLevel(
      user: User,
      category: Category?
    ) = (category?.verificationLevel ?: VerificationLevel.ZERO).let { offerVerificationLevel ->
      user.verificationLevel >= offerVerificationLevel
    }

    /**
     * True for a user who deferred documents and whose current level is below the category level.
     */
    private fun hasSubmittedDocsLater(
      user: User,
      category: Category?
    ) = (category?.verificationLevel ?: VerificationLevel.ZERO).let { offerVerificationLevel ->
      user.status == UserStatus.SUBMIT_DOCS_LATER &&
          offerVerificationLevel > user.verificationLevel
    }

    /**
     * The user is still short, but a pending upgrade already reaches the category level, so only
     * acceptance remains.
     */
    private fun needsVerificationAcceptance(
      user: User,
      category: Category?
    ) = (category?.verificationLevel ?: VerificationLevel.ZERO).let { offerVerificationLevel ->
      user.verificationLevel < offerVerificationLevel &&
          user.expectedVerificationLevel >= offerVerificationLevel &&
          offerVerificationLevel > VerificationLevel.LOWEST
    }

    /**
     * On a LOWEST category, a LOWEST user with any pending upgrade above LOWEST waits for it
     * unless free responds exist.
     */
    private fun needsVerificationWait(
      user: User,
      category: Category?
    ) = (category?.verificationLevel ?: VerificationLevel.ZERO).let { offerVerificationLevel ->
      user
          .verificationLevel == VerificationLevel.LOWEST && user
          .expectedVerificationLevel > VerificationLevel.LOWEST &&
          offerVerificationLevel == VerificationLevel.LOWEST
    }

    /**
     * On a LOWEST category, a LOWEST user with no pending upgrade above LOWEST must add documents
     * unless free responds exist.
     */
    private fun needsDocsBeforeRespond(
      user: User,
      category: Category?
    ) = (category?.verificationLevel ?: VerificationLevel.ZERO).let { offerVerificationLevel ->
      user
          .verificationLevel == VerificationLevel.LOWEST && user
          .expectedVerificationLevel <= VerificationLevel.LOWEST &&
          offerVerificationLevel == VerificationLevel.LOWEST
    }
  }
}
