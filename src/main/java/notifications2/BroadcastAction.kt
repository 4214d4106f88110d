/*
 * Lists local broadcast action strings and maps them back to constants.
 */
package notifications2

enum class BroadcastAction(val action: String) {
    PUSH_NOTIFICATION_RECEIVED("com.syneren.youfix.receiver.local.PUSH_NOTIFICATION_RECEIVED");

    companion object {
        /**
         * first throws NoSuchElementException when no constant has the given action.
         */
        fun findByAction(action: String): BroadcastAction {
            return values()
                .first { it.action == action }
        }

        fun getAllActions(): List<String> {
            return values()
                .map { it.action }
        }
    }
}
