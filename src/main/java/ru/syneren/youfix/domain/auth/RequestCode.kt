/*
 * Contract for sending a confirmation code to a phone through a chosen Channel.
 */
package ru.syneren.youfix.domain.auth

import app.base.DataLoader

interface RequestCode : DataLoader<Unit, RequestCode.Params> {

    data class Params(val phoneNumber: String, val channel: Channel)

    enum class Channel {
        SMS, CALL, WHATS_APP
    }
}
