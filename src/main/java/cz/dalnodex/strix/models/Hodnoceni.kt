/*
 * Holds three ids and mutable lists of variant ids and photo strings.
 */
package cz.dalnodex.strix.models

class Hodnoceni {
    var id = 0
    var lokTypID = 0
    var usekID = 0
    var vybraneVariantyIds = ArrayList<Int>()
    var photos = ArrayList<String>()
}
