/*
 * Loader contract that takes no parameters and yields a GalnoTro or null.
 */
package app.galnotro

import app.base.DataLoader
import ru.syneren.youfix.entity.user.galnotro.GalnoTro

interface OwnGalnoTroUseCase : DataLoader<GalnoTro?, Unit>
