/*
 * Builds a fixed set of circle views in the constructor and drives them all with one AnimatorSet.
 * Each circle scales up fourfold and fades to transparent over three seconds, repeating, with
 * start delays staggered so the circles follow each other. startRippleAnimation() shows the
 * circles and starts the set once. Detaching from the window ends the set, hides the circles and
 * clears the running flag, so a later start runs again.
 */
package net.pririvel.commons.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * Circles that grow from the centre of the view and fade out, one after another, while a ride
 * request waits for an answer (the `ivOvalPopup` view of dialog_order_info).
 */
class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var isRippleAnimationRunning = false
        private set

    private val rippleViews = ArrayList<View>()
    private val animatorSet = AnimatorSet()

    init {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = RIPPLE_COLOR
        }
        // Each circle is 48 dp across (twice the 24 dp radius), converted to pixels with the
        // display density; for example, 2 * 24 * 3.0 = 144 px at density 3.
        val diameter = (2 * RIPPLE_RADIUS_DP * resources.displayMetrics.density).toInt()
        // Spreads the start delays evenly over one cycle: 3000 / 4 = 750 ms, so the circles begin
        // at 0, 750, 1500 and 2250 ms.
        val delay = DURATION_MILLIS / RIPPLE_COUNT
        val animators = ArrayList<Animator>()
        for (i in 0 until RIPPLE_COUNT) {
            val rippleView = RippleView(context, paint)
            rippleView.visibility = View.INVISIBLE
            addView(rippleView, LayoutParams(diameter, diameter).apply { addRule(CENTER_IN_PARENT) })
            rippleViews.add(rippleView)

            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.SCALE_X, 1f, MAX_SCALE), i * delay))
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.SCALE_Y, 1f, MAX_SCALE), i * delay))
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.ALPHA, 1f, 0f), i * delay))
        }
        animatorSet.playTogether(animators)
    }

    fun startRippleAnimation() {
        // Guarding on the flag keeps repeated calls from starting the set again.
        if (isRippleAnimationRunning) return
        rippleViews.forEach { it.visibility = View.VISIBLE }
        animatorSet.start()
        isRippleAnimationRunning = true
    }

    override fun onDetachedFromWindow() {
        // The animation repeats forever; it ends with the view so it does not keep running.
        if (isRippleAnimationRunning) {
            animatorSet.end()
            rippleViews.forEach { it.visibility = View.INVISIBLE }
            isRippleAnimationRunning = false
        }
        super.onDetachedFromWindow()
    }

    private fun repeating(animator: ObjectAnimator, startDelay: Long): ObjectAnimator = animator.apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        duration = DURATION_MILLIS
        this.startDelay = startDelay
    }

    private class RippleView(context: Context, private val paint: Paint) : View(context) {
        override fun onDraw(canvas: Canvas) {
            // The circle fills the smaller side of the view; scaling is applied to the view, so
            // the drawn radius itself never changes.
            val radius = Math.min(width, height) / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
    }

    private companion object {
        const val RIPPLE_COUNT = 4
        const val RIPPLE_RADIUS_DP = 24
        const val MAX_SCALE = 4f
        const val DURATION_MILLIS = 3000L
        val RIPPLE_COLOR = Color.argb(96, 33, 150, 243)
    }
}
