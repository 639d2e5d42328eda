/*
 * Collects a form for a new Usek under the LokTyp passed in the intent, then posts it through
 * strix. onCreate fills the spinners: localities and criteria come from network calls keyed by the
 * LokTyp id, side options come from the local usekStranyDao, and objects are reloaded each time a
 * locality is chosen. It also fetches the last known location once. lokTyp and mLocation are set
 * during onCreate and read later by onCreateClick, which checks the required fields in order and
 * closes the activity once the post succeeds.
 */
package cz.dalnodex.strix

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.location.LocationServices
import cz.dalnodex.strix.base.BaseActivity
import cz.dalnodex.strix.databinding.ActivityPointBinding
import cz.dalnodex.strix.helpers.DecimalDigitsInputFilter
import cz.dalnodex.strix.helpers.InputFilterMinMax
import cz.dalnodex.strix.helpers.SessionManager
import cz.dalnodex.strix.models.Kriterium
import cz.dalnodex.strix.models.LokTyp
import cz.dalnodex.strix.models.Lokalita
import cz.dalnodex.strix.models.Objekt
import cz.dalnodex.strix.models.Usek
import cz.dalnodex.strix.models.UsekStrany
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PointActivity : BaseActivity() {
    lateinit var binding: ActivityPointBinding
    /**
     * Stays null until the lastLocation success listener runs, and that listener may itself
     * deliver null, so lat and lon can be posted as null.
     */
    private var mLocation: Location? = null

    companion object {
        const val EXTRA_LOKTYP = "lokTypID"
    }

    /**
     * Set from the intent extra in onCreate; the non-null cast throws if the extra is absent or of
     * another type.
     */
    private lateinit var lokTyp: LokTyp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPointBinding.inflate(layoutInflater)
        setContentView(binding.root)


        lokTyp = (intent.getSerializableExtra(EXTRA_LOKTYP) as LokTyp)

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Asks only for the cached last location, asynchronously, and never requests a fresh fix.
        fusedLocationClient.lastLocation.addOnSuccessListener { location -> mLocation = location }

        // The callback runs after onCreate returns, so the locality listener assigned below is
        // already in place when the adapter is set and the spinner makes its first selection.
        strix.getLokality(lokTyp.id).enqueue(object : Callback<List<Lokalita>> {
            override fun onResponse(
                call: Call<List<Lokalita>>?,
                response: Response<List<Lokalita>>
            ) {


                // A non-2xx response has a null body, which orEmpty turns into an empty list, so
                // the spinner stays empty and no error is shown.
                val arrayAdapter: ArrayAdapter<Lokalita> = ArrayAdapter(
                    applicationContext,
                    android.R.layout.simple_spinner_dropdown_item,
                    response.body().orEmpty()
                )

                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                binding.spinnerLocality.adapter = arrayAdapter
            }

            override fun onFailure(call: Call<List<Lokalita>>?, t: Throwable?) {
                Toast.makeText(this@PointActivity, "Error: $t", Toast.LENGTH_LONG).show()
            }

        })

        // Builds one inflated title-and-spinner row per criterion and appends it to llKriteria, in
        // response order.
        strix.getKriteria(lokTyp.id).enqueue(object : Callback<List<Kriterium>> {
            override fun onResponse(
                call: Call<List<Kriterium>>?,
                response: Response<List<Kriterium>>
            ) {
                val layoutInflater = LayoutInflater.from(this@PointActivity)
                // Passing llKriteria with attachToRoot false gives the row that container's layout
                // params, and addView below is what actually attaches it.
                response.body().orEmpty().forEach { kriterium ->
                    val view = layoutInflater.inflate(
                        R.layout.spinner_item,
                        binding.llKriteria,
                        false
                    )
                    val spinnerTitle = view.findViewById<TextView>(R.id.tvSpinnerTitle)
                    val spinner = view.findViewById<Spinner>(R.id.spinner)
                    spinnerTitle.text = kriterium.nazev
                    val arrayAdapter = ArrayAdapter(
                        applicationContext,
                        android.R.layout.simple_spinner_dropdown_item,
                        kriterium.varianty
                    )
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = arrayAdapter

                    binding.llKriteria.addView(view)
                }
            }

            override fun onFailure(call: Call<List<Kriterium>>?, t: Throwable?) {
                Toast.makeText(this@PointActivity, "Error: $t", Toast.LENGTH_LONG).show()
            }
        })
        // Loaded synchronously from the local DAO, filtered by the same lokTyp id as the network
        // calls.
        val adapter = ArrayAdapter(
            applicationContext,
            android.R.layout.simple_spinner_dropdown_item,
            usekStranyDao.getAll(lokTyp.id)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerUsekStrany.adapter = adapter
        binding.spinnerLocality.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Every selection starts a new object request, and each response replaces
            // spinnerObject's adapter wholesale.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position) as Lokalita
                strix.getObjekty(item.id).enqueue(object : Callback<List<Objekt>> {
                    override fun onResponse(
                            call: Call<List<Objekt>>?,
                            response: Response<List<Objekt>>
                    ) {


                        val arrayAdapter: ArrayAdapter<Objekt> = ArrayAdapter(
                                applicationContext,
                                android.R.layout.simple_spinner_dropdown_item,
                                response.body().orEmpty()
                        )

                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                        binding.spinnerObject.adapter = arrayAdapter
                    }

                    override fun onFailure(call: Call<List<Objekt>>?, t: Throwable?) {
                        Toast.makeText(this@PointActivity, "Error: $t", Toast.LENGTH_LONG).show()
                    }

                })
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // Both stationing fields use DecimalDigitsInputFilter with arguments 9 and 3.
        binding.etStaniceniDo.filters = arrayOf(DecimalDigitsInputFilter(9, 3))
        binding.etStaniceniOd.filters = arrayOf(DecimalDigitsInputFilter(9, 3))
        // Height and length are filtered by InputFilterMinMax with bounds 1–511 and 1–255, and
        // onCreateClick still checks them for null.
        binding.etVyska.filters = arrayOf(InputFilterMinMax("1", "511"))
        binding.etDelka.filters = arrayOf(InputFilterMinMax("1", "255"))
        // Shown only when usekMaStaniceni is 1, the same condition under which onCreateClick
        // requires both stationing values.
        binding.llProvozniStaniceni.visibility = if (lokTyp.usekMaStaniceni == 1) View.VISIBLE else View.GONE
        // The official option follows the stored user's permission flag; the !! throws if no user
        // is stored or the flag is null.
        binding.rbOfficial.isEnabled =
                SessionManager(this).fetchUser()?.opravneni?.zakladaOficialniUseky!!
    }

    /**
     * Fills the whole Usek first, then validates name, height and length, stationing, and locality
     * and object, in that order, and the first failure shows a toast and returns. For example, a
     * name with height "12" and an empty length gives delka null, which fails the second check.
     */
    fun onCreateClick(view: View) {
        val usek = Usek()
        usek.nazev = binding.etNazev.text.toString()
        // selectedItem is null while a spinner is empty; the id then falls back to 0, but the
        // check below rejects a null locality or object anyway.
        val lokalita = binding.spinnerLocality.selectedItem as Lokalita?
        usek.lokalitaId = lokalita?.id ?: 0
        val objekt = binding.spinnerObject.selectedItem as Objekt?
        usek.objektId = objekt?.id ?: 0
        usek.popis = binding.etPopis.text.toString()
        // Empty or unparsable text becomes null; for example "" gives null and "12.5" gives 12.5.
        usek.staniceniOd = binding.etStaniceniOd.text.toString().toDoubleOrNull()
        usek.staniceniDo = binding.etStaniceniDo.text.toString().toDoubleOrNull()
        usek.vyska = binding.etVyska.text.toString().toIntOrNull()
        usek.delka = binding.etDelka.text.toString().toIntOrNull()
        usek.oficialni = binding.rbOfficial.isChecked
        usek.lat = mLocation?.latitude
        usek.lon = mLocation?.longitude

        if (usek.nazev.isNullOrEmpty()) {
            Toast.makeText(this, "Musíte vyplnit název", Toast.LENGTH_LONG).show()
            return
        }
        if (usek.vyska == null || usek.delka == null) {
            Toast.makeText(this, "Musíte vyplnit výšku a délku", Toast.LENGTH_LONG).show()
            return
        }
        if (lokTyp.usekMaStaniceni == 1 && (usek.staniceniOd == null || usek.staniceniDo == null)) {
            Toast.makeText(this, "Musíte vyplnit staničení", Toast.LENGTH_LONG).show()
            return
        }
        if (lokalita == null || objekt == null) {
            Toast.makeText(this, "Musíte vybrat lokalitu a objekt", Toast.LENGTH_LONG).show()
            return
        }
        // Assumes the side spinner has a selection; the cast to a non-null type throws if the DAO
        // returned no rows.
        val usekStrany = binding.spinnerUsekStrany.selectedItem as UsekStrany
        usek.stranaId = usekStrany.id

        strix.postUsek(usek).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>?,
                response: Response<ResponseBody>
            ) {
                // On success the activity finishes; on any non-2xx code the error body text is
                // shown and the form stays open.
                if (response.isSuccessful) {
                    Toast.makeText(this@PointActivity, "Úsek založen", Toast.LENGTH_LONG).show()
                    finish()
                } else
                    Toast.makeText(this@PointActivity, "Error: ${response.errorBody()?.string()}", Toast.LENGTH_LONG).show()
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                Toast.makeText(this@PointActivity, "Error: $t", Toast.LENGTH_LONG).show()
            }

        })
    }

}
