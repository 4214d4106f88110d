package client

/**
 * A request built by a [RequestFactory], ready to be sent.
 */
interface Request
