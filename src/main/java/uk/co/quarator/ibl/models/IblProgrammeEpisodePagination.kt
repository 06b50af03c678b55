/*
 * Paging fields: count, page, page size and an optional slice id; nothing here checks ranges.
 */
package uk.co.quarator.ibl.models

data class Pagination(val count: Int,
                                         val page: Int,
                                         val perPage: Int,
                                         val sliceId: String?)
