package uk.co.quarator.iplayer.kids.profile

import uk.co.quarator.iplayer.navigation.bus.destinations.BackPressHandler

/**
 * A profile screen that handles back itself; the switcher asks it first.
 */
interface AccessCheck : BackPressHandler
