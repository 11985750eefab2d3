/*
 * Inflates one item_wifi_device row per device, shows the device's name and gives each bound row
 * its own click listener. The device list is fixed, so new peers need a new adapter.
 */
package app.wifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.wifi.R
import kotlin.jvm.internal.Ref

class WifiDevicesAdapter(
    val context: Context,
    private val devices: List<WifiDevice>
) : RecyclerView.Adapter<WifiDeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WifiDeviceViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_wifi_device, parent, false)
    )

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: WifiDeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.itemView.findViewById<TextView>(ViewIds.deviceName).text = device.name
        // A fresh IntRef per bind keeps any count it holds separate for each row and each rebind.
        holder.itemView.setOnClickListener(WifiDeviceClickListener(this, Ref.IntRef(), device, holder))
    }
}
