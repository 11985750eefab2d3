package app.wifi.adapter

import android.content.Context
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pManager

object WifiConnector {
    /** The app's Wi-Fi Direct channel, opened when the app starts. */
    lateinit var channel: WifiP2pManager.Channel

    /** Asks Wi-Fi Direct to connect to the device at [address]; a failed attempt hands its reason to [callback]. */
    fun connect(context: Context, address: String, callback: (Int) -> Unit) {
        val manager = context.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        val config = WifiP2pConfig().apply { deviceAddress = address }
        manager.connect(channel, config, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {}

            override fun onFailure(reason: Int) = callback(reason)
        })
    }
}
