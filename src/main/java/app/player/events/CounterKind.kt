package app.player.events

/**
 * The programme a page view belongs to: custom variable 3 carries the top-level programme id and
 * custom variable 4 its title.
 */
data class CounterKind(val customVar3: String, val customVar4: String)
