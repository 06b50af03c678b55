/*
 * Paging values of a programme's entities: count, per-page size, page and slice id.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonProgrammeEpisodePagination(val count: Int?,
                                        val perPage: Int?,
                                        val page: Int?,
                                        val sliceId: String?)
