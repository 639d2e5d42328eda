package cz.dalnodex.strix.models

import java.io.Serializable

/**
 * One row of ListActivity's list: a lokalita, an objekt or a usek. Serializable, so a usek keeps
 * its id through the result intent.
 */
open class BaseItem : Serializable {
    var id = 0
    var nazev: String? = null
}
