/*
 * Serializable record with integer attributes and a name; toString returns nazev, an empty string
 * by default.
 */
package cz.dalnodex.strix.models

import java.io.Serializable

class LokTyp : Serializable {
    var id = 0
    var poradi = 0
    var barva = 0
    var usekMaStaniceni = 0
    var nazev: String = ""
    var popis: String? = null

    override fun toString(): String {
        return nazev
    }
}
