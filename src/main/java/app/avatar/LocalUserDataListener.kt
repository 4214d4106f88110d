package app.avatar

import ru.syneren.youfix.ui.lanratra.entity.LocalUserData

/** Router of the documents editing screen: the edited data goes back to the review. */
interface LocalUserDataListener {
    fun onUserDataLoaded(userData: LocalUserData)
}
