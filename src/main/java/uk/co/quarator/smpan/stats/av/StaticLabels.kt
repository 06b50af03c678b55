/*
 * Holds string labels; create copies the given map into a new HashMap, so later edits by the
 * caller do not reach this object.
 */
package uk.co.quarator.smpan.stats.av

class StaticLabels private constructor(private val labels: HashMap<String, String>){

    companion object StaticLabelsFactory {
        @JvmStatic
        fun create(staticLabels: Map<String, String>): StaticLabels {
            return StaticLabels(HashMap<String, String>(staticLabels))
        }
    }

}
