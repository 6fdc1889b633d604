/*
 * Chains the home screen's intro animation. Each time the motion layout completes step2 or step3,
 * the listener switches to the next transition (step2 to step3, then step3 to end), sets its
 * duration and starts it. The "greenacres" flavor runs step3 to end in 500 ms and leaves the logo
 * alone. Other flavors use 1000 ms for both steps and start the logo's frame animation once step2
 * completes. Reaching any other state, including end, starts nothing, so the chain stops there.
 */
package app.onboarding3

import android.graphics.drawable.AnimationDrawable
import androidx.constraintlayout.motion.widget.MotionLayout
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R

/**
 * Only onTransitionCompleted has a body; the other three callbacks are empty because the interface
 * requires them.
 */
class HomeTransitionListener(val f: HomeFragment): MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // BuildConfig.FLAVOR is fixed at build time, so each build only ever takes one of these
        // two branches.
        if (BuildConfig.FLAVOR == "greenacres") {
            when(currentId) {

                R.id.step2 -> {
                    f.binding.motionLayout.setTransition(R.id.step2, R.id.step3)
                    f.binding.motionLayout.setTransitionDuration(1_000)
                    f.binding.motionLayout.transitionToEnd()
                }

                R.id.step3 -> {
                    f.binding.motionLayout.setTransition(R.id.step3, R.id.end)
                    f.binding.motionLayout.setTransitionDuration(500)
                    f.binding.motionLayout.transitionToEnd()
                }

            }
        } else {
            when(currentId) {
                R.id.step2 -> {
                    f.binding.motionLayout.setTransition(R.id.step2, R.id.step3)
                    f.binding.motionLayout.setTransitionDuration(1_000)
                    f.binding.motionLayout.transitionToEnd()
                    (f.binding.imageViewLogo.drawable as AnimationDrawable).start()
                }

                R.id.step3 -> {
                    f.binding.motionLayout.setTransition(R.id.step3, R.id.end)
                    f.binding.motionLayout.setTransitionDuration(1_000)
                    f.binding.motionLayout.transitionToEnd()
                }

            }
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }

}
