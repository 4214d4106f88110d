/*
 * Extends the shared payload with an event name and four property maps, decides validity from the
 * identifiers, and merges another payload into this one. copyFrom overwrites a field only when the
 * source holds a non-null value, so values already set here survive nulls in the source. The name
 * and the four maps are not on EventPayload, so a merge never touches them.
 */
package analytics.event

open class AnalyticsEvent : EventPayload() {

    /**
     * Open so that subclasses can supply their own default name through an overridden property.
     */
    open var eventName: String? = null
    var userProperties: MutableMap<String, Any?>? = null
    var eventProperties: MutableMap<String, Any?>? = null
    var groupProperties: MutableMap<String, Any?>? = null
    var groupIdentifyProperties: MutableMap<String, Any?>? = null

    /**
     * Needs only one of the two identifiers: an event with just a deviceId is valid, and one with
     * neither is not.
     */
    open fun isValid(): Boolean {
        return userId != null || deviceId != null
    }

    /**
     * Copies every nullable field from the source except retryCount, which keeps its current
     * value. Calling it twice with different sources gives last-non-null-wins for each field.
     */
    fun copyFrom(source: EventPayload) {
        source.userId?.let { userId = it }
        source.deviceId?.let { deviceId = it }
        source.sessionId?.let { sessionId = it }
        source.eventTime?.let { eventTime = it }
        source.platform?.let { platform = it }
        source.price?.let { price = it }
        source.revenueValue?.let { revenueValue = it }
        source.productSku?.let { productSku = it }
        source.productType?.let { productType = it }
        source.productCategory?.let { productCategory = it }
        source.currency?.let { currency = it }
        source.country?.let { country = it }
        source.region?.let { region = it }
        source.city?.let { city = it }
        source.language?.let { language = it }
        source.appVersion?.let { appVersion = it }
        source.osName?.let { osName = it }
        source.osVersion?.let { osVersion = it }
        source.deviceBrand?.let { deviceBrand = it }
        source.deviceModel?.let { deviceModel = it }
        source.carrier?.let { carrier = it }
        source.ipAddress?.let { ipAddress = it }
        source.paymentMethod?.let { paymentMethod = it }
        source.revenueType?.let { revenueType = it }
        source.receipt?.let { receipt = it }
        source.revenueSource?.let { revenueSource = it }
        source.referrer?.let { referrer = it }
        source.installSource?.let { installSource = it }
        source.revenue?.let { revenue = it }
        source.ingestionMetadata?.let { ingestionMetadata = it }
        source.unitPrice?.let { unitPrice = it }
        source.revenueAmount?.let { revenueAmount = it }
        source.quantity?.let { quantity = it }
        source.productName?.let { productName = it }
        source.productBrand?.let { productBrand = it }
        // The map reference is assigned as is, so both payloads then share the same map instance.
        source.properties?.let { properties = it }
        source.eventCallback?.let { eventCallback = it }
        source.sessionToken?.let { sessionToken = it }
        source.eventId?.let { eventId = it }
    }
}
