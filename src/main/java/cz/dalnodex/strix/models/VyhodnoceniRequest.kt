/*
 * Three nullable fields, all null until assigned: two ids and a text.
 */
package cz.dalnodex.strix.models

class VyhodnoceniRequest {
    var usekId: Int? = null
    var analyzaId: Int? = null
    var popis: String? = null
}
