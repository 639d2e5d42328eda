/*
 * One Varianta of a Kriterium, linked by kriteriumId, holding numeric bounds and document ids;
 * toString returns odpoved.
 */
package cz.dalnodex.strix.models

class Varianta {
    var id = 0
    var kriteriumId = 0
    var poradi = 0
    var rsr = 0
    var minHod = 0
    var maxHod = 0
    var odpoved: String = ""
    var popis: String? = null
    var dokumentIds = ArrayList<Int>()

    override fun toString(): String {
        return odpoved
    }
}
