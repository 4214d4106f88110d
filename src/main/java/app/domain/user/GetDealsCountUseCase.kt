/*
 * Defines the deal-count loader: a user id goes in, and per-role deal counts come out.
 */
package app.domain.user

import app.base.DataLoader

interface GetDealsCountUseCase : DataLoader<GetDealsCountUseCase.DealsCount, GetDealsCountUseCase.Params> {
    data class Params(val userId: Int)
    data class DealsCount(val asClient: Int, val asContractor: Int)
}
