/*
 * Holder with optional name, coordinates and Long user id; id defaults to zero.
 */
package cz.dalnodex.strix.models

class Vyhodnoceni{
    var id= 0
    var nazev: String? = null
    var lon: Double? = null
    var lat: Double? = null
    var lokTypId = 0
    var uzivatelId: Long? = null
}
