/*
 * Wraps another OwnGalnoTroUseCase so that a missing record reads as null, while every other
 * failure still propagates.
 */
package app.galnotro

import ru.syneren.youfix.entity.GalnoTroNotFoundException
import ru.syneren.youfix.entity.user.galnotro.GalnoTro

class GetOwnGalnoTroUseCase constructor(private val delegate: OwnGalnoTroUseCase) : OwnGalnoTroUseCase {

    override suspend fun load(params: Unit): GalnoTro? {
        return try {
            delegate.load(Unit)
        } catch (e: GalnoTroNotFoundException) {
            // Only GalnoTroNotFoundException is turned into null.
            null
        }

    }
}
