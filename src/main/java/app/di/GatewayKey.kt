package app.di

import app.user.startscreen.DeepLinkState
import app.typetoken.o_2

/**
 * Type key for DeepLinkState, consumed by PhoneVerificationFactory.
 */
class GatewayKey : o_2<DeepLinkState>()
