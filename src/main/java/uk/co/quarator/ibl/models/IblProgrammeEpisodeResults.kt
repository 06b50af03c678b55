/*
 * One page of Entity results with optional Pagination and Preferences.
 */
package uk.co.quarator.ibl.models

data class ProgrammeResults(val results: List<Entity>,
                                      val pagination: Pagination?,
                                      val preferences: Preferences?)
