/*
 * A two-option pill toggle: a white selector sits behind two bold labels and slides one item width
 * between them while the labels' text colors swap between black and white. The leftSelected flag
 * holds all of the selection state. Clicking the unselected label calls toggleGender, which points
 * both color animators at the right labels, flips the flag and runs the slide and both color fades
 * together for 200 ms. The listener then gets the new flag value; callers may also call
 * toggleGender directly.
 */
package com.quaronia.finevideo.module.splash.switchgenderview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.noober.background.drawable.DrawableCreator
import unnamed.DensityUtils
import unnamed.OnSwitchGenderListener

class NewUserGuideSwitchGenderView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * Width of each label and of the selector, 93 dp in pixels; the selector's travel distance
     * comes from it.
     */
    private val itemWidth = DensityUtils.dp2Px(93, context)
    private val selectBgView: View
    private val femaleTextView: TextView
    private val maleTextView: TextView
    /**
     * True while the start-side (female) label is selected; the starting colors (female label
     * black on the selector, male label white) match this default.
     */
    private var leftSelected = true
    private val slideDistance = itemWidth.toFloat()
    private val slideAnimator: ObjectAnimator
    private val femaleColorAnimator: ValueAnimator
    private val maleColorAnimator: ValueAnimator
    /**
     * Gets the new leftSelected value after each click that changes the selection; it is not
     * called when toggleGender is invoked directly.
     */
    var onSwitchGenderListener: OnSwitchGenderListener? = null
    init {
        // The very large corner radius gives the track, and the selector below, fully rounded
        // ends.
        setBackground(
            DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#99000000"))
                .setCornersRadius(10000f)
                .build()
        )

        selectBgView = View(context).apply {
            background = DrawableCreator.Builder()
                .setSolidColor(Color.WHITE)
                .setCornersRadius(10000f)
                .build()
        }

        femaleTextView = TextView(context).apply {
            View.generateViewId()
            text = "女神专属"
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
            includeFontPadding = false
            setTextColor(Color.BLACK)
            setOnClickListener {
                // Clicking the label that is already selected does nothing, so the listener fires
                // only on a real change.
                if (leftSelected) return@setOnClickListener
                toggleGender()
                onSwitchGenderListener?.onSwitchGender(leftSelected)
            }
        }

        maleTextView = TextView(context).apply {
            View.generateViewId()
            text = "男神专属"
            gravity = Gravity.CENTER
            includeFontPadding = false
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.WHITE)
            setOnClickListener {
                if (!leftSelected) return@setOnClickListener
                toggleGender()
                onSwitchGenderListener?.onSwitchGender(leftSelected)
            }
        }

        // Labels are inset 10 dp top and bottom while the selector fills the full height, so the
        // selector shows around the text.
        val lpFemale = LayoutParams(itemWidth, LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_START)
            setMargins(0, DensityUtils.dp2Px(10, context), 0, DensityUtils.dp2Px(10, context))
        }

        val lpMale = LayoutParams(itemWidth, LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_END)
            setMargins(0, DensityUtils.dp2Px(10, context), 0, DensityUtils.dp2Px(10, context))
        }

        val lpSelector = LayoutParams(itemWidth, LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_START)
        }

        // The selector is added first so it is drawn beneath both labels.
        addView(selectBgView, lpSelector)
        addView(femaleTextView, lpFemale)
        addView(maleTextView, lpMale)

        // These start and end values are replaced on every toggleGender call.
        slideAnimator = ObjectAnimator.ofFloat(selectBgView, View.TRANSLATION_X, 0f, slideDistance)
        slideAnimator.duration = 200

        // Both color ranges stay fixed; toggleGender only changes which label each animator
        // paints.
        femaleColorAnimator = ValueAnimator.ofArgb(Color.BLACK, Color.WHITE)
        femaleColorAnimator.duration = 200

        maleColorAnimator = ValueAnimator.ofArgb(Color.WHITE, Color.BLACK)
        maleColorAnimator.duration = 200
        // cancel the animators once the view is detached
        if(!ViewCompat.isAttachedToWindow(this)){
            slideAnimator.cancel()
            femaleColorAnimator.cancel()
            maleColorAnimator.cancel()
        }else{
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(view: View) {
                }

                // Removing itself keeps this cleanup to a single detach.
                override fun onViewDetachedFromWindow(view: View) {
                    this@NewUserGuideSwitchGenderView.removeOnAttachStateChangeListener(this)
                    slideAnimator.cancel()
                    femaleColorAnimator.cancel()
                    maleColorAnimator.cancel()
                }
                })
        }
    }

    fun toggleGender() {
        // Moving right: the female label fades from black to white as the selector leaves it, and
        // the male label fades from white to black.
        if (leftSelected) {
            slideAnimator.setFloatValues(0f, slideDistance)
            // Clearing old listeners first stops painters from earlier toggles from piling up on
            // the shared animators.
            femaleColorAnimator.removeAllUpdateListeners()
            femaleColorAnimator.addUpdateListener { animation ->
                val color = animation.animatedValue as Int
                femaleTextView.setTextColor(color)
            }
            maleColorAnimator.removeAllUpdateListeners()
            maleColorAnimator.addUpdateListener { animation ->
                val color = animation.animatedValue as Int
                maleTextView.setTextColor(color)
            }
        } else {
            // Moving back: the black-to-white animator now paints the male label and the
            // white-to-black one the female label, so each label still ends on the right color.
            slideAnimator.setFloatValues(slideDistance, 0f)
            femaleColorAnimator.removeAllUpdateListeners()
            femaleColorAnimator.addUpdateListener { animation ->
                val color = animation.animatedValue as Int
                maleTextView.setTextColor(color)
            }
            maleColorAnimator.removeAllUpdateListeners()
            maleColorAnimator.addUpdateListener { animation ->
                val color = animation.animatedValue as Int
                femaleTextView.setTextColor(color)
            }
        }
        // The flag flips before the animation runs, so isLeftSelected reports the target side even
        // mid-animation.
        leftSelected = !leftSelected
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(slideAnimator, femaleColorAnimator, maleColorAnimator)
        animatorSet.start()
    }

    fun isLeftSelected(): Boolean {
        return leftSelected
    }
}
