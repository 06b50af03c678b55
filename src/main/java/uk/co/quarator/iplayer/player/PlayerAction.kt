/*
 * Lists the commands the player can receive: six argument-free actions, each a singleton, and an
 * error action that carries a type, an id and a message.
 */
package uk.co.quarator.iplayer.player

sealed class PlayerAction {

    /**
     * Each argument-free action is a single object, so callers can match it with an identity check
     * or a when on the type.
     */
    object StopAction : PlayerAction()

    object PauseAction : PlayerAction()

    object PlayAction : PlayerAction()

    object ReplayAction : PlayerAction()

    object ResumeAction : PlayerAction()

    object SkipAction : PlayerAction()

    class ErrorAction(
        val errorType: String,
        val errorId: String,
        val errorMessage: String
    ) : PlayerAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorAction) return false

            if (errorType != other.errorType) return false
            if (errorId != other.errorId) return false
            if (errorMessage != other.errorMessage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = errorType.hashCode()
            result = 31 * result + errorId.hashCode()
            result = 31 * result + errorMessage.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints with the label Error, not ErrorAction.
            return "Error(errorType=$errorType, errorId=$errorId, errorMessage=$errorMessage)"
        }
    }
}
