/*
 * One bundle of a view's results; any field may be absent, so each is nullable.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * entities may hold null items as well as being null itself.
 */
class IblJsonBundle(val id: String?,
                    val title: IblJsonDefaultText?,
                    val entities: List<IblJsonEntity?>?,
                    val journey: IblJsonBundleJourney?,
                    val type: String?,
                    val image: IblJsonBundleImage?,
                    val message: IblJsonBundleMessage?,
                    val preferences: IblJsonPreferences?)
