package cz.dalnodex.strix.base

import android.content.Context

import cz.dalnodex.strix.api.StrixService
import cz.dalnodex.strix.db.UserRepository
import cz.dalnodex.strix.db.dao.AnalyzyDao
import cz.dalnodex.strix.db.dao.HodnoceniDao
import cz.dalnodex.strix.db.dao.KriteriumDao
import cz.dalnodex.strix.db.dao.LokTypyDao
import cz.dalnodex.strix.db.dao.UsekStranyDao
import cz.dalnodex.strix.models.VyhodnoceniOdpovediRequest
import cz.dalnodex.strix.models.VyhodnoceniRequest

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {

    protected @Inject
    lateinit var strix: StrixService
    @Inject
    lateinit var rep: UserRepository
    @Inject
    lateinit var hodnoceniDao: HodnoceniDao
    @Inject
    lateinit var lokTypyDao: LokTypyDao
    @Inject
    lateinit var analyzyDao: AnalyzyDao
    @Inject
    lateinit var usekStranyDao: UsekStranyDao
    @Inject
    lateinit var kriteriumDao: KriteriumDao
    /**
     * execute() blocks the calling thread, so this must run off the main thread. The result is
     * whether the server took the evaluation, its answers, each photo and the result.
     */
    suspend fun sendOnlineData(
        analyzaId: Int,
        usekId: Int,
        photos: ArrayList<String>,
        vybraneIds: ArrayList<Int>
    ): Boolean {
        var reqVyhodnoceni = VyhodnoceniRequest().apply {
            this.analyzaId = analyzaId
            this.usekId = usekId
        }
        var response = strix.postVyhodnoceni(reqVyhodnoceni).execute()
        var sent = response.isSuccessful
        if(response.isSuccessful) {
            // This id ties the answers, photos and result to the evaluation just created.
            val vyhodnoceniId = response.body()!!.id
            var req = VyhodnoceniOdpovediRequest().apply {
                vybraneVariantyIds = vybraneIds
            }
            var response = strix.postVyhodnoceniOdpovedi(vyhodnoceniId, req).execute()
            sent = response.isSuccessful
            if(response.isSuccessful) {
                // Each entry is a file path. Uploads run one at a time, and a refused one makes
                // the whole send fail.
                photos.forEach {
                    val file = File(it)
                    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                    // The part is sent under the form field name formFile, with the file's own
                    // name.
                    val body = MultipartBody.Part.createFormData("formFile", file.name, requestFile)
                    sent = strix.postVyhodnoceniUploadFoto(vyhodnoceniId, body).execute().isSuccessful && sent
                }
            }
            // This is sent whenever the evaluation was created, even if posting the answers
            // failed.
            sent = strix.postVyhodnoceniVysledek(vyhodnoceniId).execute().isSuccessful && sent
        }
        return sent
    }

    /**
     * Sends each stored evaluation through sendOnlineData off the main thread (lokTypID holds the
     * analyza id); those sent are removed, the others stay stored.
     */
    suspend fun sendOfflineData(context: Context) {
        val unsent = withContext(Dispatchers.IO) {
            hodnoceniDao.getAll().filterNot {
                sendOnlineData(it.lokTypID, it.usekID, it.photos, it.vybraneVariantyIds)
            }
        }
        hodnoceniDao.deleteAll()
        hodnoceniDao.insertAll(unsent)
    }

}
