/*
 * Runs the section-creation screen, PointActivity, in Robolectric against the server reached
 * through Backend.server. The tests check what the screen lists, what it refuses, and what reaches
 * the server's useky list. Each test opens the screen through openPoint, which signs in on the
 * main screen, waits for its local lists, and then starts PointActivity with the chosen LokTyp as
 * an extra. Two tests change the server's live JSON data and restore it in a finally block, so
 * later tests see the data as before.
 */
package cz.dalnodex.strix

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.RadioButton
import android.widget.Spinner
import cz.dalnodex.strix.helpers.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PointActivityTest {
    /**
     * lokTypId picks both the usekStrany list that must be stored and the LokTyp that is handed
     * over. single throws if that id is missing or repeated in lokTypyDao. email and heslo default
     * to the account most tests use; pass another account to see how its permissions change the
     * screen.
     */
    private fun openPoint(lokTypId: Int, email: String = "technik@strix.cz", heslo: String = "strix123"): PointActivity {
        val main = openMain(email, heslo)
        // PointActivity is built only after the main screen has stored the usekStrany of this
        // type.
        await { main.usekStranyDao.getAll(lokTypId).isNotEmpty() }
        val lokTyp = main.lokTypyDao.getAll().single { it.id == lokTypId }
        val intent = Intent(main, PointActivity::class.java).putExtra(PointActivity.EXTRA_LOKTYP, lokTyp)
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners exist on return.
        val point = Robolectric.buildActivity(PointActivity::class.java, intent).setup().get()
        // The object spinner's adapter and the kriteria rows are filled after start-up, so the
        // helper waits for both. An adapter with no items still passes, which the empty-object
        // test depends on.
        await { point.binding.spinnerObject.adapter != null && point.binding.llKriteria.childCount > 0 }
        return point
    }

    /**
     * setText still runs the field's input filters, so a value a filter refuses never lands in the
     * field.
     */
    private fun PointActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun createSectionSendsItAndCloses() {
        val point = openPoint(2)
        // For type 2, the locality spinner must list exactly these two names, in this order.
        assertEquals(listOf("Silnice II/150", "Silnice III/4342"), (0 until point.binding.spinnerLocality.count).map { point.binding.spinnerLocality.getItemAtPosition(it).toString() })
        assertEquals(2, point.binding.spinnerObject.count)
        // Each kriteria row is an inflated layout whose tvSpinnerTitle holds the criterion's name;
        // three rows are expected, in this order.
        assertEquals(listOf("Krajnice", "Svodidla", "Výtluky"), (0 until point.binding.llKriteria.childCount).map {
            point.binding.llKriteria.getChildAt(it).findViewById<TextView>(R.id.tvSpinnerTitle).text.toString()
        })
        assertEquals(2, point.findViewById<Spinner>(R.id.spinnerUsekStrany).count)
        point.type(R.id.etNazev, "Nový úsek")
        point.type(R.id.etVyska, "12")
        point.type(R.id.etDelka, "150")
        point.type(R.id.etStaniceniOd, "1.5")
        point.type(R.id.etStaniceniDo, "2.25")
        // Every field that the next test shows to be required is filled, so this click must pass
        // all checks and send the section.
        point.findViewById<Button>(R.id.btnCreate).performClick()
        await { point.isFinishing }
        assertEquals("Úsek založen", ShadowToast.getTextOfLatestToast())
        // The newest entry in the server's useky list is the section just created. On the
        // StrixServer shown here, createUsek copies lokTypId from the chosen locality's typId, so
        // the 2 asserted below comes from that locality.
        val usek = Backend.server.data().getAsJsonArray("useky").last().asJsonObject
        assertEquals("Nový úsek", usek.get("nazev").asString)
        assertEquals(2, usek.get("lokTypId").asInt)
        // The delta of 0.0 means 2.25 must arrive as exactly that double.
        assertEquals(2.25, usek.get("staniceniDo").asDouble, 0.0)
        assertNull(usek.get("lat"))
    }

    @Test
    fun requiredFieldsAreCheckedInOrderBeforeAnythingIsSent() {
        val point = openPoint(2)
        // The count of useky before any click is compared at the end to show that no request
        // created a section.
        val sections = Backend.server.data().getAsJsonArray("useky").size()
        val create = point.findViewById<Button>(R.id.btnCreate)
        // With nothing filled in, the name check fires first. Each later click fills just enough
        // to reach the next check: name, then height and length together (only height is set, so
        // that pair still fails), then stationing.
        create.performClick()
        assertEquals("Musíte vyplnit název", ShadowToast.getTextOfLatestToast())
        point.type(R.id.etNazev, "Úsek")
        point.type(R.id.etVyska, "5")
        create.performClick()
        assertEquals("Musíte vyplnit výšku a délku", ShadowToast.getTextOfLatestToast())
        point.type(R.id.etDelka, "5")
        create.performClick()
        assertEquals("Musíte vyplnit staničení", ShadowToast.getTextOfLatestToast())
        // settle() runs before the checks, so any request started by the clicks would already show
        // in the screen state and in the server's list.
        settle()
        assertFalse(point.isFinishing)
        assertEquals(sections, Backend.server.data().getAsJsonArray("useky").size())
    }

    @Test
    fun typeWithoutStationingHidesItAndTheOfficialRadioFollowsThePermission() {
        // Type 4 opened by the pozorovatel account must hide the stationing row and disable the
        // official radio. Type 2 opened by the default account must show and enable both. The two
        // cases differ in both user and type.
        val point = openPoint(4, "pozorovatel@strix.cz", "sova456")
        assertEquals(View.GONE, point.binding.llProvozniStaniceni.visibility)
        assertFalse(point.findViewById<RadioButton>(R.id.rbOfficial).isEnabled)
        val official = openPoint(2)
        assertEquals(View.VISIBLE, official.binding.llProvozniStaniceni.visibility)
        assertTrue(official.findViewById<RadioButton>(R.id.rbOfficial).isEnabled)
    }

    @Test
    fun inputFiltersKeepNumbersInRange() {
        val point = openPoint(2)
        // A filter that refuses the input leaves the field's text different from what was set, so
        // comparing the two tells whether the text was accepted.
        fun accepts(id: Int, text: String) = point.findViewById<EditText>(id).run { setText(text); this.text.toString() == text }
        // The height field takes 1 to 511: 511 is kept, while 512 and 0 are refused.
        assertTrue(accepts(R.id.etVyska, "511"))
        assertFalse(accepts(R.id.etVyska, "512"))
        assertFalse(accepts(R.id.etVyska, "0"))
        // Stationing takes up to nine digits before the point and three after: 123456789.123 fits,
        // but ten digits or four decimals do not.
        assertTrue(accepts(R.id.etStaniceniOd, "123456789.123"))
        assertFalse(accepts(R.id.etStaniceniOd, "1234567890"))
        assertFalse(accepts(R.id.etStaniceniOd, "1.1234"))
    }

    @Test
    fun aRefusedSectionShowsTheServersMessageAndStays() {
        // Type 4 has no stationing row, so name, height and length pass every check on the screen,
        // and any refusal has to come from the server.
        val point = openPoint(4)
        point.type(R.id.etNazev, "Úsek")
        point.type(R.id.etVyska, "5")
        point.type(R.id.etDelka, "5")
        val objekty = Backend.server.data().getAsJsonArray("objekty")
        // Takes the objekt at index 2 out of the live list after the screen has loaded it. The
        // expected "Neznámý objekt" refusal relies on that entry being the object the screen has
        // selected.
        val objekt = objekty.remove(2)
        try {
            point.findViewById<Button>(R.id.btnCreate).performClick()
            await { ShadowToast.getTextOfLatestToast()?.startsWith("Error") == true }
        } finally {
            // Because this runs in finally, the object is restored even if the wait fails. add
            // appends, so the object returns at the end of the list, not at index 2.
            objekty.add(objekt)
        }
        // The server's refusal text is shown after an "Error: " prefix, and the screen stays open.
        assertEquals("Error: Neznámý objekt", ShadowToast.getTextOfLatestToast())
        assertFalse(point.isFinishing)
    }

    @Test
    fun withoutALocalityOrObjectCreateIsRefusedAndAFailedListIsReported() {
        // The first objekt of lokalita 2 is moved to lokalita id 0 only while the screen loads,
        // which leaves the object spinner empty. The id is restored in finally even if opening
        // fails.
        val objekt = Backend.server.data().getAsJsonArray("objekty").first { it.asJsonObject.get("lokalitaId").asInt == 2 }.asJsonObject
        objekt.addProperty("lokalitaId", 0)
        val point = try { openPoint(4) } finally { objekt.addProperty("lokalitaId", 2) }
        assertEquals(0, point.binding.spinnerObject.count)
        val sections = Backend.server.data().getAsJsonArray("useky").size()
        // These are two ways to have no object to pick: an empty object list, and a session whose
        // token the server rejects, so no lists load. Both screens must give the same toast.
        for (screen in listOf(point, openPointWithStaleSession())) {
            screen.type(R.id.etNazev, "Úsek")
            screen.type(R.id.etVyska, "5")
            screen.type(R.id.etDelka, "5")
            screen.findViewById<Button>(R.id.btnCreate).performClick()
            assertEquals("Musíte vybrat lokalitu a objekt", ShadowToast.getTextOfLatestToast())
        }
        // The count is compared only after settle(), so a section sent late by either screen would
        // still be counted.
        settle()
        assertEquals(sections, Backend.server.data().getAsJsonArray("useky").size())
    }

    /** The server no longer knows the stored token, so the lists fail to load. */
    private fun openPointWithStaleSession(): PointActivity {
        val main = openMain()
        // The LokTyp with id 4 is read from this local list below, and single would throw if it
        // were not stored yet.
        await { main.lokTypyDao.getAll().size == 2 }
        // The server only accepts tokens it handed out at login, so every later call with this
        // token gets 401.
        SessionManager(main).saveAuthToken("neplatny")
        val intent = Intent(main, PointActivity::class.java).putExtra(PointActivity.EXTRA_LOKTYP, main.lokTypyDao.getAll().single { it.id == 4 })
        val point = Robolectric.buildActivity(PointActivity::class.java, intent).setup().get()
        // The helper returns once the failed load has shown its Error toast, so the caller's own
        // toast check reads a later toast.
        await { ShadowToast.getTextOfLatestToast()?.startsWith("Error") == true }
        return point
    }
}
