package ru.syneren.youfix.ui.offer.card.actions

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.enums.UserStatus

@Serializable
sealed class OfferAction {
    /**
     * Стать исполнителем
     */
    @Serializable
    object BecomeExecutor : OfferAction()

    /**
     * Повысить уровень верификации перед откликом
     */
    @Serializable
    object UpgradeVerificationLevelBeforeAddRespond : OfferAction()

    /**
     * Ожидание подтверждения уровня верификации
     */
    @Serializable
    object WaitVerificationLevelAcceptance : OfferAction()

    /**
     * Добавить документы перед откликом
     */
    @Serializable
    object AddDocsBeforeAddRespond : OfferAction()

    /**
     * Отклик
     */
    @Serializable
    object AddRespond : OfferAction()

    /**
     * Отредактировать отклик
     */
    @Serializable
    object EditRespond : OfferAction()

    /**
     * Отредактировать задачу
     */
    @Serializable
    object EditOffer : OfferAction()

    /**
     * Посмотреть отклики
     */
    @Serializable
    class ViewResponds(val respondsCount: Int) : OfferAction()

    /**
     * Отобразить контакты
     */
    @Serializable
    object ViewContacts : OfferAction()

    /**
     * Сменить исполнителя
     */
    @Serializable
    object ChangeExecutor : OfferAction()

    /**
     * Позвонить
     */
    @Serializable
    object Call : OfferAction()

    /**
     * Поделиться
     */
    @Serializable
    object Share : OfferAction()

    /**
     * Завершить задачу
     */
    @Serializable
    object FinishTaskByExecutor : OfferAction()

    /**
     * Завершить задачу
     */
    @Serializable
    object FinishTaskByClient : OfferAction()

    /**
     * Задача не выполнена
     */
    @Serializable
    object OfferIsNotCompleted : OfferAction()

    /**
     * Удалить задачу
     */
    @Serializable
    object DeleteOffer : OfferAction()

    /**
     * Отказаться
     */
    @Serializable
    object RefuseExecution : OfferAction()

    /**
     * Клонировать задачу
     */
    @Serializable
    object CloneOffer : OfferAction()

    /**
     * Посмотреть профиль исполнителя
     */
    @Serializable
    object ViewVelmeMex : OfferAction()

    /**
     * Начать поиск исполнителя сначала
     */
    @Serializable
    object RetryCreation : OfferAction()

    /**
     * Запрос на ручной матчинг
     */
    @Serializable
    object RequestForceMatch : OfferAction()

    /**
     * Оценить исполнителя, подобранного вручную
     */
    @Serializable
    object RateForceMatchedExecutor : OfferAction()

    /**
     * Подать жалобу
     */
    @Serializable
    object MakeComplaint : OfferAction()

    /**
     * Оценить
     */
    @Serializable
    object Rate : OfferAction()

    /**
     * Окончательное подтверждение данных для верификации
     */
    @Serializable
    object ConfirmVerificationDataInput : OfferAction()

    /**
     * Загрузка документов до подачи отклика
     */
    @Serializable
    data class LoadDocumentsBeforeRespond(val userStatus: UserStatus) : OfferAction()

    /**
     * Завершить задачу оценкой по запросу
     */
    @Serializable
    object FinishTaskByRateOnRequest : OfferAction()

    /**
     * Посмотреть квитанцию
     */
    @Serializable
    object ShowReceipt : OfferAction()

    /**
     * Показать экран оплаты
     */
    @Serializable
    object ProceedToPayment : OfferAction()
}
