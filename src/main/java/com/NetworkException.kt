package com

/** The gateway could not be reached (no host, no connection or a timeout). */
class NetworkException(cause: Throwable) : java.io.IOException(cause)
