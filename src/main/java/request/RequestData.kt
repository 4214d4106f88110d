package request

/**
 * What a failed call was sending, for mapping its failure.
 */
class RequestData(val request: okhttp3.Request)
