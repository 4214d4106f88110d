/*
 * Subclasses o_2 over AuthViaSocialNetworkUseCase; PhoneVerificationFactory resolves it through
 * this key.
 */
package app.di

import app.typetoken.o_2
import app.userdevice.AuthViaSocialNetworkUseCase

class ServiceKey : o_2<AuthViaSocialNetworkUseCase>()
