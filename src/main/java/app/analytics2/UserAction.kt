/*
 * Describes one user action for tracking. Only the action name is required; every other field
 * defaults to null, to false or to an empty metadata list.
 */
package app.analytics2

data class UserAction(
        val actionName: String,
        val actionType: ActionType? = null,
        val userActionContext: UserActionContext? = null,
        val actionID: Destination2? = null,
        val userActionExperiment: UserActionExperiment? = null,
        val recsAlgorithm: String? = null,
        val background: Boolean = false,
        val additionalMetaData: List<UserActionMetaData> = listOf()
) {
    sealed class ActionType {
        object Unspecified : ActionType()
        /**
         * Because the constructor is internal, ThirdParty values can only be created inside this
         * module.
         */
        data class ThirdParty internal constructor(val value: String) : ActionType()
    }

    data class UserActionMetaData(val key: String, val value: String)

    class UserActionExperiment(val key: String)

    data class UserActionPosition(val verticalPosition: Int, val horizontalPosition: Int?) {
        companion object
    }

    data class UserActionContext(val container: String? = null, val position: UserActionPosition? = null)
}
