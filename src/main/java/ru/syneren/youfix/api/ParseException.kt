package ru.syneren.youfix.api

/**
 * A response arrived but could not be parsed or transformed; the cause says why.
 */
class ParseException(cause: Throwable) : ApiRequestException(cause)
