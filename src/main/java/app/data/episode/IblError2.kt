/*
 * The two episode lookup outcomes, Unavailable and Failed; IblEpisodeSource itself only ever
 * produces Unavailable.
 */
package app.data.episode

sealed class IblError2 {
    object Unavailable : IblError2()
    object Failed : IblError2()
}
