/*
 * Declares two actions: choosing a fiscal data type and saving.
 */
package app.fiscal

import ru.syneren.youfix.entity.user.galnotro.GalnoTroType

interface GalnoTroActions {
    fun selectType(type: GalnoTroType)
    fun save()
}
