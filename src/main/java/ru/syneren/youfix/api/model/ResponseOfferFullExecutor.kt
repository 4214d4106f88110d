package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferFullExecutor(
    // id заказа
    val id: Int,
    // часовой пояс
    @SerialName("timezone_name")
    val timezoneName: String,
    // дата начала актуальности предложения
    @SerialName("relevance_start_date")
    val relevanceStartDate: String,
    // дата окончания актуальности предложения
    @SerialName("relevance_finish_date")
    val relevanceFinishDate: String,
    // время актуальности предложения
    @SerialName("relevance_times")
    val relevanceTimes: List<String>,
    // оплата по счёту
    @SerialName("invoice_")
    val invoice: Boolean? = null,
    val cid: Int,
    // дата создания заказа
    @SerialName("created_at")
    val createdAt: String,
    // дата редактирования
    @SerialName("updated_at")
    val updatedAt: String,
    // дата и время заказа
    val datetime: String? = null,
    // id пользователя
    val uid: Int,
    // Описание заказа
    val description: String,
    // модель адреса
    val address: ResponseAddress,
    // название заказа
    val title: String,
    // Статус
    val status: String,
    // Начальная цена
    @SerialName("start_price")
    val startPrice: Double? = null,
    // Минимальная цена
    @SerialName("minimal_price")
    val minimalPrice: Double,
    // Фактическая цена
    @SerialName("actual_price")
    val actualPrice: Double? = null,
    // счётчик записавшихся исполнителей
    @SerialName("accept_job_requests_count")
    val acceptJobRequestsCount: Int? = null,
    // заметки к заказу
    val comment: String? = null,
    // новый комментарий
    @SerialName("new_comment")
    val newComment: String? = null,
    // Массив фотографий
    val photos: List<ResponseOfferPhoto>,
    // иконка в формате PNG
    @SerialName("icon_png")
    val iconPng: String? = null,
    // иконка в формате SVG
    @SerialName("icon_svg")
    val iconSvg: String? = null,
    // заказчик
    val client: ShortUser,
    // исполнитель
    val executor: ShortUser? = null,
    // Дата окончания гарантии
    @SerialName("warranty_expire_date")
    val warrantyExpireDate: String? = null,
    // Дата начала работ исполнителем
    @SerialName("start_datetime")
    val startDatetime: String? = null,
    // Дата окончания работ исполнителем
    @SerialName("finish_datetime")
    val finishDatetime: String? = null,
    // файлы
    val files: List<ResponseOfferFile>? = null,
    // отклик
    val respond: ResponseRespond? = null,
    // актуальные балансы
    @SerialName("actual_balances")
    val actualBalances: ResponseOfferActualBalances? = null,
    // Доступно предлагать исполнителю
    @SerialName("avail_pre_matches")
    val availPreMatches: Int,
    // Максимально предлагать исполнителю
    @SerialName("max_avail_pre_matches")
    val maxAvailPreMatches: Int,
    // Стоимость раскрытия телефона
    @SerialName("phone_unlock_price")
    val phoneUnlockPrice: Double,
    // Номер телефона
    val phone: String? = null,
    // список необходимых статусов
    @SerialName("required_statuses")
    val requiredStatuses: List<Int>? = null,
    // Удаленный заказ или нет
    @SerialName("remote_offer")
    val remoteOffer: Boolean,
    // достигнуто ли максимальное число рекламаций
    @SerialName("has_max_complaints")
    val hasMaxComplaints: Boolean,
    // статус рекламации
    @SerialName("complaint_status")
    val complaintStatus: ComplaintStatusEnum? = null,
    // Была ли отправлена рекламация
    @SerialName("is_complaint_sent")
    val isComplaintSent: Boolean,
    // комментарий к рекламации
    @SerialName("complaint_comment")
    val complaintComment: String? = null,
    // Количество откликов
    @SerialName("responds_count")
    val respondsCount: Int,
    // история
    val history: ResponseHistoryLifeCycle,
    // гарантия
    val warranty: ResponseOfferWarranty? = null,
    // подтверждение
    val approvement: ResponseOfferApprovement? = null
)
