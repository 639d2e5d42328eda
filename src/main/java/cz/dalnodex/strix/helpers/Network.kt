package cz.dalnodex.strix.helpers

import android.content.Context
import android.net.ConnectivityManager

/**
 * True while the device has a connected network.
 */
fun isOnline(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
