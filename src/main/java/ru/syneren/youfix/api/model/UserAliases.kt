package ru.syneren.youfix.api.model

/** The user summaries the offer, board and feedback responses carry. */
typealias BaseUser = ShortUser
typealias BoardUser = ShortUser
typealias ShortUserBoard = ShortUser

typealias ResponseOfferApprovement = OfferApprovement

typealias RequestPaymentBank = ResponsePaymentBank
