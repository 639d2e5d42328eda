/*
 * Holds a list of Varianta options and the chosen option's id, which getVybranaVarianta resolves
 * to an object.
 */
package cz.dalnodex.strix.models

class Kriterium {
    var id = 0
    var nazev: String? = null
    var okruh = 0
    var popis: String? = null
    var poradi = 0
    var urceni: String? = null
    var vybraneId = 0

    var varianty: List<Varianta> = emptyList()

    var analyzaIds = ArrayList<Int>()

    fun getVybranaVarianta(): Varianta? {
        // A vybraneId of zero or below means nothing is chosen, and an id not found in varianty
        // also yields null.
        if (vybraneId > 0) {
            for (varianta in varianty) {
                if (vybraneId == varianta.id) {
                    return varianta
                }
            }
        }
        return null
    }
}
