/*
 * Plain holder linking three integer ids, all zero until assigned.
 */
package cz.dalnodex.strix.models

class Dokumenty {
    var kriteriumId = 0
    var variantaId = 0
    var dokumentId = 0

}
