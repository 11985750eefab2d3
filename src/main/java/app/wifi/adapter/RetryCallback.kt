package app.wifi.adapter

/** Wraps the callback of a connect attempt for the next attempt, handing each outcome on to it. */
class RetryCallback(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(reason: Int) = callback(reason)
}
