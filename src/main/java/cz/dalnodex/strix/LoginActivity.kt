/*
 * Sends the typed email and password to the login endpoint. On success it stores the returned
 * token and user through SessionManager, opens MainActivity and finishes itself. onLoginClick has
 * the public single-View signature that an android:onClick layout attribute needs.
 */
package cz.dalnodex.strix

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import cz.dalnodex.strix.base.BaseActivity
import cz.dalnodex.strix.databinding.ActivityLoginBinding
import cz.dalnodex.strix.helpers.SessionManager
import cz.dalnodex.strix.models.LoginRequest
import cz.dalnodex.strix.models.LoginResponse
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The request takes the field text at click time. Empty fields are sent as empty strings, with
     * no check before sending.
     */
    fun onLoginClick(view: View) {
        strix.loginUser(
            LoginRequest().apply {
                email = binding.etEmail.text.toString()
                heslo = binding.etPassword.text.toString()
            }
        ).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                if (response.isSuccessful) {
                    // !! throws if a successful response has no body or no token. The token is
                    // saved before the user, and each save uses its own SessionManager on this
                    // activity.
                    SessionManager(this@LoginActivity).saveAuthToken(response.body()?.token!!)
                    SessionManager(this@LoginActivity).saveUser(response.body()!!)
                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    // Finishing removes the login screen from the back stack, so back from
                    // MainActivity does not return here.
                    finish()
                }
            }

            // Unsuccessful responses leave the form as it is, with no message shown; a failure
            // shows its error.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                Toast.makeText(this@LoginActivity, "Error: $t", Toast.LENGTH_LONG).show()
            }
        })
    }
}
