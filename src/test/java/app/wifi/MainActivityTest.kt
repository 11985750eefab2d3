/*
 * Robolectric tests that feed MainActivity peers broadcasts and drive taps, stepping the paused
 * main looper by hand. The shadow WifiP2pManager is told which connect calls fail with BUSY. The
 * tests then check the row names, the connecting animation and the toast count.
 */
package app.wifi

import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * As a field initializer, this gives each test a fresh, fully set-up activity, since JUnit
     * makes a new instance per test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val mainLooper = shadowOf(Looper.getMainLooper())
    private val wifiP2p = shadowOf(activity.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager)

    /** Sends the system's peers broadcast with a device of each name and returns the device rows. */
    private fun sendPeers(vararg names: String): RecyclerView {
        val peers = names.mapIndexed { i, name ->
            WifiP2pDevice().apply { deviceName = name; deviceAddress = "02:00:00:00:00:0$i" }
        }
        activity.sendBroadcast(
            Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, WifiP2pDeviceList(ArrayList(peers)))
        )
        // The broadcast is only delivered once the main looper runs.
        mainLooper.idle()
        // The RecyclerView is the only child of the content frame, set there by setContentView.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    }

    private fun RecyclerView.lottie(row: Int) = getChildAt(row).findViewById<View>(ViewIds.connectingLottie)

    @Test
    fun listsTheDevicesOfEachPeersBroadcast() {
        val rows = sendPeers("Phone", "Tablet")
        // The names are compared as sets, so row order is not asserted.
        assertEquals(setOf("Phone", "Tablet"), (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(ViewIds.deviceName).text.toString()
        }.toSet())
        // An empty broadcast replaces the list with zero rows.
        assertEquals(0, sendPeers().childCount)
    }

    @Test
    fun tapShowsConnectingAndGivesUpAfterTheSecondFailedConnect() {
        val rows = sendPeers("Phone", "Tablet")
        // A second tap on the same row tries twice again and gives up the same way.
        repeat(2) { tap ->
            wifiP2p.setNextActionFailure(WifiP2pManager.BUSY)
            rows.getChildAt(1).performClick()
            assertEquals(View.VISIBLE, rows.lottie(1).visibility)
            assertEquals(View.GONE, rows.lottie(0).visibility)

            // Stopping at 499 ms leaves the connect, due 500 ms after the tap, still queued.
            mainLooper.idleFor(Duration.ofMillis(499))
            mainLooper.runOneTask() // the connect, 500 ms after the tap
            mainLooper.runOneTask() // its failure, which starts the retry
            assertEquals(View.VISIBLE, rows.lottie(1).visibility)
            // On the first pass tap is 0, so no toast yet; on the second pass only the earlier
            // give-up's toast counts.
            assertEquals(tap, ShadowToast.shownToastCount())

            // The retry fails too, which hides the animation and shows the toast.
            wifiP2p.setNextActionFailure(WifiP2pManager.BUSY)
            mainLooper.idle()
            assertEquals(View.GONE, rows.lottie(1).visibility)
            assertEquals("Please retry!", ShadowToast.getTextOfLatestToast())
            assertEquals(tap + 1, ShadowToast.shownToastCount())
        }
    }

    @Test
    fun tapWhoseConnectSucceedsKeepsConnecting() {
        val rows = sendPeers("Phone", "Tablet")
        rows.getChildAt(0).performClick()
        // One second covers the 500 ms delay; no failure is set, so connect succeeds and its empty
        // onSuccess leaves the animation showing.
        mainLooper.idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, rows.lottie(0).visibility)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
