/*
 * Adds only toString to BaseItem; a null nazev becomes the text "null".
 */
package cz.dalnodex.strix.models

class Objekt : BaseItem() {
    override fun toString(): String {
        return nazev.toString()
    }
}
