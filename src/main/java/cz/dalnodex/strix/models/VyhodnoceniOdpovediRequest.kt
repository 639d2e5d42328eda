/*
 * Carries only a mutable list of chosen variant ids, empty initially.
 */
package cz.dalnodex.strix.models

class VyhodnoceniOdpovediRequest {
    var vybraneVariantyIds = ArrayList<Int>()
}
