/*
 * Robolectric tests of the map screen after logging in against the test server. They cover four
 * areas: syncing lists and documents into the database and files, coloured section markers,
 * choosing analyses and adding sections, and sending stored evaluations. Markers are read from the
 * MapView's overlays by title. A marker tap is imitated by calling its click listener directly.
 * The test that adds a section to the server removes it in finally, and the offline steps turn the
 * network back on before going further.
 */
package cz.dalnodex.strix

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.google.gson.JsonObject
import cz.dalnodex.strix.models.Hodnoceni
import cz.dalnodex.strix.models.LokTyp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Keys markers by title, so two markers with the same title would collapse into one entry.
     */
    private fun markers(main: MainActivity) =
        main.findViewById<MapView>(R.id.map).overlays.filterIsInstance<Marker>().associateBy { it.title }

    /**
     * Reads the colour from the centre pixel of the marker's icon bitmap.
     */
    private fun colour(marker: Marker) = (marker.icon as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    private fun tap(main: MainActivity, marker: Marker) {
        // Reads Marker's private listener field by reflection and calls it, as a tap on the map
        // would.
        val listener = Marker::class.java.getDeclaredField("mOnMarkerClickListener").apply { isAccessible = true }
        (listener.get(marker) as Marker.OnMarkerClickListener).onMarkerClick(marker, main.findViewById(R.id.map))
    }

    @Test
    fun syncStoresListsAndDocuments() {
        val main = openMain()
        // Waits for the sync to store three analyses and to write documents 1 and 2 as files in
        // filesDir.
        await { main.analyzyDao.getAll().size == 3 && File(main.filesDir, "1.jpg").exists() && File(main.filesDir, "2.jpg").exists() }
        assertEquals(listOf("Silnice", "Křižovatka"), main.lokTypyDao.getAll().map { it.nazev })
        assertEquals(listOf("Vpravo", "Vlevo"), main.usekStranyDao.getAll(2).map { it.nazev })
        assertEquals(4, main.kriteriumDao.getAllByLokTyp().size)
        // The stored file matches the server's PNG byte for byte, although it is saved under a
        // .jpg name.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/dokumenty/1.png")), File(main.filesDir, "1.jpg").readBytes())
    }

    @Test
    fun sectionsAreMarkersColouredByOfficialAndType() {
        val main = openMain()
        await { markers(main).size == 3 }
        val markers = markers(main)
        assertEquals(Color.rgb(30, 90, 220), colour(markers["km 0,0 – 2,1"]!!))
        assertEquals(Color.rgb(240, 200, 0), colour(markers["Vjezd od nádraží"]!!))
        assertEquals(Color.rgb(128, 128, 128), colour(markers["Obchvat – jih"]!!))
    }

    @Test
    fun aSectionWithoutCoordinatesGetsNoMarkerAndTheOthersStay() {
        // Adds a usek with no coordinates to the server's data before login, so the sync receives
        // it.
        Backend.server.data().getAsJsonArray("useky").add(JsonObject().apply {
            addProperty("id", 99); addProperty("nazev", "Bez polohy"); addProperty("objektId", 1); addProperty("oficialni", true)
        })
        try {
            val main = openMain()
            await { markers(main).size == 3 }
            assertFalse(main.isFinishing)
        } finally {
            // Removes the entry added above, at index 3, so later tests see the server's data
            // without it.
            Backend.server.data().getAsJsonArray("useky").remove(3)
        }
    }

    @Test
    fun locationWithBothPermissionsAndThePermissionAnswerRunWithoutCrash() {
        // Grants both permissions before login, so the map screen's location path runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = openMain()
        // Answers request code 12 with storage denied and location granted. The test checks only
        // that the screen stays open.
        main.onRequestPermissionsResult(12,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        settle()
        assertFalse(main.isFinishing)
    }

    @Test
    fun analysisNeedsATappedSectionThenOffersItsTypesAnalyses() {
        val main = openMain()
        await { markers(main).size == 3 && main.analyzyDao.getAll().size == 3 }
        main.findViewById<View>(R.id.item_add_vyhodnoceni).performClick()
        // With no marker tapped yet, the button shows this toast instead of a dialog.
        assertEquals("Vyberte nejprve úsek", ShadowToast.getTextOfLatestToast())

        // Tapping this marker selects usek 2. Its type has one analysis, which the dialog then
        // offers.
        tap(main, markers(main)["Vjezd od nádraží"]!!)
        main.findViewById<View>(R.id.item_add_vyhodnoceni).performClick()
        val list = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView
        assertEquals(listOf("Bezpečnost křižovatky"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        shadowOf(list).performItemClick(0)
        // Picking that analysis starts QuestionActivity with the tapped section's id in
        // EXTRA_USEK_ID.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(QuestionActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra(QuestionActivity.EXTRA_USEK_ID, 0))
    }

    @Test
    fun addSectionOfflineWarnsAndOnlineOffersTheTypesFromTheDatabase() {
        val main = openMain()
        await { main.lokTypyDao.getAll().size == 2 }
        // While offline, the add button shows a toast.
        setOnline(false)
        main.findViewById<View>(R.id.item_add_point).performClick()
        assertEquals("Pro přidání úseku musíte být online.", ShadowToast.getTextOfLatestToast())
        setOnline(true)
        main.findViewById<View>(R.id.item_add_point).performClick()
        // Item 1 in the dialog is the second location type, whose id is 4.
        shadowOf((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView).performItemClick(1)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PointActivity::class.java.name, started.component!!.className)
        assertEquals(4, (started.getSerializableExtra(PointActivity.EXTRA_LOKTYP) as LokTyp).id)
    }

    @Test
    fun storedEvaluationsAreCountedInTheMenuAndSentWhenOnline() {
        val main = openMain()
        val photo = File(main.cacheDir, "foto.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Two evaluations with the same photo. The server knows usek 1 and refuses usek 999.
        main.hodnoceniDao.insertAll(listOf(
            Hodnoceni().apply { lokTypID = 1; usekID = 1; vybraneVariantyIds = arrayListOf(12, 22); photos = arrayListOf(photo.path) },
            Hodnoceni().apply { lokTypID = 1; usekID = 999; photos = arrayListOf(photo.path) }))
        val menu = actionBarMenu(main)
        val offline = menu.findItem(R.id.item_offline)
        // The send item's title carries the number of stored evaluations. await gives the menu
        // time to be refreshed.
        await { offline.title == "Odeslat data (2)" }

        setOnline(false)
        // While offline, the send item shows a toast.
        menu.performIdentifierAction(R.id.item_offline, 0)
        assertEquals("Pro odeslání dat musíte být online.", ShadowToast.getTextOfLatestToast())
        setOnline(true)
        menu.performIdentifierAction(R.id.item_offline, 0)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The refused one (an unknown section) stays stored.
        await { offline.title == "Odeslat data (1)" }
        assertEquals(999, main.hodnoceniDao.getAll().single().usekID)
        // The server's last stored evaluation is the accepted one. Its photo is named by the file
        // name alone, not the full path.
        val sent = Backend.server.data().getAsJsonArray("vyhodnoceni").last().asJsonObject
        assertEquals(7, sent.get("rsr").asInt)
        assertEquals("foto.jpg", sent.getAsJsonArray("fotky")[0].asJsonObject.get("soubor").asString)
    }
}
