/*
 * Picks limit keys from the map uniformly at random, with repeats allowed and values ignored; a
 * limit of zero gives an empty list, while an empty map with a positive limit throws from
 * nextInt(0).
 */
package uk.co.quarator.iplayer.kids.safety_lock

import java.util.Random

class RandomPinGenerator : SafetyLockFilter {

    override fun filterItems(data: Map<String, String>, limit: Int): List<String> {
        val result = mutableListOf<String>()
        val rand = Random()

        val items = data.keys.toTypedArray()

        repeat(limit) {
            result.add(items[rand.nextInt(items.size)])
        }

        return result

    }

}
