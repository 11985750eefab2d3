// Stand-in for the Wi-Fi Direct radio under Robolectric, which has no discoverPeers: discovery reports
// success at once, and what the radio finds arrives as the system's peers broadcast, sent by a test
// with its own devices. initialize and connect keep Robolectric's ShadowWifiP2pManager behaviour.
package app.wifi

import android.net.wifi.p2p.WifiP2pManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager

@Implements(WifiP2pManager::class)
class ShadowDiscoveringWifiP2pManager : ShadowWifiP2pManager() {
    @Implementation
    protected fun discoverPeers(channel: WifiP2pManager.Channel, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
    }
}
