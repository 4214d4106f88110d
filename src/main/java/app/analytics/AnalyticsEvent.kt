/*
 * Base contract for analytics events: each event supplies an eventName and a params map, and the
 * default helper methods return ready-made key/value pairs so that event classes share the same
 * key names and value formats. Implementations combine these pairs with mapOf, which keeps the
 * last value if a key repeats.
 */
package app.analytics

import ru.syneren.youfix.api.model.ResponseDashboardAction.Type
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.SocialNetwork

interface AnalyticsEvent {
    companion object

    val eventName : String
    /**
     * Events that carry no parameters send an empty map.
     */
    val params : Map<String, Any> get() = emptyParams()

    /**
     * Null becomes the text UNDEFINED, which is why the return type is Any: orUndefined(null)
     * gives "UNDEFINED", and orUndefined(5) gives 5.
     */
    fun orUndefined(integer : Int?) : Any =
        integer ?: "UNDEFINED"

    fun roleParam(role : UserRole) =
        "role" to role.apiName

    /**
     * A null ID is sent as -1, so the value is never null: templateIdParam(null) gives
     * template_id=-1.
     */
    fun templateIdParam(templateId : Int?) =
        "template_id" to (templateId ?: -1)

    /**
     * true gives flow=profile, and false gives flow=registration.
     */
    fun flowParam(isProfile : Boolean) =
        "flow" to (if (isProfile) "profile" else "registration")

    fun titleParam(title : String) =
        "title" to title

    fun offerIdParam(offerId : Int)  =
        "offer_id" to offerId

    fun sourceParam(source : OfferEvent.OfferSource) =
        "source" to source.value

    fun emptyParams() = mapOf<String, Any>()

    /**
     * Returns a whole map rather than a pair, typed Map<String, String>. The when has no else, so
     * a new SocialNetwork constant will not compile until it is mapped here.
     */
    fun networkKindParam(network : SocialNetwork) : Map<String, String> =
        mapOf("kind" to when(network) {
            SocialNetwork.GOOGLE -> "google"
            SocialNetwork.FACEBOOK -> "facebook"
        })

    fun componentIdParam(componentId : Int)  =
        "component_id" to componentId


    /**
     * This is an exhaustive when with no else, so adding a Type constant breaks compilation until
     * it is given a name here.
     */
    fun dashboardActionName(type : Type) : String = when(type) {
        Type.LAUNCHONBOARDINGPAYMENT -> "start_payment_onboarding"
        Type.MOVETOOFFERSCREEN -> "task_screen"
        Type.MOVETOMYRESPONDSSCREEN -> "my_responses"
        Type.MOVETOMYOFFERSSCREEN -> "my_tasks"
        Type.MOVETOCOMMONOFFERSLISTSCREEN -> "offers_list"
        Type.MOVETOCOMMONOFFERSMAPSCREEN -> "offers_map"
        Type.MOVETOTRANSACTIONSHISTORY -> "transaction_history"
        Type.MOVETOTOPUPSCREEN -> "top_up_balance"
        Type.MOVETOCREATEOFFERSCREEN -> "creat_task_skr"
        Type.MOVETOPROFILESCREEN -> "my_profile"
        Type.CLOSEBOTTOMSHEET -> "close_bottom"
        Type.OPENURL -> "open_url"
    }
}
