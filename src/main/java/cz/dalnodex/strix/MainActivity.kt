/*
 * Shows the main map screen once a stored auth token exists: it sets up an osmdroid map, starts
 * background downloads of lookup data into local DAOs, and on every resume fetches sections (Usek)
 * and puts one marker on the map for each section that has coordinates. Tapping a marker stores
 * that section in mSelectedUsek, which the bottom navigation's analysis item reads to offer
 * analyses for the section's location type and then open QuestionActivity. A section returned from
 * ListActivity leads to the same analysis choice. The options menu shows how many evaluations are
 * stored and can send them, or log out.
 */
package cz.dalnodex.strix

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import cz.dalnodex.strix.base.BaseActivity
import cz.dalnodex.strix.databinding.ActivityMainBinding
import cz.dalnodex.strix.helpers.SessionManager
import cz.dalnodex.strix.helpers.isOnline
import cz.dalnodex.strix.models.Analyza
import cz.dalnodex.strix.models.Dokumenty
import cz.dalnodex.strix.models.Kriterium
import cz.dalnodex.strix.models.LokTyp
import cz.dalnodex.strix.models.Usek
import cz.dalnodex.strix.models.UsekStrany
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after the login check passes; onResume, onPause and the network
     * callbacks all use it, so they depend on onCreate having reached the inflate step.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Null until a marker is tapped; chooseAnalyza shows a toast instead of a dialog while it is
     * null. Reloading the markers does not reset it.
     */
    private var mSelectedUsek: Usek? = null
    /**
     * Cleared and refilled on each successful getUseky response. Each marker's click listener
     * keeps its own element, so the list is not read again after the markers are built.
     */
    private val usekyList = ArrayList<Usek>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // check if user is logged in
        if (SessionManager(this).fetchAuthToken() == null) {
            // openLoginPage finishes this activity, and the return skips the inflate step, so no
            // map is set up without a token.
            openLoginPage()
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The map is centred at once only if both permissions are already granted. Otherwise they
        // are requested with code 12, and onRequestPermissionsResult centres the map later.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loadLastLocation()
        } else {
            ActivityCompat.requestPermissions(this@MainActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION),12
            )
        }

        // osmdroid sends this value as the User-Agent of its tile requests.
        Configuration.getInstance().userAgentValue = packageName

        this.binding.map.setBuiltInZoomControls(true)
        this.binding.map.setMultiTouchControls(true)
        // Tiles come from a single base URL. The minimum zoom of 8 stops the user from zooming out
        // past that level.
        this.binding.map.setTileSource(GeoprojektTileSource(arrayOf("https://tile0.maptiles.example/osm_tiles/")))
        this.binding.map.minZoomLevel = 8.0



        // The requests run asynchronously and are not awaited. addPoint and chooseAnalyza read
        // whatever the DAOs hold at that moment, which can still be empty right after the first
        // start.
        doSync()

                // Returning true marks the tapped item as selected. Unknown ids return false.
                this.binding.bottomNavigation.setOnItemSelectedListener { item ->
                    return@setOnItemSelectedListener when (item.itemId) {
                        R.id.item_add_point -> {
                            addPoint()
                            true
                        }
                        R.id.item_add_vyhodnoceni -> {
                            // Passes the current selection, which may be null. chooseAnalyza
                            // handles that case.
                            chooseAnalyza(mSelectedUsek)
                            true
                        }
                        R.id.item_lits_points -> {
                            showPoints()
                            true
                        }
                        else -> false
                    }
                }

    }

    /**
     * The lint warning is suppressed because both callers run this only after the location
     * permission check. A null last location, meaning no known fix, leaves the map view unchanged.
     * Otherwise the map animates to zoom 12 over 1000 ms.
     */
    @SuppressLint("MissingPermission")
    private fun loadLastLocation() {
        val fusedLocationClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)
        fusedLocationClient.lastLocation.addOnSuccessListener { location : Location? ->
            location?.let {
                // Map setting
                val point = GeoPoint(location.latitude, location.longitude)
                binding.map.controller.animateTo(point,12.0, 1000)
            }
        }
    }


    private fun showPoints() {
        val intent = Intent(this, ListActivity::class.java);
        // ACTIVITY_RESULT_CODE marks the list result in onActivityResult; any other code is treated
        // as an ImagePicker result.
        startActivityForResult(intent, ListActivity.ACTIVITY_RESULT_CODE);
    }

    /**
     * Lists the analyses stored for the section's lokTypId in a dialog. Picking one opens
     * QuestionActivity with that analysis and the section id. An empty result still shows the
     * dialog, with a title and no items.
     */
    private fun chooseAnalyza(usek: Usek?) {
        if (usek == null) {
            Toast.makeText(this, "Vyberte nejprve úsek", Toast.LENGTH_LONG).show()
            return
        }
        val analyzy = analyzyDao.getAllByLokTyp(usek.lokTypId)
        val builder = AlertDialog.Builder(this)
        with(builder)
        {
            setTitle("Vyberte analýzu")
            val arrayAdapter = ArrayAdapter<Analyza>(this@MainActivity, android.R.layout.select_dialog_item)
            arrayAdapter.addAll(analyzy)
            // The adapter is filled from analyzy in the same order, so the position `which`
            // indexes analyzy directly. For example, tapping the third row opens analyzy[2]. Each
            // row shows the item's toString().
            setAdapter(arrayAdapter) { dialog, which ->
                val analyza = analyzy[which]
                openVyhodnoceni(analyza, usek.id)
            }
            val dialog = create()
            dialog.show()
        }
    }

    /**
     * Starts independent requests whose callbacks may finish in any order. Each successful list
     * response is written through its DAO, and a successful response is expected to carry a body.
     * onFailure does nothing, so a failed request leaves the stored data as it was.
     */
    private fun doSync() {
        strix.getLokTyp().enqueue(object : Callback<List<LokTyp>> {
            override fun onResponse(
                call: Call<List<LokTyp>>,
                response: Response<List<LokTyp>>
            ) {
                if (response.isSuccessful) {
                    lokTypyDao.insert(response.body()!!)
                }
            }

            override fun onFailure(call: Call<List<LokTyp>>, t: Throwable) {
            }
        })
        strix.getUsekStrany().enqueue(object : Callback<List<UsekStrany>> {
            override fun onResponse(call: Call<List<UsekStrany>>, response: Response<List<UsekStrany>>) {
                if (response.isSuccessful) {
                    usekStranyDao.insert(response.body()!!)
                }
            }

            override fun onFailure(call: Call<List<UsekStrany>>, t: Throwable) {
            }
        })
        strix.getKriteria().enqueue(object : Callback<List<Kriterium>> {
            override fun onResponse(
                call: Call<List<Kriterium>>,
                response: Response<List<Kriterium>>
            ) {
                if (response.isSuccessful) {
                    kriteriumDao.insertAll(response.body()!!)
                }
            }

            override fun onFailure(call: Call<List<Kriterium>>, t: Throwable) {}
        })
        strix.getAnalyzy().enqueue(object : Callback<List<Analyza>> {
            override fun onResponse(
                call: Call<List<Analyza>>,
                response: Response<List<Analyza>>
            ) {
                if (response.isSuccessful) {
                    analyzyDao.insertAll(response.body()!!)
                }
            }

            override fun onFailure(call: Call<List<Analyza>>, t: Throwable) {}
        })
        strix.getOpravneni().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                response.isSuccessful
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
        // The document index is fetched first. Then one download per listed document is enqueued,
        // so there are N extra requests for N entries.
        strix.getDokumenty().enqueue(object : Callback<List<Dokumenty>> {
            override fun onResponse(
                call: Call<List<Dokumenty>>,
                response: Response<List<Dokumenty>>
            ) {
                if (response.isSuccessful) {
                    response.body()!!.forEach {
                        // Inside the nested callback, `it` still names the Dokumenty from forEach,
                        // because the object's methods define no `it` of their own. Each download
                        // therefore writes to the file for its own dokumentId.
                        strix.getDokument(it.dokumentId).enqueue( object : Callback<ResponseBody> {
                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                            ) {
                                if (response.isSuccessful){
                                    val f = QuestionActivity.getDocumentFile(this@MainActivity, it.dokumentId)
                                    // bytes() reads the whole body into memory, and writeBytes
                                    // replaces any earlier content of the file.
                                    f.writeBytes(response.body()?.bytes()!!)
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            }

                        })
                    }
                }
            }

            override fun onFailure(call: Call<List<Dokumenty>>, t: Throwable) {
            }

        })


    }

    /**
     * Called from onResume, so the markers are rebuilt each time the screen comes back to the
     * foreground. onFailure does nothing, so a failed request keeps the old markers.
     */
    private fun loadUseky() {
        this.strix.getUseky().enqueue(object: Callback<List<Usek>> {
            override fun onResponse(call: Call<List<Usek>>, response: Response<List<Usek>>) {
                if (response.isSuccessful) {
                    // drop markers from a previous load so they are not duplicated on every resume
                    binding.map.overlays.removeAll { it is Marker }
                    usekyList.clear()
                    usekyList.addAll(response.body()!!)
                    // The three drawables are loaded once per response and shared by all markers.
                    val drawableGrey: Drawable = resources.getDrawable(R.drawable.ic_marker_point_grey)
                    val drawableYellow: Drawable = resources.getDrawable(R.drawable.ic_marker_point_yellow)
                    val drawableBlue: Drawable = resources.getDrawable(R.drawable.ic_marker_point_blue)
                    usekyList.forEach { usek ->
                        // A section without lat or lon gets no marker.
                        if (usek.lat == null || usek.lon == null) return@forEach
                        val startMarker = Marker(binding.map)
                        startMarker.position = GeoPoint(usek.lat!!, usek.lon!!)
                        // Colour rule: an official section with lokTypId 4 gets yellow, and an
                        // official one with 2 or any other type gets blue. A non-official section
                        // gets grey whatever its type.
                        if (usek.oficialni) {
                            when {
                                usek.lokTypId == 2 -> {
                                    startMarker.icon = drawableBlue
                                }
                                usek.lokTypId == 4 -> {
                                    startMarker.icon = drawableYellow
                                }
                                else -> {
                                    startMarker.icon = drawableBlue
                                }
                            }
                        } else  {
                            startMarker.icon = drawableGrey
                        }
                        // Anchoring at the horizontal centre and the bottom puts the pin's tip on
                        // the coordinate.
                        startMarker.setAnchor(0.5f, 1.0f)
                        binding.map.overlays.add(startMarker)
                        startMarker.title = usek.nazev
                        startMarker.subDescription = usek.popis

                        // Returning true consumes the tap after the info window opens, and this
                        // section becomes the one the analysis item works on.
                        startMarker.setOnMarkerClickListener { marker, mapView ->
                            marker.showInfoWindow()
                            mSelectedUsek = usek
                            true
                        }

                    }
                }
            }

            override fun onFailure(call: Call<List<Usek>>, t: Throwable) {
            }
        })
    }

    /**
     * Requires a connection. It lists the location types stored by doSync, and the chosen one is
     * passed to PointActivity. An empty table gives a dialog with no items.
     */
    private fun addPoint() {
        if (!isOnline(this)) {
            Toast.makeText(this, "Pro přidání úseku musíte být online.", Toast.LENGTH_LONG).show()
            return;
        }
        val lokTypy: List<LokTyp> = this.lokTypyDao.getAll()
        val builder = AlertDialog.Builder(this)
        with(builder)
        {
            setTitle("Vyberte typ lokace")
            val arrayAdapter = ArrayAdapter<LokTyp>(this@MainActivity, android.R.layout.select_dialog_item)
            arrayAdapter.addAll(lokTypy)
            setAdapter(arrayAdapter) { dialog, which ->
                val lokTyp = lokTypy[which]
                openDetail(lokTyp)
            }
            val dialog = create()
            dialog.show()
        }
    }

    private fun openLoginPage() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from the login screen does
        // not return to the map.
        finish()
    }

    /**
     * Confirming only switches to the login page, through openLoginPage.
     */
    private fun logoutDialog() {
        AlertDialog.Builder(this)
            .setTitle("Odhlásit se")
            .setMessage("Opravdu se chcete odhlásit?")
            .setPositiveButton("Yes") { _, _ ->
               openLoginPage()
            }
            .setNegativeButton("No", null)
            .show()
    }

    /**
     * osmdroid's map view needs onResume and onPause forwarded to it. The sections are reloaded
     * here rather than in onCreate so the markers stay current after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        this.binding.map.onResume()
        loadUseky()
    }

    override fun onPause() {
        super.onPause()
        this.binding.map.onPause()
    }

    fun onAddPinClick(view: View) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.top_option_menu, menu)
        // The count is observed with this activity as lifecycle owner, so the title follows every
        // change while the screen is active. For example, a count of 3 gives "Odeslat data (3)".
        this.hodnoceniDao.getCount().observe(this) { count ->
            menu.findItem(R.id.item_offline).setTitle("Odeslat data ($count)");
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_logout -> {
                logoutDialog()
                true
            }
            // Returning true when offline marks the item as handled without showing the
            // confirmation.
            R.id.item_offline -> {
                if (!isOnline(this)) {
                    Toast.makeText(this, "Pro odeslání dat musíte být online.", Toast.LENGTH_LONG).show()
                    return true;
                }
                AlertDialog.Builder(this)
                    .setTitle("Odeslat data?")
                    .setMessage("Opravdu chcete odeslat uložená data?")
                    .setPositiveButton("Ano") { _, _ ->
                        GlobalScope.launch(Dispatchers.Main) {
                            sendOfflineData(this@MainActivity)
                        }

                    }
                    .setNegativeButton("Ne", null)
                    .show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }
    private fun openDetail(lokTyp: LokTyp) {
        val intent = Intent(this, PointActivity::class.java);
        // Passing the object as an extra requires LokTyp to be Serializable or Parcelable.
        intent.putExtra(PointActivity.EXTRA_LOKTYP, lokTyp)
        startActivity(intent);
    }

    /**
     * QuestionActivity receives the chosen analysis and the id of the section it applies to.
     */
    private fun openVyhodnoceni(analyza: Analyza, usekId: Int) {
        val intent = Intent(this, QuestionActivity::class.java);
        intent.putExtra(QuestionActivity.EXTRA_ANALYZA, analyza)
        intent.putExtra(QuestionActivity.EXTRA_USEK_ID, usekId)
        startActivity(intent);
    }

    /**
     * The picker's result comes back through onActivityResult under a request code other than
     * ListActivity's, so it takes the else branch there.
     */
    fun onPhotoClick(view: View) {
        ImagePicker.with(this)
            .start()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Matches the code used in onCreate. The result order follows the requested array, so
            // index 1 is ACCESS_FINE_LOCATION. Only that permission decides whether the map is
            // centred.
            12 -> {
                if (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loadLastLocation()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A section picked in ListActivity goes straight to the analysis choice. It is not stored
        // in mSelectedUsek, so the bottom navigation still uses the last tapped marker. The cast
        // needs the extra to be present when the result is OK.
        if (requestCode == ListActivity.ACTIVITY_RESULT_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    val usek = (data?.getSerializableExtra(ListActivity.ACTIVITY_USEK_RESULT_EXTRA) as Usek)
                    chooseAnalyza(usek)
                }
            }
        } else {
            // Any other request code is read as an ImagePicker result. ImagePicker's error code
            // shows its message, and cancelled or unknown codes show "Task Cancelled".
            when (resultCode) {
                RESULT_OK -> {
                    //Image Uri will not be null for RESULT_OK
                    val fileUri = data?.data!!
                }
                ImagePicker.RESULT_ERROR -> {
                    Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
