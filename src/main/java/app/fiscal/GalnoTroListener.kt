/*
 * Receives the chosen fiscal data type, as forwarded by GalnoTroViewModel.selectType.
 */
package app.fiscal

import ru.syneren.youfix.entity.user.galnotro.GalnoTroType

interface GalnoTroListener {
    fun onTypeSelected(type: GalnoTroType)
}
