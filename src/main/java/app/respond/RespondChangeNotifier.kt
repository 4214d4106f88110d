package app.respond

import kotlinx.coroutines.flow.Flow
import ru.syneren.youfix.entity.model.Respond

/**
 * Tells the screens that show responds about a respond that changed; a null respond means it is gone.
 */
interface RespondChangeNotifier {

    data class RespondInfo(
        val respondId: Int,
        val respond: Respond?
    )

    suspend fun publish(info: RespondInfo)

    fun getChanges(): Flow<RespondInfo>
}
