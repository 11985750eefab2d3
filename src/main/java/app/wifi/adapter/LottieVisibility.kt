/*
 * Shows or hides a Lottie view; hiding uses GONE, so the view frees its layout space.
 */
package app.wifi.adapter

import android.view.View
import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.show() {
    visibility = View.VISIBLE
}

fun LottieAnimationView.hide() {
    visibility = View.GONE
}
