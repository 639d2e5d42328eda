/*
 * Read-only set of thirteen boolean flags, all false by default; as vals without setters, they can
 * only be switched on by reflective deserialization.
 */
package cz.dalnodex.strix.models

class Opravneni {
    val vypisujeSezeni = false
    val zakladaPasportizace = false
    val zakladaUseky = false
    val zakladaOficialniUseky = false
    val vypisujeNeoficialniUseky = false
    val schvalujePasportizace = false
    val spravujeUzivatele = false
    val resetujeSveHeslo = false
    val meniCiziHesla = false
    val meniSveHeslo = false
    val vypisujeRole = false
    val spravujeRole = false
    val spravujeSkupiny = false

}
