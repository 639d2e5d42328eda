/*
 * Extends BaseItem with nullable fields; toString throws if the inherited nazev is null.
 */
package cz.dalnodex.strix.models

class Lokalita : BaseItem() {
    var typId: Int? = null
    var stav: Int? = null
    var popis: String? = null

    override fun toString(): String {
        return nazev!!
    }
}
