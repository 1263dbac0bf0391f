/*
 * Builds the "mine" menu block as a custom ConstraintLayout. It inflates the item layout, adds it
 * as a full-size child, then reads SubstituteMineItemView XML attributes for text size, text color
 * and drawables. The text style goes to five row labels. The drawables go to the push switch and
 * the left icons of six rows. Each row layout forwards its click to a SubstituteSession action and
 * then reports it to analytics. An extra settings row and its divider are toggled by
 * setShowExtLayout, which is first called from the session's flag during construction.
 */
package com.quaronia.charmvideo.substitute.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaronia.charmvideo.substitute.databinding.MeiliViewSubstituteMineFragmentItemLayoutBinding
import com.quaronia.substitute.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.SubstituteSession

class SubstituteMineFragmentItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init(); it is lateinit, so any access before construction finishes throws.
     */
    lateinit var binding: MeiliViewSubstituteMineFragmentItemLayoutBinding

    init {
        // Runs during construction, so inflation, attribute reading and listeners are all done
        // before an XML inflater or caller gets the view.
        init(context, attrs)
    }

    /**
     * The rows that receive the shared text style; moreSettingText is not in this list and keeps
     * its layout style.
     */
    private lateinit var textViews: Array<TextView>

    /**
     * Pixel size read from mTextSize, or 0 when the attribute is absent.
     */
    private var textSize: Int = 0

    private var textColor: ColorStateList? = null

    private var pushThumbDrawable: Drawable? = null

    private var pushTrackDrawable: Drawable? = null

    private var privacyLeftIcon: Drawable? = null
    private var agreementLeftIcon: Drawable? = null
    private var feedbackLeftIcon: Drawable? = null
    private var pushLeftIcon: Drawable? = null
    private var exitLeftIcon: Drawable? = null
    private var moreSettingIcon: Drawable? = null


    /**
     * Public; calling it again inflates and adds a second copy of the layout and reapplies
     * everything.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        // Inflated without a parent, so the root's own layout_ attributes are dropped and the
        // MATCH_PARENT params below take their place.
        binding =
            MeiliViewSubstituteMineFragmentItemLayoutBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textViews = arrayOf(
            binding.privacyText,
            binding.agreementText,
            binding.feedbackText,
            binding.pushText,
            binding.exitText
        )
        // Attributes missing from XML come back as null drawables or colors, and later steps skip
        // them.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubstituteMineItemView);
        textSize =
            typedArray.getDimensionPixelSize(R.styleable.SubstituteMineItemView_mTextSize, 0)
        textColor =
            typedArray.getColorStateList(R.styleable.SubstituteMineItemView_mTextColor)
        pushThumbDrawable =
            typedArray.getDrawable(R.styleable.SubstituteMineItemView_pushThumbRes)
        pushTrackDrawable =
            typedArray.getDrawable(R.styleable.SubstituteMineItemView_pushTrackRes);
        privacyLeftIcon =
            typedArray.getDrawable(R.styleable.SubstituteMineItemView_privacyLeftIcon);
        agreementLeftIcon =
            typedArray.getDrawable(R.styleable.SubstituteMineItemView_agreementLeftIcon);
        feedbackLeftIcon = typedArray.getDrawable(R.styleable.SubstituteMineItemView_feedbackLeftIcon);
        pushLeftIcon = typedArray.getDrawable(R.styleable.SubstituteMineItemView_pushLeftIcon);
        exitLeftIcon = typedArray.getDrawable(R.styleable.SubstituteMineItemView_exitLeftIcon);
        moreSettingIcon =
            typedArray.getDrawable(R.styleable.SubstituteMineItemView_moreSettingIcon);
        //处理文字，目前只全部字体大小，颜色一致。按需定制。
        applyTextStyle(textSize.toFloat(), textColor)
        //处理自定义属性的 drawable。
        applyDrawables()
        //处理各个点击事件
        initClickListeners()
    }


    /**
     * Example: mTextSize="16dp" at density 2 is read as 32 pixels, so each label gets
     * setTextSize(PX, 32f). A size of 0 leaves the layout's size, and a null color leaves the
     * layout's color.
     */
    private fun applyTextStyle(textSize: Float, textColor: ColorStateList?) {
        for (tv in textViews) {
            // Zero means the attribute was absent, so the layout's size stays; the value is a
            // pixel size and is applied in pixels.
            if (textSize.toInt() != 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            if (textColor != null) {
                tv.setTextColor(textColor)
            }
        }
    }

    /**
     * Each drawable is applied only when its attribute was given. The left-icon calls clear the
     * top, right and bottom drawables and size the icon by its intrinsic bounds.
     */
    private fun applyDrawables() {
        pushThumbDrawable?.apply {
            binding!!.pushButton.thumbDrawable = this
        }
        pushTrackDrawable?.apply {
            binding!!.pushButton.trackDrawable = this
        }
        privacyLeftIcon?.apply {
            binding!!.privacyText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        agreementLeftIcon?.apply {
            binding!!.agreementText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        feedbackLeftIcon?.apply {
            binding!!.feedbackText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        pushLeftIcon?.apply {
            binding!!.pushText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        exitLeftIcon?.apply {
            binding!!.exitText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        moreSettingIcon?.apply {
            binding!!.moreSettingText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        // With no session instance this resolves to false and hides the extra row and divider.
        setShowExtLayout(SubstituteSession.getInstance()?.isShowExtLayout() ?: false)
    }


    /**
     * Each row handler calls its session action, which is skipped when there is no session
     * instance, and then reports the click.
     */
    @SensorsDataInstrumented
    private fun onPrivacyClick(view: View) {
        SubstituteSession.getInstance()?.openPrivacy()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAgreementClick(view: View) {
        SubstituteSession.getInstance()?.openAgreement()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onDetailClick(view: View) {
        SubstituteSession.getInstance()?.openDetail()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAboutClick(view: View) {
        SubstituteSession.getInstance()?.openAbout()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLogoutClick(view: View) {
        SubstituteSession.getInstance()?.logout()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onUserCenterClick(view: View) {
        SubstituteSession.getInstance()?.openUserCenter()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Wiring by code: feedback opens detail, push opens about, exit logs out, and more settings
     * opens the user center.
     */
    private fun initClickListeners() {
        binding.myPrivacyLayout.setOnClickListener {
            onPrivacyClick(
                it
            )
        }
        binding.myAgreementLayout.setOnClickListener {
            onAgreementClick(
                it
            )
        }
        binding.myFeedbackLayout.setOnClickListener {
            onDetailClick(
                it
            )
        }
        binding.myPushLayout.setOnClickListener { onAboutClick(it) }
        binding.myExitLayout.setOnClickListener { onLogoutClick(it) }
        binding.moreSettingLayout.setOnClickListener { onUserCenterClick(it) }

        // Runs after applyDrawables, so the more-settings row is hidden at the end of construction
        // whatever the session flag was; a later setShowExtLayout(true) shows it again.
        binding.moreSettingLayout.visibility = View.GONE
    }


    /**
     * The divider and the more-settings row always change visibility together from the same flag.
     */
    fun setShowExtLayout(showExtLayout: Boolean) {
        binding.bottomLine.visibility = if (showExtLayout) View.VISIBLE else View.GONE
        binding.moreSettingLayout.visibility = if (showExtLayout) View.VISIBLE else View.GONE
    }
}
