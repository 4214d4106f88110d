/*
 * Loads one page of dashboard entries and maps each entry to an UrgentNotification subtype chosen
 * by its action. Entries that lack the data their subtype needs are dropped instead of failing the
 * page. The server total is passed through unchanged. The request params are built from the stored
 * token, the device id, and the language, limit and offset given by the caller.
 */
package app.notifications

import app.api.request.ApiUseCase
import app.api.request.DashboardOffersRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.mapping.toOfferInfo
import ru.syneren.youfix.api.model.DashboardInfo
import ru.syneren.youfix.api.model.PaginatedDashboardInfo
import ru.syneren.youfix.entity.notifications.ConfirmDocsUrgentNotification
import ru.syneren.youfix.entity.notifications.ConfirmEmailUrgentNotification
import ru.syneren.youfix.entity.notifications.CustomUrgentNotification
import ru.syneren.youfix.entity.notifications.ForceMatchNotification
import ru.syneren.youfix.entity.notifications.OfferDependentUrgentNotification
import ru.syneren.youfix.entity.notifications.RemovedAvatarUrgentNotification
import ru.syneren.youfix.entity.notifications.RemovedPortfolioImagesUrgentNotification
import ru.syneren.youfix.entity.notifications.UploadDocumentsUrgentNotification

class GetUrgentNotificationsUseCaseImpl (
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : GetUrgentNotificationsUseCase, DashboardOffersRequest<GetUrgentNotificationsUseCase.GetUrgentNotificationsResult,
        GetUrgentNotificationsUseCase.GetUrgentNotificationsParams>() {

    /**
     * The outer when is used as a value and has no else, so it must cover every Action value. A
     * new value will not compile until it gets a branch here.
     */
    override suspend fun transform(
        result: PaginatedDashboardInfo,
        params: GetUrgentNotificationsUseCase.GetUrgentNotificationsParams
    ): GetUrgentNotificationsUseCase.GetUrgentNotificationsResult {
        // totalItemsCount is result.total and is not reduced when entries are dropped. For
        // example, five entries with one FORCEMATCH missing targetUid and one AVATARCHANGED
        // missing its URL give three pageItems, while the total stays, say, 12.
        return GetUrgentNotificationsUseCase.GetUrgentNotificationsResult(
            pageItems = result.requests.mapNotNull { item ->
                when (item.action) {
                    // These three actions all need an offer that can be turned into OfferInfo;
                    // they differ only in kind.
                    DashboardInfo.Action.OFFERFINISH,
                    DashboardInfo.Action.NOMATCHES,
                    DashboardInfo.Action.RATEEXECUTOR -> {
                        // An entry without an offer is skipped, not reported as an error.
                        val offer = item.offer ?: return@mapNotNull null
                        // toOfferInfo can return null; such an entry is skipped too.
                        val offerInfo = offer.toOfferInfo()
                            ?: return@mapNotNull null
                        OfferDependentUrgentNotification(
                            notificationId = item.id,
                            offerInfo = offerInfo,
                            kind = when (item.action) {
                                // The else branch exists only because this inner when must be
                                // exhaustive as a value. The outer branch lets only these three
                                // actions through.
                                DashboardInfo.Action.OFFERFINISH -> OfferDependentUrgentNotification.Kind.COMPLETE_OFFER
                                DashboardInfo.Action.NOMATCHES -> OfferDependentUrgentNotification.Kind.NEW_RESPONSES
                                DashboardInfo.Action.RATEEXECUTOR -> OfferDependentUrgentNotification.Kind.RATE_EXECUTOR
                                else -> error("Invalid action: ${item.action}")
                            }
                        )
                    }
                    // Requires suspiciousPhotos; an entry without them is dropped. Otherwise the
                    // photos and comment are copied into RemovedImages.
                    DashboardInfo.Action.SUSPICIOUSATTEMPT -> {
                        val photos = item.suspiciousPhotos ?: return@mapNotNull null
                        RemovedPortfolioImagesUrgentNotification(
                            id = item.id,
                            removedImages = RemovedPortfolioImagesUrgentNotification.RemovedImages(
                                images = photos.photos,
                                comment = photos.comment
                            )
                        )
                    }
                    // Requires the rejected avatar URL. A missing rejection comment becomes an
                    // empty string instead of dropping the entry.
                    DashboardInfo.Action.AVATARCHANGED -> {
                        val avatarUrl = item.rejectedAvatarUrl ?: return@mapNotNull null
                        RemovedAvatarUrgentNotification(
                            notificationId = item.id,
                            avatarUrl = avatarUrl,
                            comment = item.commentRejection ?: ""
                        )
                    }
                    // This branch, CONFIRMDATA and CONFIRMEMAIL need no extra fields. They carry
                    // only the id and the raw action and are never dropped.
                    DashboardInfo.Action.UPLOADDOCUMENTS -> {
                        UploadDocumentsUrgentNotification(
                            id = item.id,
                            action = item.action
                        )
                    }
                    DashboardInfo.Action.CONFIRMDATA -> {
                        ConfirmDocsUrgentNotification(
                            notificationId = item.id,
                            action = item.action
                        )
                    }
                    DashboardInfo.Action.CONFIRMEMAIL -> {
                        ConfirmEmailUrgentNotification(
                            notificationId = item.id,
                            action = item.action
                        )
                    }
                    // Every custom field is optional and copied as it is, so a null customInfo
                    // gives a notification with null texts. Only url falls back to an empty
                    // string, and this branch never drops an entry.
                    DashboardInfo.Action.CUSTOM -> {
                        CustomUrgentNotification(
                            notificationId = item.id,
                            action = item.action,
                            title = item.customInfo?.title,
                            description = item.customInfo?.description,
                            iconUrl = item.customInfo?.icon,
                            offerId = item.offer?.id,
                            primaryAction = item.customInfo?.primaryAction,
                            secondaryAction = item.customInfo?.secondaryAction,
                            url = item.customInfo?.url ?: ""
                        )
                    }
                    // Both targetUid and the offer id are required; if either is missing the entry
                    // is dropped. The description uses the offer title, or an empty string.
                    DashboardInfo.Action.FORCEMATCH -> {
                        ForceMatchNotification(
                            notificationId = item.id,
                            targetUid = item.targetUid ?: return@mapNotNull null,
                            offerId = item.offer?.id ?: return@mapNotNull null,
                            description = item.offer?.title ?: ""
                        )
                    }
                }
            },
            totalItemsCount = result.total
        )
    }

    /**
     * lang goes out as xLang, and offset is passed straight through from the caller.
     */
    override suspend fun buildRequestParams(params: GetUrgentNotificationsUseCase.GetUrgentNotificationsParams): DashboardOffersRequest.DashboardOffersParams =
        DashboardOffersRequest.DashboardOffersParams(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            xLang = params.lang,
            limit = params.limit,
            offset = params.offset
        )
}
