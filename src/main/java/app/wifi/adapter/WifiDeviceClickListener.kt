package app.wifi.adapter

import android.view.View
import android.widget.Toast
import app.ids.ViewIds
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Click handler for a device row that shows a connecting animation and starts connection attempts,
 * counted through the shared clickState counter.
 */
class WifiDeviceClickListener(
    private val owner: WifiDevicesAdapter,
    private val clickState: Ref.IntRef,
    private val device: WifiDevice,
    private val holder: WifiDeviceViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // launch returns immediately, so the animation below is shown before this delayed block
        // runs.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            // Resets the attempt counter before the first connect so the check below counts from
            // 1.
            clickState.element = 1
            // Anonymous object so the callback can hand itself to the retry wrapper
            WifiConnector.connect(owner.context, device.address, object : (Int) -> Unit {
                override fun invoke(reason: Int) {
                    // The post-increment compares the old value, so the first callback (1) retries
                    // and the second (2) gives up, unless reason is -1, which always retries.
                    if (clickState.element++ >= 2 && reason != -1) {
                        val connectingLottie =
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.connectingLottie)
                        connectingLottie.hide()
                        Toast.makeText(owner.context, "Please retry!", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        WifiConnector.connect(owner.context, device.address, RetryCallback(this))
                    }
                }
            })
        }
        // This runs on every click, even while an earlier attempt is still pending.
        val connectingLottie =
            holder.itemView.findViewById<LottieAnimationView>(ViewIds.connectingLottie)
        connectingLottie.show()
    }
}
