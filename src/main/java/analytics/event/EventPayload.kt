/*
 * Holds the common fields of an analytics event. Every field is nullable and starts as null,
 * except retryCount, which starts at zero. AnalyticsEvent extends this class and merges fields
 * from another instance only where they are non-null.
 */
package analytics.event

open class EventPayload {
    var userId: String? = null

    var deviceId: String? = null

    var sessionId: Long? = null

    var eventTime: Long? = null

    var eventId: Long? = null

    var platform: String? = null

    var price: Double? = null

    var revenueValue: Double? = null

    var productSku: String? = null

    var productType: String? = null

    var productCategory: String? = null

    var currency: String? = null

    var country: String? = null

    var region: String? = null

    var city: String? = null

    var language: String? = null

    var appVersion: String? = null

    var osName: String? = null

    var osVersion: String? = null

    var deviceBrand: String? = null

    var deviceModel: String? = null

    var carrier: String? = null

    var ipAddress: String? = null

    var paymentMethod: String? = null

    var revenueType: String? = null

    var receipt: String? = null

    var revenueSource: String? = null

    var referrer: String? = null

    var installSource: String? = null

    var revenue: Revenue? = null

    var ingestionMetadata: IngestionMetadata? = null

    var unitPrice: Double? = null

    var revenueAmount: Double? = null

    var quantity: Int? = null

    var productName: String? = null

    var productBrand: String? = null

    /**
     * Typed as a read-only Map, unlike the mutable property maps on AnalyticsEvent.
     */
    var properties: Map<String, Any?>? = null

    /**
     * A callback that receives the event, an Int and a String.
     */
    var eventCallback: Function3<AnalyticsEvent, Int, String, Unit>? = null

    var sessionToken: String? = null

    /**
     * The only non-null field, and the only one that copyFrom leaves alone.
     */
    var retryCount: Int = 0
}
