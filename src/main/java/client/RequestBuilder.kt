package client

/**
 * Base of the configurations a [RequestFactory] fills in.
 */
open class RequestBuilder
