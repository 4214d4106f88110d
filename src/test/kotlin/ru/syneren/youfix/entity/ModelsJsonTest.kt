/*
 * Pins the JSON form of several app and API models under kotlinx.serialization's default Json.
 * Each test encodes or decodes through the model's generated serializer and checks the wire form:
 * ISO date and time strings, offsets, the id and type keys of sealed types, and enum wire names.
 * Where a test encodes or decodes a whole model, it also checks that decoding gives back an equal
 * value. The last test also shows that an unknown enum value is rejected.
 */
package ru.syneren.youfix.entity

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import ru.syneren.youfix.api.model.OfferApprovement
import ru.syneren.youfix.api.model.ShortUser
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.notifications.ForceMatchNotification
import ru.syneren.youfix.entity.notifications.UrgentNotification
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.history.ReviewHistoryPoint

class ModelsJsonTest {
    /**
     * Default configuration: unknown keys and unknown enum values throw, and the class
     * discriminator is the default "type".
     */
    private val json = Json

    @Test
    fun executionPeriodWritesDatesAndHoursAsIsoStrings() {
        val period = Offer.ExecutionPeriod(LocalDate.of(2024, 5, 1), LocalDate.of(2024, 5, 3), listOf(LocalTime.of(9, 0)))
        val text = json.encodeToString(Offer.ExecutionPeriod.serializer(), period)
        // The exact text pins the key order and the formats: dates as yyyy-MM-dd, hours as HH:mm.
        assertEquals("""{"start":"2024-05-01","end":"2024-05-03","acceptableHours":["09:00"]}""", text)
        assertEquals(period, json.decodeFromString(Offer.ExecutionPeriod.serializer(), text))
    }

    @Test
    fun serverDateTimesParseWithTheirOffsetAndRoundTrip() {
        val point = json.decodeFromString(
            ReviewHistoryPoint.serializer(),
            """{"id":1,"offerId":2,"userId":3,"createdAt":"2024-05-01T10:00:00-06:00","targetRole":"CLIENT","targetUserId":4,"rating":5}"""
        )
        // 10:00 at -06:00 is 16:00 UTC. Instants are compared, so the zone form of the parsed
        // value does not matter.
        assertEquals(ZonedDateTime.of(2024, 5, 1, 16, 0, 0, 0, ZoneOffset.UTC).toInstant(), point.createdAt.toInstant())
        assertEquals(UserRole.CLIENT, point.targetRole)
        // comment is absent from the text, so it decodes to null.
        assertEquals(null, point.comment)
        assertEquals(point, json.decodeFromString(ReviewHistoryPoint.serializer(), json.encodeToString(ReviewHistoryPoint.serializer(), point)))
    }

    @Test
    fun urgentNotificationsKeepTheirIdUnderTheIdKey() {
        // Typed as the base type, so the polymorphic serializer for UrgentNotification is used.
        val notification: UrgentNotification = ForceMatchNotification(7, targetUid = 8, offerId = 9, description = "d")
        val text = json.encodeToString(UrgentNotification.serializer(), notification)
        // content gives "7" whether the id was written as a number or as a string.
        assertEquals("7", json.parseToJsonElement(text).jsonObject["id"]!!.jsonPrimitive.content)
        val decoded = json.decodeFromString(UrgentNotification.serializer(), text)
        assertEquals(notification, decoded)
        assertEquals(7, decoded.id)
    }

    @Test
    fun addressesAreReadAsTheirSubtype() {
        val address: Address = FullAddress(id = 5, postcode = "01000", latitude = 19.4, longitude = -99.1, state = "CDMX")
        val text = json.encodeToString(Address.serializer(), address)
        // The subtype is named by the "type" key.
        assertEquals("full_address", json.parseToJsonElement(text).jsonObject["type"]!!.jsonPrimitive.content)
        assertEquals(address, json.decodeFromString(Address.serializer(), text))
    }

    @Test
    fun apiEnumsReadTheirWireNamesAndRejectOthers() {
        val user = json.decodeFromString(
            ShortUser.serializer(),
            """{"id":1,"first_name":"Ana","second_name":"Lee","has_facebook":false,"status":"10","verification_level":"high"}"""
        )
        // The wire value "10" maps to the enum constant _10.
        assertEquals(ShortUser.Status._10, user.status)
        assertEquals(ShortUser.VerificationLevel.HIGH, user.verificationLevel)
        val approvement = json.decodeFromString(OfferApprovement.serializer(), """{"status":1,"comment":"c","decline_reason":"spam"}""")
        assertEquals(OfferApprovement.DeclineReason.SPAM, approvement.declineReason)
        try {
            // Status "15" is not a wire name, so decoding throws. The AssertionError below is not
            // a SerializationException, so it escapes the catch and fails the test.
            json.decodeFromString(ShortUser.serializer(), """{"id":1,"first_name":"A","second_name":"B","has_facebook":false,"status":"15"}""")
            throw AssertionError("status 15 decoded")
        } catch (expected: SerializationException) {
        }
    }
}
