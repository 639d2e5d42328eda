/*
 * Robolectric test of the list screen that the map screen starts for a result. One run walks three
 * levels of rows down and back up with back presses and ends cancelled. A second run from the same
 * intent picks a usek and returns its id, and the map screen then offers that section's analyses.
 */
package cz.dalnodex.strix

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.dalnodex.strix.models.Usek
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ListActivityTest {
    /**
     * Reads the texts of the rows the RecyclerView has laid out, top to bottom. Rows scrolled off
     * screen are not children, so they are missed.
     */
    private fun rows(list: ListActivity) = list.findViewById<RecyclerView>(R.id.recyclerView).let { view ->
        (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(R.id.tvText).text.toString() }
    }

    private fun showsRows(list: ListActivity, vararg expected: String) {
        await { rows(list) == expected.toList() }
    }

    /**
     * single fails the test when no row, or more than one, shows that text.
     */
    private fun tapRow(list: ListActivity, text: String) {
        val view = list.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until view.childCount).map { view.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvText).text == text }.performClick()
    }

    @Test
    fun browseDownAndBackUpThenPickASectionForTheMap() {
        val main = openMain()
        // Waits until the sync has stored the three analyses.
        await { main.analyzyDao.getAll().size == 3 }
        main.findViewById<View>(R.id.item_lits_points).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(ListActivity::class.java, started.intent).setup().get()
        showsRows(list, "Silnice II/150", "Křižovatka Na Rovince", "Silnice III/4342")
        tapRow(list, "Silnice II/150")
        showsRows(list, "Úsek Přerov – Bochoř", "Obchvat Hulína")
        tapRow(list, "Úsek Přerov – Bochoř")
        showsRows(list, "km 0,0 – 2,1")

        // Each back press climbs one level and shows that level's rows again. At the top level,
        // the press finishes the screen instead.
        list.onBackPressed()
        showsRows(list, "Úsek Přerov – Bochoř", "Obchvat Hulína")
        list.onBackPressed()
        showsRows(list, "Silnice II/150", "Křižovatka Na Rovince", "Silnice III/4342")
        list.onBackPressed()
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).resultCode)

        val again = Robolectric.buildActivity(ListActivity::class.java, started.intent).setup().get()
        showsRows(again, "Silnice II/150", "Křižovatka Na Rovince", "Silnice III/4342")
        tapRow(again, "Křižovatka Na Rovince")
        showsRows(again, "Křižovatka u nádraží")
        tapRow(again, "Křižovatka u nádraží")
        showsRows(again, "Vjezd od nádraží")
        tapRow(again, "Vjezd od nádraží")
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        val result = shadowOf(again).resultIntent
        // The chosen usek comes back as a serialized Usek under ACTIVITY_USEK_RESULT_EXTRA. Id 2
        // belongs to the row tapped last.
        assertEquals(2, (result.getSerializableExtra(ListActivity.ACTIVITY_USEK_RESULT_EXTRA) as Usek).id)

        // Handing the result back to the map screen opens a dialog that lists exactly one analysis
        // for this section.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result)
        val analyses = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView.adapter
        assertEquals("Bezpečnost křižovatky", analyses.getItem(0).toString())
        assertEquals(1, analyses.count)
        assertFalse(main.isFinishing)
    }
}
