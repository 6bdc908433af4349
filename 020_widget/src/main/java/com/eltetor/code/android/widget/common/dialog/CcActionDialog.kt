/*
 * Builds a dialog whose body is generated from a list of action descriptions rather than from a
 * layout resource. Callers set a content attribute set and add actions through chained calls.
 * layout() then creates an outer FrameLayout holding a styled LinearLayout, and initViewEvents()
 * fills that LinearLayout from the action list. Each action goes through deliveryAction:
 * parseAttributeSet picks a widget by attribute type, recursing for nested content groups.
 * parseAttributeSetAfter then wires a throttled click, background and padding, and the widget is
 * added with its layout params. A weak reference to the widget is stored back on the action.
 */
package com.eltetor.code.android.widget.common.dialog

import android.content.res.ColorStateList
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.tool.image.ImageUtils
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.PxSizeUtils.dp2px
import com.eltetor.code.android.widget.common.anim.CcAnimLottieView
import com.eltetor.code.android.widget.common.basic.CcButton
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcRecyclerView
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.input.CcValidatorEditWidget
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.common.util.ClickEffectTouchListener
import com.jakewharton.rxbinding4.view.clicks
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 由动作列表构建内容的Dialog
 **/
class CcActionDialog : CcAbsActionDialog() {

    /** region 1.layout() start */
    override fun layoutId(): Int = -1

    /**
     * Set only by layout(); it stays null until that method has run.
     */
    private var _content: LinearLayout? = null
    /**
     * The lazy delegate reads _content on first access and keeps that instance, so layout() must
     * run before anything touches content, or the !! throws.
     */
    private val content: LinearLayout by lazy {
        _content!!
    }

