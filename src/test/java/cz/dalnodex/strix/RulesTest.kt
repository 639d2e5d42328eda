/*
 * Checks model and storage rules without any screen: how a Kriterium resolves its chosen Varianta,
 * how Converters handle null columns and a round trip, and how the kriteria dao filters by
 * analysis.
 */
package cz.dalnodex.strix

import cz.dalnodex.strix.db.Converters
import cz.dalnodex.strix.di.DatabaseModule
import cz.dalnodex.strix.models.Kriterium
import cz.dalnodex.strix.models.Varianta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Each criterion gets two varianty with ids id*10+1 (rsr 2) and id*10+2 (rsr 5); for id 3
     * these are 31 and 32.
     */
    private fun kriterium(id: Int, vararg analyzy: Int) = Kriterium().apply {
        this.id = id
        analyzaIds = ArrayList(analyzy.toList())
        varianty = listOf(Varianta().apply { this.id = id * 10 + 1; rsr = 2 }, Varianta().apply { this.id = id * 10 + 2; rsr = 5 })
    }

    @Test
    fun chosenVariantaIsTheOneWithTheChosenId() {
        val kriterium = kriterium(1, 1)
        assertNull(kriterium.getVybranaVarianta())
        // 12 is the second variant of kriterium 1. An id that matches no variant, such as 99,
        // gives null, just as no choice does.
        kriterium.vybraneId = 12
        assertSame(kriterium.varianty[1], kriterium.getVybranaVarianta())
        kriterium.vybraneId = 99
        assertNull(kriterium.getVybranaVarianta())
    }

    @Test
    fun convertersReadNullColumnsAsEmptyVariantyAndNullLists() {
        val converters = Converters()
        assertEquals(emptyList<Varianta>(), converters.stringToVarianta(null))
        assertNull(converters.fromStringToInt(null))
        assertNull(converters.fromString(null))
        val varianty = converters.stringToVarianta(converters.variantaToStoredString(kriterium(3, 1).varianty))
        assertEquals(listOf(31, 32), varianty.map { it.id })
    }

    @Test
    fun kriteriaAreStoredAndFilteredByAnalysis() {
        val dao = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication()).kriteriumDao()
        // Kriterium 4 belongs only to analysis 12, so it must not come back for analysis 1 or 2,
        // even though 12 contains both digits.
        dao.insertAll(listOf(kriterium(1, 1), kriterium(2, 1, 2), kriterium(3, 3), kriterium(4, 12)))
        assertEquals(listOf(1, 2), dao.getAll(1).map { it.id })
        assertEquals(listOf(3), dao.getAll(3).map { it.id })
        assertEquals(listOf(21, 22), dao.getAll(2).single().varianty.map { it.id })
    }
}
