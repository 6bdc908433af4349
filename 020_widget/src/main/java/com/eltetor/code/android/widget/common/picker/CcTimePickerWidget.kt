/*
 * A collapsible hour-and-minute picker: a header row sits above two wheel pickers and an optional
 * hint line. Sizes and colors get code defaults, XML attributes override them in the constructor,
 * and initData pushes them onto the child views. The lateinit children are looked up in initView,
 * so initData and initViewEvents must run after it. Tapping the header calls sectionLister and
 * then shows or hides the wheels. Any wheel selection reports the current hour and minute strings
 * to pickerListener, and setPickerViewValue moves both wheels from an "H:m" string.
 */
package com.eltetor.code.android.widget.common.picker

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.setHeight
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.CcItemWidget
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcTextView

@StabilityInferred(parameters = 0)
class CcTimePickerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to children of the inflated layout in initView; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sectionView: CcItemWidget
    private lateinit var hourPicker: CcPickerView
    private lateinit var minutePicker: CcPickerView
    private lateinit var pickerContainer: ViewGroup
    private lateinit var acrossTimeView: CcTextView

    // Values
    private var titleHeight: Int
    private var title: CharSequence
    private var titleSize: Int
    private var titleColor: ColorStateList
    private var subtitle: CharSequence
    private var subtitleSize: Int
    private var subtitleExpandColor: ColorStateList
    private var subtitleCollapseColor: ColorStateList
    private var pickerNormalColor: ColorStateList
    private var pickerSelectedColor: ColorStateList
    private var acrossTime: CharSequence
    private var acrossTimeSize: Int
    private var acrossTimeColor: ColorStateList

    /**
     * Both wheels and the hint line start hidden (GONE) unless XML sets these flags to true.
     */
    private var subtitleVisible = false
    private var pickerVisible = false
    private var acrossTimeVisible = false

    // Two-digit hours 00..23 and minutes 00..59
    private val hourData: List<String> by lazy { (0..23).map { "%02d".format(it) } }
    private val minuteData: List<String> by lazy { (0..59).map { "%02d".format(it) } }

    private var timeFormat = "HH:mm"
    /**
     * Called on every header tap, before the picker is expanded or collapsed.
     */
    var sectionLister: () -> Unit = {}
    /**
     * Receives (hour, minute) as two-digit strings, e.g. ("07", "30"), whichever wheel changed.
     */
    var pickerListener: (String, String) -> Unit = { _, _ -> }

    /**
     * Defaults are in pixels: a 56dp header, a 16sp title, and 12sp subtitle and hint text.
     * parseAttrs runs last so that XML values replace them.
     */
    init {
        titleHeight = PxSizeUtils.dp2px(context, 56f)
        title = ""
        titleSize = PxSizeUtils.sp2px(context, 16f)
        titleColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

        subtitle = ""
        subtitleSize = PxSizeUtils.sp2px(context, 12f)
        subtitleExpandColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF4700))
        subtitleCollapseColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_50_FFFFFF))
        pickerNormalColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
        pickerSelectedColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

        acrossTime = ""
        acrossTimeSize = PxSizeUtils.sp2px(context, 12f)
        acrossTimeColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_60_FFFFFF))

        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        // Each getter falls back to the current field, so an attribute that is absent keeps its
        // default. getText and getColorStateList return null when the attribute is absent, hence
        // the elvis fallbacks. recycle sits in finally so the array is released even if a getter
        // throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CcTimePickerWidget)
        try {
            titleHeight = typedArray.getDimensionPixelSize(R.styleable.CcTimePickerWidget_cc_section_height, titleHeight)
            title = typedArray.getText(R.styleable.CcTimePickerWidget_cc_section) ?: title
            titleSize = typedArray.getDimensionPixelSize(R.styleable.CcTimePickerWidget_cc_section_size, titleSize)
            titleColor = typedArray.getColorStateList(R.styleable.CcTimePickerWidget_cc_section_color) ?: titleColor

            subtitleVisible = typedArray.getBoolean(R.styleable.CcTimePickerWidget_cc_section_subtitle_visible, subtitleVisible)
            subtitle = typedArray.getText(R.styleable.CcTimePickerWidget_cc_section_subtitle) ?: subtitle
            subtitleSize = typedArray.getDimensionPixelSize(R.styleable.CcTimePickerWidget_cc_section_subtitle_size, subtitleSize)
            subtitleExpandColor = typedArray.getColorStateList(R.styleable.CcTimePickerWidget_cc_section_subtitle_expand_color) ?: subtitleExpandColor
            subtitleCollapseColor = typedArray.getColorStateList(R.styleable.CcTimePickerWidget_cc_section_subtitle_collapse_color) ?: subtitleCollapseColor

            pickerVisible = typedArray.getBoolean(R.styleable.CcTimePickerWidget_cc_picker_visible, pickerVisible)
            pickerNormalColor = typedArray.getColorStateList(R.styleable.CcTimePickerWidget_cc_picker_normal_color) ?: pickerNormalColor
            pickerSelectedColor = typedArray.getColorStateList(R.styleable.CcTimePickerWidget_cc_picker_selected_color) ?: pickerSelectedColor

            acrossTimeVisible = typedArray.getBoolean(R.styleable.CcTimePickerWidget_cc_across_time_visible, acrossTimeVisible)
            acrossTime = typedArray.getText(R.styleable.CcTimePickerWidget_cc_across_time) ?: acrossTime
            acrossTimeSize = typedArray.getDimensionPixelSize(R.styleable.CcTimePickerWidget_cc_across_time_size, acrossTimeSize)
            acrossTimeColor = typedArray.getColorStateList(R.styleable.CcTimePickerWidget_cc_across_time_color) ?: acrossTimeColor
        } finally {
            typedArray.recycle()
        }
    }

    override fun layoutId(): Int {
        return R.layout.cc_widget_time_picker_widget
    }

    override fun initView() {
        super.initView()
        sectionView = findViewById(R.id.cc_section)
        hourPicker = findViewById(R.id.cc_picker_hour)
        minutePicker = findViewById(R.id.cc_picker_minute)
        acrossTimeView = findViewById(R.id.cc_morrow)
        pickerContainer = findViewById(R.id.cc_picker_container)
    }

    override fun initData() {
        super.initData()
        sectionView.apply {
            // titleHeight is already in pixels, from dp2px or from getDimensionPixelSize.
            setHeight(this, titleHeight)
            setTitle(title)
            setTitleSize(titleSize)
            setTitleColor(titleColor)

            setSubtitleVisible(subtitleVisible)
            setSubtitle(subtitle)
            setSubtitleSize(subtitleSize)
            setSubtitleColor(subtitleExpandColor)
        }


        pickerContainer.visibility = if (pickerVisible) VISIBLE else GONE
        // The pickers take a plain color int, so only each ColorStateList's defaultColor is used
        // and any per-state colors are dropped.
        hourPicker.setNormalTextColor(pickerNormalColor.defaultColor)
        minutePicker.setNormalTextColor(pickerNormalColor.defaultColor)
        hourPicker.setSelectedTextColor(pickerSelectedColor.defaultColor)
        minutePicker.setSelectedTextColor(pickerSelectedColor.defaultColor)
        // List index equals the numeric value (index 7 is "07"), and setPickerViewValue relies on
        // this when it selects by index.
        hourPicker.setData(hourData)
        minutePicker.setData(minuteData)

        acrossTimeView.apply {
            visibility = if (acrossTimeVisible) VISIBLE else GONE
            text = acrossTime
            // The size is stored in pixels, so COMPLEX_UNIT_PX stops it from being scaled a second
            // time as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, acrossTimeSize.toFloat())
            setTextColor(acrossTimeColor)
        }
    }

    override fun initViewEvents() {
        super.initViewEvents()
        hourPicker.setOnSelectListener(::onPickerViewSelect)
        minutePicker.setOnSelectListener(::onPickerViewSelect)
        // The toggle follows the container's live visibility, not the pickerVisible attribute, so
        // it stays correct after earlier taps.
        sectionView.setOnClickListener {
            sectionLister()
            if (pickerContainer.visibility != VISIBLE) {
                expandPickerView()
            } else {
                collapsePickerView()
            }
        }
        pickerContainer.setOnClickListener { /*如果不写。事件会向下传递*/ }
    }

    /**
     * 数据更新
     */
    private fun onPickerViewSelect(view: CcPickerView, text: String) {
        // The wheel that fired supplies the new value and the other wheel supplies its current
        // selection. For example, moving the hour wheel to "09" while minutes show "15" reports
        // ("09", "15").
        if (view == hourPicker) {
            pickerListener(text, minutePicker.getSelected())
        } else if (view == minutePicker) {
            pickerListener(hourPicker.getSelected(), text)
        }
    }

    /**
     * 显示跨天提示
     */
    fun showAcrossTime(visible: Boolean) {
        // Only visibility changes here; the text keeps what initData set.
        acrossTimeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSectionSubtitle(subtitle: String) {
        sectionView.setSubtitle(subtitle)
    }

    fun setPickerViewValue(time: String) {
        // A string without ':' resets both wheels to index 0, which is 00:00.
        if (time.contains(":")) {
            try {
                // Because a ':' is present, the split always yields at least two parts. For "12:"
                // the minute part is empty, toIntOrNull returns null, and the minute falls back to
                // 0.
                val arr = time.split(":").toMutableList()
                val hTxt = arr[0]
                val mTxt = arr[1]
                var hFind = 0
                // Values compare as numbers, so "7:30" selects 07:30; an hour not found in the
                // list stays at index 0.
                for (i in 0 until hourData.size) if (hourData[i].toInt() == hTxt.trim().toIntOrNull()) {
                    hFind = i
                    break
                }
                var mFind = 0
                // For "23:5" the loops pick hour index 23 and minute index 5. For "25:10" the hour
                // is not found and stays 0 while the minute becomes 10.
                for (i in 0 until minuteData.size) if (minuteData[i].toInt() == mTxt.trim().toIntOrNull()) {
                    mFind = i
                    break
                }
                hourPicker.setSelected(hFind)
                minutePicker.setSelected(mFind)
            } catch (e: Exception) {
                hourPicker.setSelected(0)
                minutePicker.setSelected(0)
            }
        } else {
            hourPicker.setSelected(0)
            minutePicker.setSelected(0)
        }
    }

    private fun expandPickerView() {
        // Returning early when already visible avoids restarting the grow animation from zero.
        if (pickerContainer.visibility == VISIBLE) return
        pickerContainer.visibility = View.VISIBLE
        // Posting waits until the now-visible container has been laid out, so height holds its
        // measured size. The height then grows from 0 to that size over 200 ms; for example, 180
        // px passes about 90 px halfway through, with the default interpolator easing the curve.
        pickerContainer.post {
            val animator = ValueAnimator.ofInt(0, pickerContainer.height)
            animator.duration = 200L
            animator.addUpdateListener { va -> setHeight(pickerContainer, va.animatedValue as Int) }
            animator.start()
        }
        sectionView.setSubtitleColor(subtitleExpandColor)
    }

    private fun collapsePickerView() {
        // Collapsing is immediate, with no animation. The subtitle switches to the collapse color
        // to mark the closed state.
        pickerContainer.visibility = View.GONE
        sectionView.setSubtitleColor(subtitleCollapseColor)
    }
}
