/*
 * Serializable BaseItem subclass holding coordinates, two staniceni bounds and several ids;
 * non-null ids start at zero, oficialni starts true, and nullable fields start null.
 */
package cz.dalnodex.strix.models

import java.io.Serializable

class Usek : BaseItem(), Serializable {
    var popis: String? = null
    var lon: Double? = null
    var lat: Double? = null
    var lokTypId = 0
    var staniceniOd: Double? = null
    var staniceniDo: Double? = null
    var lokalitaId = 0
    var objektId = 0
    var stranaId = 0
    /**
     * These two are nullable but start at 0, so they are null only if null is assigned.
     */
    var delka: Int? = 0
    var vyska: Int? = 0
    var oficialni = true
    var rsr: Int? = null
    var rc: Int? = null
}
