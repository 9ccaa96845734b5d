package app.network

import android.net.NetworkCapabilities

/** The transport of the active network, for the network-state icons of the homes. */
fun NetworkCapabilities.isWifi(): Boolean = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

fun NetworkCapabilities.isEthernet(): Boolean = hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

fun NetworkCapabilities.isCellular(): Boolean = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
