/*
 * Pairs a list of chosen variant ids with a list of Kriterium objects.
 */
package cz.dalnodex.strix.models

class UsekAnalyzaKriteria {
    var vybraneVarianty: ArrayList<Int> = ArrayList()
    var analyzaKriteria: ArrayList<Kriterium> = ArrayList()

}
