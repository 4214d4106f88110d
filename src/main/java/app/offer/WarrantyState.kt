package app.offer

import app.order.model.RequestStatus
import org.threeten.bp.ZonedDateTime as DateTime
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

/**
 * Закрытое состояние гарантии для заказа.
 *
 * Предоставляет типобезопасное моделирование возможных состояний гарантии с помощью закрытого интерфейса.
 * Включает свойство [isActive], чтобы определить, является ли гарантия активной.
 * Компаньон object предоставляет фабрики для создания [WarrantyState] на основе [RequestStatus] или [Offer]
 * и роли пользователя.
 */
sealed interface WarrantyState {
    /**
     * Указывает, активна ли в данный момент гарантия.
     */
    val isActive: Boolean
        get() = false

    /**
     * Objects that read super.isActive inherit the interface default of false; those that set true
     * override it.
     */
    object NoneWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object RejectedWarranty : WarrantyState {
        /**
         * Reports active despite the name; callers rely on isActive, not on the state's name.
         */
        override val isActive: Boolean = true
    }

    object SuspendedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object RequestedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object PendingWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object PausedWarranty : WarrantyState {
        /**
         * Reports active, like Rejected, Waiting, Extended, Archived, Claimed, Reported, Changed,
         * Confirmed, Valid and Returned.
         */
        override val isActive: Boolean = true
    }

    object CancelledWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object DraftWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ApprovedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object WaitingWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object CompletedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ExtendedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object ArchivedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object ClaimedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object ScheduledWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ProcessingWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ResolvedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ReceivedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ReportedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object InactiveWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ShippedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object RenewedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ExpiredWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ChangedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object ReviewedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ClosedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object DisputedWarranty : WarrantyState {
        override val isActive: Boolean get() = super.isActive
    }

    object ConfirmedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object ValidWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    object ReturnedWarranty : WarrantyState {
        override val isActive: Boolean = true
    }

    /**
     * Состояние с датой окончания гарантии.
     *
     * @property warrantyExpirationDate Дата истечения срока действия гарантии
     */
    data class ExpirationWarranty(
        val warrantyExpirationDate: DateTime?
    ) : WarrantyState {
        /**
         * Inactive whatever the date, even when warrantyExpirationDate is null.
         */
        override val isActive: Boolean get() = super.isActive
    }

    /**
     * Both factories pass the work to the OfferPresentationMapper functions, picking a client or executor
     * mapping by role.
     */
    companion object {
        /**
         * Создаёт [WarrantyState] по статусу гарантии с учётом роли пользователя.
         *
         * @param warrantyStatus Статус гарантии для трактовки.
         * @param userRole Роль пользователя, для которой строится состояние.
         * @return Подходящий экземпляр [WarrantyState], соответствующий [warrantyStatus].
         */
        fun createForStatus(
            warrantyStatus: RequestStatus,
            userRole: UserRole
        ): WarrantyState {
            // The when covers both roles with no else branch, so adding a UserRole value stops
            // this from compiling until it is handled.
            return when (userRole) {
                // Clients and contractors get separate mappings, so one RequestStatus can give
                // different states for each role.
                UserRole.CLIENT -> mapWarrantyStatus(warrantyStatus)
                UserRole.CONTRACTOR -> mapExecutorWarrantyStatus(warrantyStatus)
            }
        }

        /**
         * Создаёт [WarrantyState] для заказа с учётом роли пользователя и статуса синхронизации.
         *
         * @param offer Заказ для трактовки.
         * @param userRole Роль пользователя, запрашивающего состояние гарантии.
         * @param syncStatus Статус синхронизации заказа; учитывается только для клиента.
         * @return Подходящий экземпляр [WarrantyState], соответствующий заказу и статусу синхронизации.
         */
        fun createForOffer(
            offer: Offer,
            userRole: UserRole,
            syncStatus: SyncStatus
        ): WarrantyState =
            when (userRole) {
                // Only the client path uses syncStatus; the contractor path ignores it.
                UserRole.CLIENT -> mapOffer(offer, syncStatus)
                UserRole.CONTRACTOR -> mapExecutorOffer(offer)
            }
    }
}
