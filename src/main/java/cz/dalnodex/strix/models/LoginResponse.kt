/*
 * Read-only user and token fields; as vals with defaults and no setters, they can only be filled
 * by reflection.
 */
package cz.dalnodex.strix.models

class LoginResponse {
    val id: Int = 0
    val zobrazJmeno: String? = null
    val email: String? = null
    val parametry: String? = null
    val token: String? = null
    val obnovovaciToken: String? = null
    val opravneni: Opravneni? = null

}
