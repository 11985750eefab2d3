package app.wifi.adapter

/** A nearby Wi-Fi Direct device: the name its row shows and the address a tap connects to. */
data class WifiDevice(val name: String, val address: String)
