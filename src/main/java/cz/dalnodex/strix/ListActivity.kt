/*
 * Lets the user drill down from a list of Lokalita to the Objekt items of one Lokalita and then to
 * the Usek items of one Objekt. Picking a Usek returns it to the caller as the activity result and
 * closes the screen. All three levels share one items list behind one adapter, and each successful
 * load replaces that list's contents. lokalitaID and objektID record the current path, so the back
 * button can step up one level before leaving.
 */
package cz.dalnodex.strix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.dalnodex.strix.adapters.ListAdapter
import cz.dalnodex.strix.base.BaseActivity
import cz.dalnodex.strix.databinding.ActivityListBinding
import cz.dalnodex.strix.models.BaseItem
import cz.dalnodex.strix.models.Lokalita
import cz.dalnodex.strix.models.Objekt
import cz.dalnodex.strix.models.Usek
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class ListActivity : BaseActivity() {

    private lateinit var binding: ActivityListBinding

    private lateinit var mAdapter: ListAdapter
    /**
     * The adapter holds this same list instance, so loads must change it in place and then notify;
     * assigning a new list would leave the adapter showing stale data.
     */
    private val items = ArrayList<BaseItem>()

    private var lokalitaID = 0
    /**
     * Null means the Usek level is not open; onBackPressed relies on this to tell which level is
     * showing.
     */
    private var objektID: Int? = null

    companion object {
        const val ACTIVITY_RESULT_CODE = 111
        /**
         * Key under which the chosen Usek is put in the result intent; the caller must read it
         * with the same key.
         */
        const val ACTIVITY_USEK_RESULT_EXTRA = "usek"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        mAdapter = ListAdapter(items)
        binding.recyclerView.adapter = mAdapter

        // Starts at the Lokalita level; the list stays empty until the response arrives.
        loadLokality()

        mAdapter.onItemClick = {
            when (it) {
                is Lokalita -> {
                    // Kept so that back from the Usek level can reload the Objekt list of this
                    // Lokalita.
                    lokalitaID = it.id
                    loadObjekty(lokalitaID)
                }
                is Objekt -> {
                    // Set before the request returns, so a back press while it is pending is
                    // handled as if the Usek level were already open.
                    objektID = it.id
                    loadUseky(objektID)
                }
                is Usek -> {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(ACTIVITY_USEK_RESULT_EXTRA, it)
                    })
                    finish()
                }
            }
        }
    }

    private fun loadUseky(objektID: Int?) {
        strix.getUseky(objektID).enqueue(object : Callback<List<Usek>> {
            override fun onResponse(call: Call<List<Usek>>, response: Response<List<Usek>>) {
                // An unsuccessful response or a failure leaves the previous level on screen, and
                // clears objektID so that back goes up from that level.
                if (response.isSuccessful) {
                    items.clear()
                    items.addAll(response.body()!!)
                    mAdapter.notifyDataSetChanged()
                } else {
                    this@ListActivity.objektID = null
                }
            }

            override fun onFailure(call: Call<List<Usek>>, t: Throwable) {
                this@ListActivity.objektID = null
            }
        })
    }

    private fun loadLokality() {
        strix.getLokality().enqueue(object : Callback<List<Lokalita>> {
            override fun onResponse(call: Call<List<Lokalita>>, response: Response<List<Lokalita>>) {
                if (response.isSuccessful) {
                    items.clear()
                    items.addAll(response.body()!!)
                    mAdapter.notifyDataSetChanged()
                }
            }

            // Failures are ignored, so the list keeps whatever it showed before.
            override fun onFailure(call: Call<List<Lokalita>>, t: Throwable) {
            }
        })
    }

    private fun loadObjekty(lokalitaId: Int) {
        strix.getObjekty(lokalitaId).enqueue(object : Callback<List<Objekt>> {
            override fun onResponse(call: Call<List<Objekt>>, response: Response<List<Objekt>>) {
                if (response.isSuccessful) {
                    items.clear()
                    items.addAll(response.body()!!)
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<List<Objekt>>, t: Throwable) {
            }
        })
    }

    override fun onBackPressed() {
        // handle back according to opened screen
        if (objektID != null) {
            // Example: Lokalita 5, then Objekt 12, then back clears objektID and reloads the
            // Objekt list of 5; a second back sees Objekt items and loads the Lokalita list.
            objektID = null
            loadObjekty(lokalitaID)
        } else if (items.isNotEmpty() && items.first() is Objekt) {
            // The Objekt level is read from the list contents, not from state. If back is pressed
            // while loadObjekty is still pending, the list still holds Lokalita items and back
            // leaves the activity.
            loadLokality()
        } else {
            super.onBackPressed()
        }
    }
}
