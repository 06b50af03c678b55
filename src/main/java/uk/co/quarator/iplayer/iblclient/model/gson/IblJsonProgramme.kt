/*
 * The programme object of the programme response: its texts, master brand, slices, a page of
 * entities and the current entity.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonProgramme(val id: String?,
                       val title: IblJsonDefaultText?,
                       val synopsis: IblJsonSizedText?,
                       val image: IblJsonDefaultText?,
                       val count: Int?,
                       val entities: IblJsonProgrammeEntities?,
                       val labels: IblJsonProgrammeLabels?,
                       val masterBrand: IblJsonMasterBrand?,
                       val slices: List<IblJsonProgrammeSlice?>?,
                       val current: IblJsonProgrammeCurrent?)

/**
 * One page of entities with its pagination and preferences; the items themselves may be null.
 */
class IblJsonProgrammeEntities(val results: List<IblJsonEntity?>?,
                               val pagination: IblJsonProgrammeEpisodePagination?,
                               val preferences: IblJsonPreferences?)

/**
 * Wraps a single entity of any IblJsonEntity subclass, or null.
 */
class IblJsonProgrammeCurrent(val result: IblJsonEntity?)
