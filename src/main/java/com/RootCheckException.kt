package com

/** The gateway's root check could not be made or answered with an error. */
class RootCheckException(message: String) : Exception(message)
