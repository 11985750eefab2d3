/*
 * Shows nearby Wi-Fi Direct devices as a list that is rebuilt from each system peers broadcast.
 * onCreate builds the RecyclerView, registers the receiver, opens the channel that
 * WifiConnector.connect reads, and then starts discovery. Discovery results arrive only through
 * the receiver, which swaps in a new adapter each time.
 */
package app.wifi

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wifi.adapter.WifiConnector
import app.wifi.adapter.WifiDevice
import app.wifi.adapter.WifiDevicesAdapter

/** Lists the nearby Wi-Fi Direct devices; a tap on one connects to it. */
class MainActivity : Activity() {
    private lateinit var devicesRecycler: RecyclerView

    // Each peers broadcast replaces the list
    private val peersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra gives a null list, which becomes an empty one and so an adapter with
            // no rows.
            val peers = intent.getParcelableExtra<WifiP2pDeviceList>(WifiP2pManager.EXTRA_P2P_DEVICE_LIST)
            val devices = peers?.deviceList.orEmpty().map { WifiDevice(it.deviceName, it.deviceAddress) }
            devicesRecycler.adapter = WifiDevicesAdapter(this@MainActivity, devices)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        devicesRecycler = RecyclerView(this)
        devicesRecycler.layoutManager = LinearLayoutManager(this)
        setContentView(devicesRecycler)
        registerReceiver(peersReceiver, IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        val manager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        // This must run before any row tap, since connect reads this lateinit channel.
        WifiConnector.channel = manager.initialize(applicationContext, mainLooper, null)
        manager.discoverPeers(WifiConnector.channel, null)
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate.
        unregisterReceiver(peersReceiver)
        super.onDestroy()
    }
}
