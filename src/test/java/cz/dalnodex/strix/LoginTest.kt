/*
 * Robolectric tests of logging in and out against the test server. Each test builds activities
 * directly and checks three things: which screen is started next, whether a token is stored, and
 * whether the activity finishes. The login answer arrives later on the main looper, so the tests
 * wait with await or settle before asserting.
 */
package cz.dalnodex.strix

import android.app.AlertDialog
import android.content.DialogInterface
import cz.dalnodex.strix.helpers.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun withoutTokenMainOpensLoginAndFinishes() {
        // Android skips onStart and onResume of an activity that finishes in onCreate.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun logInStoresTokenAndUserAndOpensTheMap() {
        val login = logIn()
        // performClick only sends the request; finishing comes once the answer is run on the main
        // looper.
        await { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertNotNull(SessionManager(login).fetchAuthToken())
        assertEquals("Jan Technik", SessionManager(login).fetchUser()!!.zobrazJmeno)
        // Built after login stored the token, so the map screen stays open and shows its map and
        // navigation.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(main.isFinishing)
        assertNotNull(main.findViewById(R.id.map))
        assertNotNull(main.findViewById(R.id.bottomNavigation))
    }

    @Test
    fun wrongPasswordKeepsTheLoginScreen() {
        // heslo replaces only the password; the default email stays.
        val login = logIn(heslo = "spatne")
        settle()
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(SessionManager(login).fetchAuthToken())
    }

    @Test
    fun logOutAfterConfirmationOpensLogin() {
        val main = openMain()
        // The logout item only opens a confirmation dialog.
        actionBarMenu(main).performIdentifierAction(R.id.item_logout, 0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The tap on the positive button is what leads to the screen finishing and login starting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
