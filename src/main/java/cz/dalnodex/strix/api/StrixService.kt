/*
 * Declares the Retrofit HTTP calls the app makes to the Strix server, one method per endpoint.
 * Each @Path value is put into the URL, each @Query value becomes a query parameter and each @Body
 * object is converted into the request body. Every method returns a Call that sends nothing until
 * it is executed or enqueued. The vyhodnoceni calls use the id returned by postVyhodnoceni for the
 * answers, photo uploads and result.
 */
package cz.dalnodex.strix.api

import cz.dalnodex.strix.models.Analyza
import cz.dalnodex.strix.models.Dokumenty
import cz.dalnodex.strix.models.Kriterium
import cz.dalnodex.strix.models.LoginRequest
import cz.dalnodex.strix.models.LoginResponse
import cz.dalnodex.strix.models.LokTyp
import cz.dalnodex.strix.models.Lokalita
import cz.dalnodex.strix.models.Objekt
import cz.dalnodex.strix.models.Usek
import cz.dalnodex.strix.models.UsekAnalyzaKriteria
import cz.dalnodex.strix.models.UsekStrany
import cz.dalnodex.strix.models.Vyhodnoceni
import cz.dalnodex.strix.models.VyhodnoceniOdpovediRequest
import cz.dalnodex.strix.models.VyhodnoceniRequest

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface StrixService {


    @POST("Uzivatele/prihlaseni")
    fun loginUser(@Body body: LoginRequest): Call<LoginResponse>

    @GET("UsekStrany")
    fun getUsekStrany(): Call<List<UsekStrany>>

    @GET("lokTyp/{loktypId}/kriteria")
    fun getKriteria(@Path("loktypId") loktypId: Int): Call<List<Kriterium>>

    /**
     * This overload takes both ids in the path and returns one UsekAnalyzaKriteria object rather
     * than a list.
     */
    @GET("analyzy/{analyzaId}/usek/{usekId}/kriteria")
    fun getKriteria(
        @Path("analyzaId") analyzaId: Int,
        @Path("usekId") usekId: Int
    ): Call<UsekAnalyzaKriteria>

    /**
     * Returning a raw ResponseBody leaves the caller to read the downloaded bytes and close the
     * body.
     */
    @GET("Dokument/download/{dokumentId}")
    fun getDokument(@Path("dokumentId") dokumentId: Int): Call<ResponseBody>

    @GET("Dokument")
    fun getDokumenty(): Call<List<Dokumenty>>

    @GET("LokTypy")
    fun getLokTyp(): Call<List<LokTyp>>

    /**
     * Retrofit leaves out a null query parameter, so calling this with no argument requests every
     * analyza without a LokTypId filter.
     */
    @GET("analyzy")
    fun getAnalyzy(@Query("LokTypId") lokTypId: Int? = null): Call<List<Analyza>>

    @GET("Lokality")
    fun getLokality(@Query("LokTypId") lokTypId: Int? = null): Call<List<Lokalita>>

    @GET("Objekty")
    fun getObjekty(@Query("lokalitaId") lokalitaId: Int): Call<List<Objekt>>

    @GET("Opravneni")
    fun getOpravneni(): Call<ResponseBody>

    /**
     * As with getAnalyzy, a null objektId sends no ObjektId filter.
     */
    @GET("Useky")
    fun getUseky(@Query("ObjektId") objektId: Int? = null): Call<List<Usek>>

    @GET("Kriteria")
    fun getKriteria(): Call<List<Kriterium>>

    @POST("Useky")
    fun postUsek(@Body body: Usek): Call<ResponseBody>

    @POST("vyhodnoceni")
    fun postVyhodnoceni(@Body body: VyhodnoceniRequest): Call<Vyhodnoceni>

    @POST("vyhodnoceni/{id}/odpovedi")
    fun postVyhodnoceniOdpovedi(
        @Path("id") id: Int,
        @Body body: VyhodnoceniOdpovediRequest
    ): Call<ResponseBody>

    @Multipart
    @POST("vyhodnoceni/{id}/upload-foto")
    fun postVyhodnoceniUploadFoto(
        @Path("id") id: Int,
        @Part formFile: MultipartBody.Part
    ): Call<ResponseBody>

    /**
     * This call sends no body; the id alone asks the server for the result.
     */
    @POST("vyhodnoceni/{id}/vysledek")
    fun postVyhodnoceniVysledek(
        @Path("id") id: Int
    ): Call<ResponseBody>

}
