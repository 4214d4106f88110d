package app.errors

import geocode.GeocodingStatus
import mi.b
import ru.syneren.youfix.domain.UndefinedApiException
import ru.syneren.youfix.domain.address.GeocodingResponse
import ru.syneren.youfix.entity.GeocodingException

/**
 * Converts geocoding error bodies into a GeocodingException carrying the parsed status.
 */
class GeocodingApiRespondValidator(private val json: cl.a_2) : ApiResponseValidator {
  override suspend fun validate(httpResponse: mi.c_2) {
    if (httpResponse.h().a0() < 400) return
    val geocodingStatus = httpResponse.b().let {
      json.b(GeocodingResponse.serializer(), it)
    }.status ?: throw UndefinedApiException(httpResponse.h().a0())
    // valueOf throws if the status text matches no GeocodingStatus constant.
    throw GeocodingException(GeocodingStatus.valueOf(geocodingStatus))
  }
}
