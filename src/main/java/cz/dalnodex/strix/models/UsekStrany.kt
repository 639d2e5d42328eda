/*
 * Simple record whose toString returns nazev, empty by default.
 */
package cz.dalnodex.strix.models

class UsekStrany {
    var id = 0
    var typLokalityId = 0
    var poradi = 0
    var nazev: String = ""

    override fun toString(): String {
        return nazev
    }
}
