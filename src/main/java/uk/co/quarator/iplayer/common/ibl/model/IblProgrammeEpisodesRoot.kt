/*
 * Wraps IblProgrammeEpisodes in a field named after the JSON key programme_episodes.
 */
package uk.co.quarator.iplayer.common.ibl.model

class IblProgrammeEpisodesRoot(val programme_episodes: IblProgrammeEpisodes)
