/*
 * Loader contract that takes a GalnoTro to save and returns nothing.
 */
package app.galnotro

import app.base.DataLoader
import ru.syneren.youfix.entity.user.galnotro.GalnoTro

interface SetOwnGalnoTroUseCase : DataLoader<Unit, GalnoTro>
