/*
 * Thrown while no location is available yet; carries no message.
 */
package ru.syneren.youfix.domain.address

class LocationIsUnavailableYetException : Exception()
