/*
 * Hilt module that creates one Retrofit StrixService for the app. Each request is logged with full
 * bodies and then gets the stored session token as a Bearer header. OkHttp asks the
 * TokenAuthenticator for help when a response demands authentication.
 */
package cz.dalnodex.strix.di

import android.content.Context
import cz.dalnodex.strix.api.StrixService
import cz.dalnodex.strix.api.TokenAuthenticator
import cz.dalnodex.strix.helpers.SessionManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideStrixService(@ApplicationContext appContext: Context): StrixService {
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY

        // Application interceptors run in the order they are added, so the logger records each
        // request before the Authorization header below is attached.
        val client = OkHttpClient.Builder()
            .addInterceptor(logger)
            .authenticator(TokenAuthenticator())
            .addInterceptor { chain ->
                val token = SessionManager(appContext).fetchAuthToken()
                // The token is read from SharedPreferences on every request, so a token saved
                // after login takes effect without rebuilding this client.
                val newRequest = chain
                    .request()
                    .newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
                chain.proceed(newRequest)
            }
            .build()

        // The base URL comes from the strix.api.url system property when it is set, and from the
        // built-in default otherwise.
        val retrofit = Retrofit.Builder()
            .client(client)

            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("strix.api.url", "https://dev1.backend.example/api/")).build()

        return retrofit.create(StrixService::class.java)
    }
}
