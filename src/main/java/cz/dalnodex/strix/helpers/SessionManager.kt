/*
 * Keeps the login token and the logged-in user in a private SharedPreferences file named after the
 * app_name resource. The user is stored as one JSON string and rebuilt with Gson when read.
 */
package cz.dalnodex.strix.helpers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import cz.dalnodex.strix.R
import cz.dalnodex.strix.models.LoginResponse

class SessionManager(context: Context) {
    private var prefs: SharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    companion object {
        const val USER_TOKEN = "user_token"
        const val USER_INFO = "user_info"
    }

    /**
     * Function to save auth token
     */
    fun saveAuthToken(token: String) {
        val editor = prefs.edit()
        editor.putString(USER_TOKEN, token)
        // apply writes to disk in the background, but fetchAuthToken sees the new value at once.
        editor.apply()
    }

    fun saveUser(user: LoginResponse) {
        val gson = Gson()
        val json: String = gson.toJson(user)
        val editor = prefs.edit()
        editor.putString(USER_INFO, json)
        editor.apply()
    }

    /**
     * Function to fetch auth token
     */
    fun fetchAuthToken(): String? {
        return prefs.getString(USER_TOKEN, null)
    }

    fun fetchUser(): LoginResponse? {
        val json = prefs.getString(USER_INFO, null)
        val gson = Gson()
        // Gson returns null for a null string, so this yields null until saveUser has run.
        return gson.fromJson(json, LoginResponse::class.java)
    }
}
