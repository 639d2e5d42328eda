/*
 * Holds an email and a heslo, both null until set.
 */
package cz.dalnodex.strix.models

class LoginRequest {
    var email: String? = null
    var heslo: String? = null
}