    override fun layout(): View {
        _content = LinearLayout(requireContext()).apply {
            // The width and height given to the constructor are overwritten right below, so only
            // the conversions that follow take effect.
            layoutParams =
                FrameLayout.LayoutParams(
                    contentAttributeSet.contentWidth.toInt(), contentAttributeSet.contentHeight.toInt()
                ).apply {
                    // A negative value such as -1 (match parent) or -2 (wrap content) is used as
                    // the raw layout constant; zero or more goes through dp2px.
                    width = if (contentAttributeSet.contentWidth < 0) {
                        contentAttributeSet.contentWidth.toInt()
                    } else {
                        dp2px(
                            requireContext(), contentAttributeSet.contentWidth
                        )
                    }
                    height = if (contentAttributeSet.contentHeight < 0) {
                        contentAttributeSet.contentHeight.toInt()
                    } else {
                        dp2px(
                            requireContext(), contentAttributeSet.contentHeight
                        )
                    }
                    leftMargin = dp2px(
                        requireContext(), contentAttributeSet.contentLeftMargin
                    )
                    topMargin = dp2px(
                        requireContext(), contentAttributeSet.contentTopMargin
                    )
                    rightMargin = dp2px(
                        requireContext(), contentAttributeSet.contentRightMargin
                    )
                    bottomMargin = dp2px(
                        requireContext(), contentAttributeSet.contentBottomMargin
                    )
                }
            // Gravity places the action widgets inside this container, and orientation decides
            // whether they stack vertically or horizontally.
            gravity = contentAttributeSet.contentGravity
            orientation = contentAttributeSet.containerOrientation
            val color = contentAttributeSet.backgroundColor
            // A background colour takes precedence and is drawn as a CcShapeDrawable using radius;
            // radius is ignored when the drawable resource contentBackground is used instead.
            if (color != null) {
                background = CcShapeDrawable(
                    dp2px(requireContext(), contentAttributeSet.radius).toFloat(),
                    ColorStateList.valueOf(compatColor(requireContext(), color))
                )
            } else {
                setBackgroundResource(contentAttributeSet.contentBackground)
            }
            setPadding(
                dp2px(requireContext(), contentAttributeSet.paddingLeft),
                dp2px(requireContext(), contentAttributeSet.paddingTop),
                dp2px(requireContext(), contentAttributeSet.paddingRight),
                dp2px(requireContext(), contentAttributeSet.paddingBottom)
            )
        }

        // The outer FrameLayout fills the window with -1 by -1, so the inner content is positioned
        // only by its own margins and layout params.
        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                -1, -1
            )
            addView(_content)
        }
    }
    /** region 1.layout() end */

    /**
     * region 2.initViewEvents() start
     */

    override fun initViewEvents() {
        super.initViewEvents()

        // Actions are inflated in list order, so the order of addAction calls is the visual order
        // inside the container. The action list must be complete before the views are initialised.
        // The container is kept when the dialog is shown again, so the last show's views go first.
        content.removeAllViews()
        actions.forEach {
            deliveryAction(content, it)
        }
    }
    /** region 2.initViewEvents() end */

    /***
     * region 3.数据结构start
     */
    private var contentAttributeSet = CcActionDialogAttributeSet()
    /**
     * Insertion order, duplicates included, is the order the widgets appear in; an action added
     * twice is inflated twice and keeps a reference only to the last view.
     */
    private var actions = mutableListOf<CcActionDialogAction>()

    /**
     * Overridden only to narrow the return type, so window attributes and content attributes can
     * be chained on the same CcActionDialog.
     */
    override fun attributeSet(windowAttributeSet: CcAbsDialogAttributeSet): CcActionDialog {
        super.attributeSet(windowAttributeSet)
        return this
    }

    /**
     * 设置content属性集合
     */
    fun attributeSet(contentAttributeSet: CcActionDialogAttributeSet): CcActionDialog {
        // Replaces the whole set; it is read only when layout() builds the container, so a change
        // after that is not applied to an existing view.
        this.contentAttributeSet = contentAttributeSet
        return this
    }

    /**
     * 添加子动作
     */
    fun addAction(action: CcActionDialogAction): CcActionDialog {
        actions.add(action)
        return this
    }

    /**
     * 清除所有子动作
     */
    fun clearActions() {
        // Clears the child lists of content-type actions one level deep; lists nested inside those
        // children are left as they are.
        actions.forEach {
            if (it.attrs is CcActionDialogActionContentAttributeSet) {
                (it.attrs as? CcActionDialogActionContentAttributeSet)?.actions?.clear()
            }
        }
        actions.clear()
    }

    /**
     * 解析装载Action
     * @param container 容器ViewGroup
     * @param action Action
     */
    private fun deliveryAction(container: ViewGroup, action: CcActionDialogAction) {
        // The widget is fully built and styled before it is attached, and the weak reference is
        // set last, so an action never points at a half-configured view. The action does not keep
        // the view alive after the dialog drops it.
        val attrs = action.attrs
        val widget = parseAttributeSet(action)
        parseAttributeSetAfter(widget, action)
        container.addView(widget, setLayoutParams(attrs))
        action.targetView = WeakReference(widget)
    }

    /**
     * 解析
     */
    private fun parseAttributeSet(action: CcActionDialogAction): View {
        val attrs = action.attrs

        // The order of the checks matters: button and span-text sets are text sets too, so they
        // reach the text branch and are split up inside parseTextWidget.
        val actionWidget: View
        if (attrs is CcActionDialogActionTextAttributeSet) {
            actionWidget = parseTextWidget(attrs)
        } else if (attrs is CcActionDialogActionEditAttributeSet) {
            actionWidget = parseEditWidget(attrs)
        } else if (attrs is CcActionDialogActionImageAttributeSet) {
            actionWidget = parseImageWidget(attrs)
        } else if (attrs is CcActionDialogActionLottieAttributeSet) {
            actionWidget = parseLottieWidget(attrs)
        } else if (attrs is CcActionDialogActionListAttributeSet) {
            actionWidget = parseListWidget(attrs)
        } else if (attrs is CcActionDialogActionContentAttributeSet) {
            // A content-type action becomes a LinearLayout whose children are delivered
            // recursively, so content sets can nest to any depth.
            actionWidget = LinearLayout(requireContext()).apply {
                orientation = attrs.orientation
            }
            // deliveryAction applies click, background and padding to the container once.
            attrs.actions.forEach { it2 ->
                deliveryAction((actionWidget as ViewGroup), it2)
            }
        } else {
            // An unrecognised attribute type still gets an empty View, which receives the click,
            // background, padding and layout params like any other widget.
            actionWidget = View(requireContext())
        }
        return actionWidget
    }

    private fun parseAttributeSetAfter(widget: View, action: CcActionDialogAction) {
        //点击事件处理
        val attrs = action.attrs
        // Clicks are throttled with throttleFirst: only the first tap in each 500 ms window
        // reaches the action's click, and later taps in that window are dropped. ErrorConsumer
        // keeps a stream error from crashing the dialog. The subscription is added to
        // disposable, so it is disposed with the dialog's other subscriptions.
        widget.clicks() //1.2.1.1 按钮防反复触发
            .throttleFirst(500L, TimeUnit.MILLISECONDS) //1.2.1.2 对应的事件响应操作
            .subscribe(ActionClickConsumer(action, widget, this), ErrorConsumer).addTo(disposable)
        // Applies to every text set, including buttons and span text, that has showClickEffect.
        // The pressed alpha 0.6 and source alpha 1 are stored as tags before
        // ClickEffectTouchListener is installed.
        if (attrs is CcActionDialogActionTextAttributeSet && attrs.showClickEffect) {
            widget.setTag(R.id.tag_cc_pressed_view_alpha, 0.6f)
            widget.setTag(R.id.tag_cc_pressed_view_src_alpha, 1f)
            widget.setOnTouchListener(ClickEffectTouchListener)
        }

        widget.apply {
            // Precedence is colour, then drawable resource, then transparent, so the widget's own
            // default background is always replaced.
            if (attrs.backgroundColor != null) {
                setBackgroundColor(compatColor(requireContext(), attrs.backgroundColor!!))
            } else if (attrs.background != null) {
                setBackgroundResource(attrs.background!!)
            } else {
                setBackgroundResource(android.R.color.transparent)
            }
            // Padding is set after the background because setting a background resource can reset
            // padding from the drawable's own padding.
            setPadding(
                dp2px(
                    requireContext(), attrs.leftPadding
                ), dp2px(
                    requireContext(), attrs.topPadding
                ), dp2px(
                    requireContext(), attrs.rightPadding
                ), dp2px(
                    requireContext(), attrs.bottomPadding
                )
            )
        }
    }

    /** region 3.1.x.解析文本|按钮 start */
    private fun parseTextWidget(
        attrs: CcActionDialogActionTextAttributeSet
    ): TextView {
        // Buttons are text sets too, so they are split off first and built as CcButton with their
        // extra enable and all-caps settings.
        if (attrs is CcActionDialogActionButtonAttributeSet) {
            return parseButtonWidget(attrs)
        }

        val textWidget = CcTextView(
            requireContext()
        ).apply {
            typeface = attrs.typeface
            setTextColor(compatColor(requireContext(), attrs.textColor))
            textSize = attrs.textSize
            setLineSpacing(
                dp2px(
                    requireContext(), attrs.lineSpace
                ).toFloat(), 1f
            )
            paint?.apply {
                isFakeBoldText = attrs.fakeBoldText
            }
            gravity = attrs.gravity
            if (attrs.singleLine) setSingleLine()
            if (attrs.ellipsize != null) ellipsize = attrs.ellipsize
            // A lineCount of zero or less leaves the line count unset, and a null ellipsize keeps
            // the view's default.
            if (attrs.lineCount > 0) setLines(attrs.lineCount)

            if (attrs !is CcActionDialogActionSpanTextAttributeSet) {
                text = attrs.text
            } else {
                val spanString = SpannableString(attrs.text)
                attrs.spans.forEach {
                    // indexOf marks only the first occurrence. For example, with text "Agree to
                    // Terms and Terms" and span "Terms", sIndex is 9 and eIndex is 14, and the
                    // second "Terms" stays plain. A span that is missing or empty is skipped.
                    val sIndex = attrs.text.indexOf(it.span)
                    val eIndex = sIndex + it.span.length
                    if (sIndex == -1 || eIndex <= sIndex || eIndex > attrs.text.length) return@forEach

                    spanString.setSpan(
                        SpanClickableSpan(it, this@CcActionDialog), sIndex, eIndex, it.spanFlags
                    )

                    //移动方式
                    movementMethod = it.movementMethod
                    //点击颜色
                    highlightColor = compatColor(requireContext(), it.highlightColor)
                }
                // The spannable text is assigned only after every span is attached, so the view
                // shows the finished string.
                text = spanString
            }
        }

        return textWidget
    }

    private fun parseButtonWidget(
        attrs: CcActionDialogActionButtonAttributeSet
    ): Button {
        return CcButton(
            requireContext()
        ).apply {
            text = attrs.text
            typeface = attrs.typeface
            setTextColor(compatColor(requireContext(), attrs.textColor))
            textSize = attrs.textSize
            setLineSpacing(
                dp2px(
                    requireContext(), attrs.lineSpace
                ).toFloat(), 1f
            )
            paint?.apply {
                isFakeBoldText = attrs.fakeBoldText
            }
            if (attrs.singleLine) setSingleLine()
            if (attrs.ellipsize != null) ellipsize = attrs.ellipsize
            if (attrs.lineCount > 0) setLines(attrs.lineCount)
            gravity = attrs.gravity
            // A button with enable false is created disabled, but it still gets the same click
            // subscription in parseAttributeSetAfter.
            isEnabled = attrs.enable
            isAllCaps = attrs.isAllCaps
        }
    }
    /** region 3.1.x.解析文本|按钮 end */

    /** region 3.1.1.x.解析图片 start */
    private fun parseImageWidget(
        attrs: CcActionDialogActionImageAttributeSet
    ): ImageView {
        return CcImageView(
            requireContext()
        ).apply {
            scaleType = attrs.scaleType
            // isGif chooses between the two ImageUtils loaders; src is passed unchanged to
            // whichever one is used.
            if (!attrs.isGif) {
                ImageUtils.loadImage(requireContext(), this, attrs.src)
            } else {
                ImageUtils.loadGifImage(requireContext(), this, attrs.src)
            }
        }
    }
    /** region 3.1.1.x.解析图片 end */

    /** region 3.1.2.x.解析Lottie start */
    private fun parseLottieWidget(
        attrs: CcActionDialogActionLottieAttributeSet
    ): ImageView {
        return CcAnimLottieView(
            requireContext()
        ).apply {
            // The animation is initialised from the asset name and repeat count before scaleType
            // is set on the same view.
            initLottieView(attrs.assetName, attrs.repeatCount)
            scaleType = attrs.scaleType
        }
    }
    /** region 3.1.2.x.解析Lottie end */

    /**
     * region 3.1.2.x.解析编辑框
     */
    private fun parseEditWidget(
        attrs: CcActionDialogActionEditAttributeSet
    ): CcFrameLayout {
        return CcValidatorEditWidget(requireContext())
            .apply {
                //inflate回调
                // The attributes are applied only after the edit widget has finished inflating,
                // because EditWidgetBinder works on child views that do not exist before that point.
                setFinishInflateListener(EditWidgetBinder(this, attrs))

            }
    }
    /** region 3.1.2.x.解析编辑框 end */

    /**
     * region 3.1.2.x.解析列表
     */
    private fun parseListWidget(
        attrs: CcActionDialogActionListAttributeSet
    ): RecyclerView {
        return CcRecyclerView(
            requireContext()
        ).apply {
            // maxHeight is applied only when positive, and unlike the other sizes it is passed
            // without dp2px.
            if (attrs.maxHeight > 0) setMaxHeight(attrs.maxHeight)
            layoutManager = LinearLayoutManager(requireContext())
            // toMutableList gives the adapter its own copy, so changes the adapter makes do not
            // alter attrs.dataList.
            val adapter = SimpleListAdapter(attrs.dataList.toMutableList())
            // The item callbacks receive the adapter, holder and item.
            adapter.setAdapterListener(ListItemListener(attrs, adapter))
            this.adapter = adapter
        }
    }

    /**
     * 设置间距等
     */
    private fun setLayoutParams(attrs: CcActionDialogActionAttributeSet): ViewGroup.LayoutParams {
        // The wrap-content defaults (-2, -2) are replaced by the converted width and height below.
        val lm = LinearLayout.LayoutParams(-2, -2)
        lm.apply {
            // Negative widths and heights are kept as raw layout constants; zero or more goes
            // through dp2px.
            width = if (attrs.width < 0) {
                attrs.width.toInt()
            } else {
                dp2px(
                    requireContext(), attrs.width
                )
            }
            height = if (attrs.height < 0) {
                attrs.height.toInt()
            } else {
                dp2px(
                    requireContext(), attrs.height
                )
            }
            leftMargin = dp2px(
                requireContext(), attrs.leftMargin
            )
            topMargin = dp2px(
                requireContext(), attrs.topMargin
            )
            rightMargin = dp2px(
                requireContext(), attrs.rightMargin
            )
            bottomMargin = dp2px(
                requireContext(), attrs.bottomMargin
            )

            // Weight is applied only when the resulting width or height is 0. For example, width 0
            // with weight 1 in a horizontal container lets the widget share the leftover space;
            // otherwise layoutWeight is ignored.
            if (this.width == 0 || this.height == 0) {
                weight = attrs.layoutWeight
            }
            // layoutGravity positions this widget within its parent LinearLayout, separate from
            // the text gravity set on the widget itself.
            gravity = attrs.layoutGravity
        }
        return lm
    }
    /** region 3.1.2.x.解析列表 end */

}
