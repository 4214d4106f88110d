/*
 * Models each kind of dashboard entry as its own subclass of one sealed base, so a `when` over a
 * DashboardItem can cover every kind without an else branch. Every subclass pairs an id and a
 * description with a fixed ItemType constant, so code can branch either on the subclass or on
 * `type`.
 */
package app.dashboard

import ru.syneren.youfix.api.model.ResponseDashboardAction

sealed class DashboardItem {

    abstract val id: Int
    abstract val type: ItemType
    /**
     * Nullable here, but CompleteOffer, ForceMatch and NewResponses override it as non-null
     * String.
     */
    abstract val description: String?

    data class CompleteOffer(override val id: Int, override val description: String) :
        DashboardItem() {
        // Because `type` is declared in the body rather than the constructor, it is left out of
        // the generated equals, hashCode, copy and toString.
        override val type: ItemType = ItemType.COMPLETE_OFFER
    }

    data class ForceMatch(override val id: Int, override val description: String) :
        DashboardItem() {
        override val type: ItemType = ItemType.FORCE_MATCH_REQUESTS
    }

    /**
     * Only this kind carries a count alongside the description.
     */
    data class NewResponses(override val id: Int, override val description: String,val respondsCount: Int) :
        DashboardItem() {
        override val type: ItemType = ItemType.NEW_RESPONSES
    }

    data class RemovedPhoto(override val id: Int, override val description: String?) :
        DashboardItem() {
        override val type: ItemType = ItemType.REMOVED_IMAGES
    }

    data class RemovedAvatar(override val id: Int, override val description: String?) :
        DashboardItem() {
        override val type: ItemType = ItemType.REMOVED_AVATAR
    }

    data class RateExecutor(override val id: Int, override val description: String?) :
        DashboardItem() {
        override val type: ItemType = ItemType.RATE_EXECUTOR
    }

    data class UploadDocuments(override val id: Int, override val description: String?) :
        DashboardItem() {
        override val type: ItemType = ItemType.UPLOAD_DOCUMENTS
    }

    data class ConfirmDocs(override val id: Int, override val description: String?) :
        DashboardItem() {
        override val type: ItemType = ItemType.CONFIRM_DOCS
    }

    data class ConfirmEmail(override val id: Int, override val description: String?) :
        DashboardItem() {
        override val type: ItemType = ItemType.CONFIRM_EMAIL
    }

    /**
     * The only kind with title, icon, link and two optional actions; every one of these may be
     * null.
     */
    data class Custom(
        override val id: Int,
        override val description: String?,
        val title: String?,
        val iconUrl: String?,
        val primaryAction: ResponseDashboardAction?,
        val secondaryAction: ResponseDashboardAction?,
        val url: String?,
    ) :
        DashboardItem() {
        override val type: ItemType = ItemType.CUSTOM
    }

    /**
     * Exactly one constant matches each subclass, each set by that subclass's `type` override.
     */
    enum class ItemType {
        COMPLETE_OFFER,
        FORCE_MATCH_REQUESTS,
        NEW_RESPONSES,
        REMOVED_IMAGES,
        REMOVED_AVATAR,
        RATE_EXECUTOR,
        UPLOAD_DOCUMENTS,
        CONFIRM_DOCS,
        CONFIRM_EMAIL,
        CUSTOM
    }

}
