package identity

import java.util.concurrent.ConcurrentHashMap

/**
 * Who the user is, as the latest identify event told it.
 */
data class Identity(
    val userId: String?,
    val deviceId: String?,
    val userProperties: Map<String, Any?>?,
    val groups: Map<String, Any?>?,
    val groupProperties: Map<String, Any?>?,
)

enum class IdentityUpdateType {
    IDENTIFY
}

interface IdentityStore {
    fun update(type: IdentityUpdateType, identity: Identity)
}

/**
 * One identity store per tracker instance key; the store keeps the latest identity it was given.
 */
class IdentityContainer private constructor() {
    private val store = object : IdentityStore {
        @Volatile
        var identity: Identity? = null

        override fun update(type: IdentityUpdateType, identity: Identity) {
            this.identity = identity
        }
    }

    fun getIdentityStore(): IdentityStore = store

    companion object {
        private val instances = ConcurrentHashMap<String, IdentityContainer>()

        fun getInstance(instanceKey: String): IdentityContainer =
            instances.getOrPut(instanceKey) { IdentityContainer() }
    }
}
