/*
 * A bare row holder; the adapter finds child views through itemView itself.
 */
package app.wifi.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WifiDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
