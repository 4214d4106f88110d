package app.complaint

/**
 * Данные для запроса об информации пожаловаться на предложение
 */
data class ComplainAboutOfferParams(
    val offerId: Int,
    val complaints: List<String>
)
