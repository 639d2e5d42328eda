/*
 * Serializable record of integer attributes and a name; toString returns nazev, which is empty by
 * default.
 */
package cz.dalnodex.strix.models

import java.io.Serializable

class Analyza : Serializable {
    var id = 0
    var poradi = 0
    var lokTypId = 0
    var presk = 0
    var vyluc = 0
    var zkratka: String? = null
    var nazev: String = ""

    override fun toString(): String {
        return nazev
    }
}
