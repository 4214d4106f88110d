/*
 * Subclasses o_2 over TopUpAccountWithOxxoUseCase; TopUpBalanceFactory resolves it through this
 * key.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.domain.payments.topup.TopUpAccountWithOxxoUseCase

class TopUpOxxoUseCaseKey : o_2<TopUpAccountWithOxxoUseCase>()
