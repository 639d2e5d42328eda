package cz.dalnodex.strix.models

/**
 * Row of the users table.
 */
class User {
    var id = 0
}
