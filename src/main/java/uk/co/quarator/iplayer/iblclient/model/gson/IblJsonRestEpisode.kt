/*
 * One REST episode, named by the JSON's snake_case keys; unlike the GraphQL classes, id, title,
 * versions and flags are declared non-null.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonRestEpisode(val id: String,
                         val live: Boolean,
                         val guidance: Boolean,
                         val versions: List<IblJsonRestVersion>,
                         val images: IblJsonRestImages?,
                         val title: String,
                         val synopses: IblJsonSizedText?,
                         val labels: IblJsonEpisodeLabels?,
                         val subtitle: String?,
                         val requires_tv_licence: Boolean,
                         val has_credits: Boolean,
                         val master_brand: IblJsonRestMasterBrand?)

/**
 * Four image strings; the model's Images adds sizes to the same names.
 */
class IblJsonRestImages(val portrait: String?,
                        val standard: String?,
                        val promotional: String?,
                        val promotional_with_logo: String?)

/**
 * Master brand id and small title; the model keeps titles as a plain string.
 */
class IblJsonRestMasterBrand(val id: String?, val titles: IblJsonSmallText?)
