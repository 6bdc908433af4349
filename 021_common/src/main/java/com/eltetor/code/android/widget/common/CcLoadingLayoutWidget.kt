package com.eltetor.code.android.widget.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.util.AnimationUtils
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.resize
import com.eltetor.code.android.widget.util.setPaddingTop

/**
 * <cn>处理加载状态布局</cn>
 * <en>Handle load loading layout</en>
 *
 * <cn>默认是通过[showLoading]、[showLoadSuccess]、[showLoadFailure]、[showLoadEmpty]控制显内容视图和状态视图的。</cn>
 * <en>By default, the content view and status view are controlled by [showLoading], [showLoadSuccess], [showLoadFailure], and [showLoadEmpty].</en>
 *
 * <cn>此自定义组合式控件，最多支持1个子视图，即最多支持一个指定显示内容布局。</cn>
 * <en>This custom compositional widget supports a maximum of 1 sub-view, that is, a maximum of one specified display content layout.</en>
 *
 * <cn>demo案例</cn>
 * <en>Demo case</en>
 * ```
 *     <CcLoadingLayoutWidget
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent"
 *     cc:cc_state_container_margin_top="0dp"
 *     cc:cc_state_loading_icon_width="60dp"
 *     cc:cc_state_loading_icon_height="60dp"
 *     cc:cc_state_loading_icon_src="@null"
 *     cc:cc_state_loading_icon_tint="@null"
 *     cc:cc_state_loading_text="加载数据中，请稍后！"
 *     cc:cc_state_loading_textSize="18sp"
 *     cc:cc_state_loading_textColor="@color/teal_700"
 *     cc:cc_state_empty_icon_width="0dp"
 *     cc:cc_state_empty_icon_height="0dp"
 *     cc:cc_state_empty_icon_src="@drawable/cc_widget_loading_layout_success_empty"
 *     cc:cc_state_empty_icon_tint="@null"
 *     cc:cc_state_empty_text="暂无任何内容"
 *     cc:cc_state_empty_textSize="18sp"
 *     cc:cc_state_empty_textColor="@color/teal_700"
 *     cc:cc_state_failure_other_icon_width="80dp"
 *     cc:cc_state_failure_other_icon_height="80dp"
 *     cc:cc_state_failure_other_icon_src="@null"
 *     cc:cc_state_failure_other_icon_tint="@null"
 *     cc:cc_state_failure_other_text="加载数据失败，点击重试"
 *     cc:cc_state_failure_other_textSize="18sp"
 *     cc:cc_state_failure_other_textColor="@color/teal_700"
 *     cc:cc_state_failure_network_icon_width="0dp"
 *     cc:cc_state_failure_network_icon_height="0dp"
 *     cc:cc_state_failure_network_icon_src="@drawable/cc_widget_loading_layout_failure_network"
 *     cc:cc_state_failure_network_icon_tint="@null"
 *     cc:cc_state_failure_network_text="网络请求失败，点击重试"
 *     cc:cc_state_failure_network_textSize="18sp"
 *     cc:cc_state_failure_network_textColor="@color/teal_200"
 *     >
 *
 *         <FrameLayout
 *             android:id="@+id/cc_demo_layout"
 *             android:layout_width="match_parent"
 *             android:layout_height="match_parent"
 *             android:background="@color/white"
 *             >
 *
 *             <TextView
 *                 android:id="@+id/cc_demo_text_view"
 *                 android:layout_width="wrap_content"
 *                 android:layout_height="@dimen/cc_widget_default_item_height"
 *                 tools:textSize="@dimen/cc_default_widget_txt_size"
 *                 tools:textColor="@color/teal_200"
 *                 android:gravity="center_vertical"
 *                 android:paddingStart="@dimen/cc_widget_default_10_dp"
 *                 android:paddingEnd="@dimen/cc_widget_default_10_dp"
 *                 tools:text="content"/>
 *
 *         </FrameLayout>
 *
 *     </CcLoadingLayoutWidget>
 *
 *     <cn>配套的 styles</cn>
 *     <en>Matching styles</en>
 *
 *      <declare-styleable name="CcLoadingLayoutWidget">
 *         <attr name="cc_state_container_margin_top" format="dimension" />
 *
 *         <attr name="cc_state_loading_icon_width" format="dimension" />
 *         <attr name="cc_state_loading_icon_height" format="dimension" />
 *         <attr name="cc_state_loading_icon_src" format="reference" />
 *         <attr name="cc_state_loading_icon_tint" format="color" />
 *         <attr name="cc_state_loading_text" format="string" />
 *         <attr name="cc_state_loading_textSize" format="dimension" />
 *         <attr name="cc_state_loading_textColor" format="color" />
 *
 *         <attr name="cc_state_empty_icon_width" format="dimension" />
 *         <attr name="cc_state_empty_icon_height" format="dimension" />
 *         <attr name="cc_state_empty_icon_src" format="reference" />
 *         <attr name="cc_state_empty_icon_tint" format="color" />
 *         <attr name="cc_state_empty_text" format="string" />
 *         <attr name="cc_state_empty_textSize" format="dimension" />
 *         <attr name="cc_state_empty_textColor" format="color" />
 *
 *         <attr name="cc_state_failure_other_icon_width" format="dimension" />
 *         <attr name="cc_state_failure_other_icon_height" format="dimension" />
 *         <attr name="cc_state_failure_other_icon_src" format="reference" />
 *         <attr name="cc_state_failure_other_icon_tint" format="color" />
 *         <attr name="cc_state_failure_other_text" format="string" />
 *         <attr name="cc_state_failure_other_textSize" format="dimension" />
 *         <attr name="cc_state_failure_other_textColor" format="color" />
 *
 *         <attr name="cc_state_failure_network_icon_width" format="dimension" />
 *         <attr name="cc_state_failure_network_icon_height" format="dimension" />
 *         <attr name="cc_state_failure_network_icon_src" format="reference" />
 *         <attr name="cc_state_failure_network_icon_tint" format="color" />
 *         <attr name="cc_state_failure_network_text" format="string" />
 *         <attr name="cc_state_failure_network_textSize" format="dimension" />
 *         <attr name="cc_state_failure_network_textColor" format="color" />
 *     </declare-styleable>
 * ```
 *
 * @property loadingContainer
 *      <cn>加载中控制布局</cn>
 *      <en>Loading controls layout</en>
 * @property loadingTextView
 *      <cn>加载中文本视图</cn>
 *      <en>Load the text view</en>
 * @property loadingImageView
 *      <cn>加载中图标视图</cn>
 *      <en>Loading the icon view</en>
 *
 * @property loadRetryContainer
 *      <cn>加载失败控制布局</cn>
 *      <en>Load failure control layout</en>
 * @property loadRetryTextView
 *      <cn>加载失败文本视图</cn>
 *      <en>Load the failed text view</en>
 * @property loadRetryImageView
 *      <cn>加载失败图标视图</cn>
 *      <en>Loading failed icon view</en>
 *
 * @property loadEmptyContainer
 *      <cn>当列表内容为空时控制布局</cn>
 *      <en>Control the layout when the list content is empty</en>
 * @property loadEmptyTextView
 *      <cn>当列表内容为空时文本视图</cn>
 *      <en>Text views when the list content is empty</en>
 * @property loadEmptyImageView
 *      <cn>当列表内容为空时图标视图</cn>
 *      <en>Icon views when the list content is empty</en>
 *
 * @property stateContainerMarginTop
 *      <cn>状态布局所有内部控件距离顶部开始的距离（如果为负值就代表居中显示，否则就是以paddingTop的形式来进行控制位置）</cn>
 *      <en>The distance of all the inner controls in the state layout from the top (if it is negative, it is centered, otherwise the position is controlled in the form of paddingTop)</en>
 *
 * @property loadingIconWidth
 *      <cn>加载中默认图标视图宽度</cn>
 *      <en>Default icon view width during loading</en>
 * @property loadingIconHeight
 *      <cn>加载中默认图标视图高度</cn>
 *      <en>Default icon view height during loading</en>
 * @property loadingIconDrawable
 *      <cn>加载中默认图标视图</cn>
 *      <en>Default icon view during loading</en>
 * @property loadingIconTintColor
 *      <cn>加载中默认图标视图颜色过滤</cn>
 *      <en>Default icon view color filter during loading</en>
 * @property loadingText
 *      <cn>加载中默认文本视图</cn>
 *      <en>Default text views during load</en>
 * @property loadingTextSize
 *      <cn>加载中默认文本视图字体大小</cn>
 *      <en>Default text view font size during loading</en>
 * @property loadingTextColor
 *      <cn>加载中默认文本视图字体颜色</cn>
 *      <en>Default text view font color in loading</en>
 *
 * @property loadEmptyIconWidth
 *      <cn>当列表内容为空时默认图标视图宽度</cn>
 *      <en>Default icon view width when the list content is empty</en>
 * @property loadEmptyIconHeight
 *      <cn>当列表内容为空时默认图标视图高度</cn>
 *      <en>Default icon view height when the list content is empty</en>
 * @property loadEmptyIconDrawable
 *      <cn>当列表内容为空时默认图标视图</cn>
 *      <en>Icon views when the list content is empty</en>
 * @property loadEmptyIconTintColor
 *      <cn>当列表内容为空时默认图标视图颜色过滤</cn>
 *      <en>Default icon view color filtering when the list content is empty</en>
 * @property loadEmptyText
 *      <cn>当列表内容为空时默认文本视图</cn>
 *      <en>Default text views when the list content is empty</en>
 * @property loadEmptyTextSize
 *      <cn>当列表内容为空时默认文本视图字体大小</cn>
 *      <en>Default text view font size when the list is empty</en>
 * @property loadEmptyTextColor
 *      <cn>当列表内容为空时默认文本视图字体颜色</cn>
 *      <en>Default text view font color when list content is empty</en>
 *
 * @property loadFailureOtherIconWidth
 *      <cn>因为还有其它错误造成加载失败时图标视图宽度</cn>
 *      <en>Icon view width when loading fails due to other errors</en>
 * @property loadFailureOtherIconHeight
 *      <cn>因为还有其它错误造成加载失败时图标视图高度</cn>
 *      <en>Icon view height when loading fails due to other errors</en>
 * @property loadFailureOtherIconDrawable
 *      <cn>因为还有其它错误造成加载失败时图标视图</cn>
 *      <en>Icon view when loading fails due to other errors</en>
 * @property loadFailureOtherIconTintColor
 *      <cn>因为还有其它错误造成加载失败时图标视图颜色过滤</cn>
 *      <en>Icon view color filter when loading fails due to other errors</en>
 * @property loadFailureOtherText
 *      <cn>因为还有其它错误造成加载失败时文本视图</cn>
 *      <en>Text views when loading fails due to other errors</en>
 * @property loadFailureOtherTextSize
 *      <cn>因为还有其它错误造成加载失败时文本视图字体大小</cn>
 *      <en>Text view font size when loading fails due to other errors</en>
 * @property loadFailureOtherTextColor
 *      <cn>因为还有其它错误造成加载失败时文本视图字体颜色</cn>
 *      <en>Text view font color when loading fails due to other errors</en>
 *
 * @property loadFailureNetworkIconWidth
 *      <cn>因为网络原因造成加载失败时默认图标视图宽度</cn>
 *      <en>Default icon view width when loading fails due to network reasons</en>
 * @property loadFailureNetworkIconHeight
 *      <cn>因为网络原因造成加载失败时默认图标视图高度</cn>
 *      <en>Default icon view height when loading fails due to network reasons</en>
 * @property loadFailureNetworkIconDrawable
 *      <cn>因为网络原因造成加载失败时默认图标视图</cn>
 *      <en>Default icon view when loading fails due to network reasons</en>
 * @property loadFailureNetworkIconTintColor
 *      <cn>因为网络原因造成加载失败时默认图标视图颜色过滤</cn>
 *      <en>Default icon view color filtering when loading fails due to network reasons</en>
 * @property loadFailureNetworkText
 *      <cn>因为网络原因造成加载失败时默认文本视图</cn>
 *      <en>Default text view when loading fails due to network reason</en>
 * @property loadFailureNetworkTextSize
 *      <cn>因为网络原因造成加载失败时默认文本视图字体大小</cn>
 *      <en>Default text view font size when loading fails due to network reasons</en>
 * @property loadFailureNetworkTextColor
 *      <cn>因为网络原因造成加载失败时默认文本视图字体颜色</cn>
 *      <en>Default text view font color when loading fails due to network reasons</en>
 */
class CcLoadingLayoutWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * <cn>绑定内容控制布局</cn>
     * <en>Bundled content controls layout</en>
     */
    private lateinit var contentContainer: FrameLayout
    /**
     * <cn>绑定状态控制布局</cn>
     * <en>Binding state control layout</en>
     */
    private lateinit var loadingStateContainer: FrameLayout

    /**
     * <cn>加载中控制布局</cn>
     * <en>Loading controls layout</en>
     */
    private lateinit var loadingContainer: LinearLayout
    /**
     * <cn>加载中文本视图</cn>
     * <en>Load the text view</en>
     */
    private lateinit var loadingTextView: TextView
    /**
     * <cn>加载中图标视图</cn>
     * <en>Loading the icon view</en>
     */
    private lateinit var loadingImageView: ImageView

    /**
     * <cn>加载失败控制布局</cn>
     * <en>Load failure control layout</en>
     */
    private lateinit var loadRetryContainer: LinearLayout
    /**
     * <cn>加载失败文本视图</cn>
     * <en>Load the failed text view</en>
     */
    private lateinit var loadRetryTextView: TextView
    /**
     * <cn>加载失败图标视图</cn>
     * <en>Loading failed icon view</en>
     */
    private lateinit var loadRetryImageView: ImageView

    /**
     * <cn>当列表内容为空时控制布局</cn>
     * <en>Control the layout when the list content is empty</en>
     */
    private lateinit var loadEmptyContainer: LinearLayout
    /**
     * <cn>当列表内容为空时文本视图</cn>
     * <en>Text views when the list content is empty</en>
     */
    private lateinit var loadEmptyTextView: TextView
    /**
     * <cn>当列表内容为空时图标视图</cn>
     * <en>Icon views when the list content is empty</en>
     */
    private lateinit var loadEmptyImageView: ImageView

    /**
     * <cn>状态布局所有内部控件距离顶部开始的距离（如果为负值就代表居中显示，否则就是以paddingTop的形式来进行控制位置）</cn>
     * <en>The distance of all the inner controls in the state layout from the top (if it is negative, it is centered, otherwise the position is controlled in the form of paddingTop)</en>
     */
    private var stateContainerMarginTop = -1

    /**
     * <cn>加载中默认图标视图宽度</cn>
     * <en>Default icon view width during loading</en>
     */
    private var loadingIconWidth: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>加载中默认图标视图高度</cn>
     * <en>Default icon view height during loading</en>
     */
    private var loadingIconHeight: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>加载中默认图标视图</cn>
     * <en>Default icon view during loading</en>
     */
    private var loadingIconDrawable: Drawable? = null
    /**
     * <cn>加载中默认图标视图颜色过滤</cn>
     * <en>Default icon view color filter during loading</en>
     */
    private var loadingIconTintColor: ColorStateList? = null
    /**
     * <cn>加载中默认文本视图</cn>
     * <en>Default text views during load</en>
     */
    private var loadingText: CharSequence = ""
    /**
     * <cn>加载中默认文本视图字体大小</cn>
     * <en>Default text view font size during loading</en>
     */
    private var loadingTextSize: Int = PxSizeUtils.sp2px(context, 16f)
    /**
     * <cn>加载中默认文本视图字体颜色</cn>
     * <en>Default text view font color in loading</en>
     */
    private var loadingTextColor: ColorStateList =
        ColorStateList.valueOf(Color.BLACK)

    /**
     * <cn>当列表内容为空时默认图标视图宽度</cn>
     * <en>Default icon view width when the list content is empty</en>
     */
    private var loadEmptyIconWidth: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>当列表内容为空时默认图标视图高度</cn>
     * <en>Default icon view height when the list content is empty</en>
     */
    private var loadEmptyIconHeight: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>当列表内容为空时默认图标视图</cn>
     * <en>Icon views when the list content is empty</en>
     */
    private var loadEmptyIconDrawable: Drawable? = null
    /**
     * <cn>当列表内容为空时默认图标视图颜色过滤</cn>
     * <en>Default icon view color filtering when the list content is empty</en>
     */
    private var loadEmptyIconTintColor: ColorStateList? = null
    /**
     * <cn>当列表内容为空时默认文本视图</cn>
     * <en>Default text views when the list content is empty</en>
     */
    private var loadEmptyText: CharSequence = ""
    /**
     * <cn>当列表内容为空时默认文本视图字体大小</cn>
     * <en>Default text view font size when the list is empty</en>
     */
    private var loadEmptyTextSize: Int = PxSizeUtils.sp2px(context, 16f)
    /**
     * <cn>当列表内容为空时默认文本视图字体颜色</cn>
     * <en>Default text view font color when list content is empty</en>
     */
    private var loadEmptyTextColor: ColorStateList =
        ColorStateList.valueOf(Color.BLACK)

    /**
     * <cn>因为还有其它错误造成加载失败时图标视图宽度</cn>
     * <en>Icon view width when loading fails due to other errors</en>
     */
    private var loadFailureOtherIconWidth: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>因为还有其它错误造成加载失败时图标视图高度</cn>
     * <en>Icon view height when loading fails due to other errors</en>
     */
    private var loadFailureOtherIconHeight: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>因为还有其它错误造成加载失败时图标视图</cn>
     * <en>Icon view when loading fails due to other errors</en>
     */
    private var loadFailureOtherIconDrawable: Drawable? = null
    /**
     * <cn>因为还有其它错误造成加载失败时图标视图颜色过滤</cn>
     * <en>Icon view color filter when loading fails due to other errors</en>
     */
    private var loadFailureOtherIconTintColor: ColorStateList? = null
    /**
     * <cn>因为还有其它错误造成加载失败时文本视图</cn>
     * <en>Text views when loading fails due to other errors</en>
     */
    private var loadFailureOtherText: CharSequence = ""
    /**
     * <cn>因为还有其它错误造成加载失败时文本视图字体大小</cn>
     * <en>Text view font size when loading fails due to other errors</en>
     */
    private var loadFailureOtherTextSize: Int = PxSizeUtils.sp2px(context, 16f)
    /**
     * <cn>因为还有其它错误造成加载失败时文本视图字体颜色</cn>
     * <en>Text view font color when loading fails due to other errors</en>
     */
    private var loadFailureOtherTextColor: ColorStateList =
        ColorStateList.valueOf(Color.BLACK)

    /**
     * <cn>因为网络原因造成加载失败时默认图标视图宽度</cn>
     * <en>Default icon view width when loading fails due to network reasons</en>
     */
    private var loadFailureNetworkIconWidth: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>因为网络原因造成加载失败时默认图标视图高度</cn>
     * <en>Default icon view height when loading fails due to network reasons</en>
     */
    private var loadFailureNetworkIconHeight: Int = PxSizeUtils.dp2px(context, 70f)
    /**
     * <cn>因为网络原因造成加载失败时默认图标视图</cn>
     * <en>Default icon view when loading fails due to network reasons</en>
     */
    private var loadFailureNetworkIconDrawable: Drawable? = null
    /**
     * <cn>因为网络原因造成加载失败时默认图标视图颜色过滤</cn>
     * <en>Default icon view color filtering when loading fails due to network reasons</en>
     */
    private var loadFailureNetworkIconTintColor: ColorStateList? = null
    /**
     * <cn>因为网络原因造成加载失败时默认文本视图</cn>
     * <en>Default text view when loading fails due to network reason</en>
     */
    private var loadFailureNetworkText: CharSequence = ""
    /**
     * <cn>因为网络原因造成加载失败时默认文本视图字体大小</cn>
     * <en>Default text view font size when loading fails due to network reasons</en>
     */
    private var loadFailureNetworkTextSize: Int = PxSizeUtils.sp2px(context, 16f)
    /**
     * <cn>因为网络原因造成加载失败时默认文本视图字体颜色</cn>
     * <en>Default text view font color when loading fails due to network reasons</en>
     */
    private var loadFailureNetworkTextColor: ColorStateList =
        ColorStateList.valueOf(Color.BLACK)

    /**
     * <cn>解析配置到的样式</cn>
     * <en>Analyze the styles obtained in the configuration</en>
     *
     * @param attrs
     *      <cn>布局中配置的属性</cn>
     *      <en>Attributes configured in the layout</en>
     */
    @SuppressLint("Recycle")
    private fun parseAttrs(attrs: AttributeSet?) = context.obtainStyledAttributes(
        attrs, R.styleable.CcLoadingLayoutWidget
    ).run {
        try {
            // The default of -1 is kept when the attribute is absent. initData reads any negative
            // value as "centre the state views".
            stateContainerMarginTop = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_container_margin_top, stateContainerMarginTop
            )

            // A value of 0dp, as in the demo, is accepted here. applyLoadingViewData then skips
            // resizing, so the image view keeps its layout size.
            loadingIconWidth = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_loading_icon_width, loadingIconWidth
            )
            loadingIconHeight = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_loading_icon_height, loadingIconHeight
            )
            // getDrawable returns null when the attribute is unset or set to @null. The apply
            // methods then fall back to the built-in drawable for that state.
            loadingIconDrawable = getDrawable(R.styleable.CcLoadingLayoutWidget_cc_state_loading_icon_src)
            // The elvis fallback keeps the current value when the attribute is absent. Because
            // that value starts as null, no tint is applied unless one is configured.
            loadingIconTintColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_loading_icon_tint
            ) ?: loadingIconTintColor
            // A missing text attribute becomes an empty string, so the text view is cleared rather
            // than showing layout-preview text.
            loadingText = getText(R.styleable.CcLoadingLayoutWidget_cc_state_loading_text)
                ?: ""
            // This is stored as a pixel size. It is applied later with COMPLEX_UNIT_PX, so it must
            // not be converted to sp again. The default is 16sp converted to pixels.
            loadingTextSize = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_loading_textSize, loadingTextSize
            )
            loadingTextColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_loading_textColor
            ) ?: loadingTextColor

            loadEmptyIconWidth = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_empty_icon_width, loadEmptyIconWidth
            )
            loadEmptyIconHeight = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_empty_icon_height, loadEmptyIconHeight
            )
            loadEmptyIconDrawable = getDrawable(R.styleable.CcLoadingLayoutWidget_cc_state_empty_icon_src)
            loadEmptyIconTintColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_empty_icon_tint
            ) ?: loadEmptyIconTintColor
            loadEmptyText = getText(R.styleable.CcLoadingLayoutWidget_cc_state_empty_text)
                ?: ""
            loadEmptyTextSize = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_empty_textSize, loadEmptyTextSize
            )
            loadEmptyTextColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_empty_textColor
            ) ?: loadEmptyTextColor

            loadFailureOtherIconWidth = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_icon_width, loadFailureOtherIconWidth
            )
            loadFailureOtherIconHeight = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_icon_height, loadFailureOtherIconHeight
            )
            loadFailureOtherIconDrawable = getDrawable(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_icon_src
            )
            loadFailureOtherIconTintColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_icon_tint
            ) ?: loadFailureOtherIconTintColor
            loadFailureOtherText = getText(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_text
            ) ?: ""
            loadFailureOtherTextSize = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_textSize, loadFailureOtherTextSize
            )
            loadFailureOtherTextColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_other_textColor
            ) ?: loadFailureOtherTextColor

            loadFailureNetworkIconWidth = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_icon_width, loadFailureNetworkIconWidth
            )
            loadFailureNetworkIconHeight = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_icon_height, loadFailureNetworkIconHeight
            )
            loadFailureNetworkIconDrawable = getDrawable(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_icon_src
            )
            loadFailureNetworkIconTintColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_icon_tint
            ) ?: loadFailureNetworkIconTintColor
            loadFailureNetworkText = getText(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_text
            ) ?: ""
            loadFailureNetworkTextSize = getDimensionPixelSize(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_textSize, loadFailureNetworkTextSize
            )
            loadFailureNetworkTextColor = getColorStateList(
                R.styleable.CcLoadingLayoutWidget_cc_state_failure_network_textColor
            ) ?: loadFailureNetworkTextColor
        } finally {
            // The TypedArray is recycled in finally, so it is returned to the pool even if reading
            // one attribute throws.
            recycle()
        }
    }

    init {
        // Attributes are read in the init block, after all property initialisers have run. This
        // means every getter above falls back to the dp/sp defaults rather than to uninitialised
        // values.
        parseAttrs(attrs)
    }

    override fun layoutId(): Int = R.layout.cc_widget_loading_layout_widget

    override fun initView() {
        super.initView()

        contentContainer = findViewById(R.id.cc_content_container)
        loadingStateContainer = findViewById(R.id.cc_loading_state_container)

        loadingContainer = findViewById(R.id.cc_loading_container)
        loadingTextView = findViewById(R.id.cc_loading_text_view)
        loadingImageView = findViewById(R.id.cc_loading_image_view)

        loadRetryContainer = findViewById(R.id.cc_retry_container)
        loadRetryTextView = findViewById(R.id.cc_retry_text_view)
        loadRetryImageView = findViewById(R.id.cc_retry_image_view)

        loadEmptyContainer = findViewById(R.id.cc_empty_container)
        loadEmptyTextView = findViewById(R.id.cc_empty_text_view)
        loadEmptyImageView = findViewById(R.id.cc_empty_image_view)

        // This must run after the containers are looked up, because moving the child needs
        // contentContainer to be initialised.
        moveContentView()
    }

    override fun initData() {
        super.initData()

        // This uses the default of -1, so with no attribute set the state views are centred. Zero
        // or any positive value pins them to the top, with that many pixels of top padding. For
        // example, 0dp puts them flush with the top edge.
        if (stateContainerMarginTop < 0) {
            loadingContainer.gravity = Gravity.CENTER
            loadRetryContainer.gravity = Gravity.CENTER
            loadEmptyContainer.gravity = Gravity.CENTER
        } else {
            loadingContainer.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            loadRetryContainer.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            loadEmptyContainer.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

            loadingContainer.setPaddingTop(stateContainerMarginTop)
            loadRetryContainer.setPaddingTop(stateContainerMarginTop)
            loadEmptyContainer.setPaddingTop(stateContainerMarginTop)
        }

        // These write the XML-derived defaults into the views once. The failure view starts with
        // the non-network variant, and showLoadFailure overwrites it for the error type actually
        // passed in.
        applyLoadingViewData()
        applyLoadRetryViewData(false)
        applyLoadEmptyViewData()
    }

    /**
     * <cn>显示加载中视图</cn>
     * <en>Show loading view</en>
     */
    fun showLoading() {
        // Every state switch starts here. It stops the loading rotation and drops the previous
        // click listeners, so a retry callback from an earlier failure cannot fire in the new
        // state.
        clearOldResource()

        contentContainer.isVisible = false
        loadingStateContainer.isVisible = true

        loadingContainer.isVisible = true
        loadRetryContainer.isVisible = false
        loadEmptyContainer.isVisible = false

        // The rotation is started on every showLoading call. clearOldResource clears any previous
        // animation first, so the animations do not stack.
        AnimationUtils.rotate(loadingImageView, duration = 500L)
    }

    /**
     * <cn>使用动态数据显示加载中视图</cn>
     * <en>Show loading view with dynamic data</en>
     *
     * @param stateModel
     *      <cn>加载中动态数据</cn>
     *      <en>Load dynamic data</en>
     */
    fun showLoadingWithData(stateModel: CcLoadingLayoutStateModel) {
        // The dynamic values are applied after the defaults and override them. They are not
        // restored on later plain showLoading calls, so the loading view keeps the last model's
        // icon and text.
        showLoading()

        // An icon resource is applied first, and a drawable from the model then replaces it. When
        // both are set, the drawable wins.
        if (stateModel.isValidateIcon) {
            loadingImageView.setImageResource(stateModel.getStateIcon())
        }

        if (stateModel.stateIconDrawable != null) {
            loadingImageView.setImageDrawable(stateModel.stateIconDrawable)
        }

        // A tint is only set when the model has one. A tint applied earlier to this image view is
        // otherwise left in place.
        if (stateModel.stateIconTintColor != null) {
            loadingImageView.imageTintList =
                ColorStateList.valueOf(stateModel.stateIconTintColor!!)
        }

        loadingTextView.text = stateModel.getStateText()
        // Unlike the XML path, this size goes through the plain textSize setter, which uses sp
        // units. Pixel values from the model would be scaled.
        loadingTextView.textSize = stateModel.getStateTextSize().toFloat()
        loadingTextView.setTextColor(stateModel.getStateTextColor())
    }

    /**
     * <cn>显示为空视图</cn>
     * <en>Show as blank view</en>
     */
    fun showLoadEmpty() {
        clearOldResource()

        contentContainer.isVisible = false
        loadingStateContainer.isVisible = true

        loadingContainer.isVisible = false
        loadRetryContainer.isVisible = false
        loadEmptyContainer.isVisible = true
    }

    /**
     * <cn>使用动态数据显示为空视图</cn>
     * <en>Show as blank view with dynamic data</en>
     *
     * @param stateModel
     *      The status model determines what data to display.
     *      <cn>状态模型在确定显示的什么数据</cn>
     *      <en>The status model determines what data to display.</en>
     */
    fun showLoadEmptyWithData(stateModel: CcLoadingLayoutStateModel) {
        showLoadEmpty()

        if (stateModel.isValidateIcon) {
            loadEmptyImageView.setImageResource(stateModel.getStateIcon())
        }

        if (stateModel.stateIconDrawable != null) {
            loadEmptyImageView.setImageDrawable(stateModel.stateIconDrawable)
        }

        if (stateModel.stateIconTintColor != null) {
            loadEmptyImageView.imageTintList =
                ColorStateList.valueOf(stateModel.stateIconTintColor!!)
        }

        loadEmptyTextView.text = stateModel.getStateText()
        loadEmptyTextView.textSize = stateModel.getStateTextSize().toFloat()
        loadEmptyTextView.setTextColor(stateModel.getStateTextColor())

        // The empty view is only clickable through this variant. Plain showLoadEmpty leaves no
        // listener, because clearOldResource has removed it.
        loadEmptyContainer.setOnClickListener {
            stateModel.onClickRetryListener?.invoke()
        }
    }

    /**
     * <cn>显示加载成功视图</cn>
     * <en>Show load success view</en>
     */
    fun showLoadSuccess() {
        // The content container becomes visible and the whole state container is hidden. The inner
        // state containers keep their last visibility until the next state call.
        clearOldResource()

        contentContainer.isVisible = true
        loadingStateContainer.isVisible = false
    }

    /**
     * <cn>显示加载失败</cn>
     * <en>Show load failure</en>
     *
     * @param isNetworkError
     *      <cn>是否是网络原因造成的加载失败</cn>
     *      <en>Whether the loading failure is caused by network reasons</en>
     * @param onClickRetryListener
     *      <cn>点击重试时的回调</cn>
     *      <en>Callback invoked when retry is clicked</en>
     */
    fun showLoadFailure(
        isNetworkError: Boolean, onClickRetryListener: (() -> Unit)? = null
    ) {
        clearOldResource()
        // The failure view is repopulated on every call, so switching between network and other
        // errors picks up the matching text and icon. A tint set by an earlier call is not cleared
        // when the new variant has none.
        applyLoadRetryViewData(isNetworkError)

        contentContainer.isVisible = false
        loadingStateContainer.isVisible = true

        loadingContainer.isVisible = false
        loadRetryContainer.isVisible = true
        loadEmptyContainer.isVisible = false

        // The listener is attached even when the callback is null. A click then does nothing
        // rather than propagating.
        loadRetryContainer.setOnClickListener {
            onClickRetryListener?.invoke()
        }
    }

    /**
     * <cn>使用动态数据显示加载失败</cn>
     * <en>Show load failure using dynamic data</en>
     *
     * @param isNetworkError
     *      <cn>是否是网络原因造成的加载失败</cn>
     *      <en>Whether the loading failure is caused by network reasons</en>
     * @param stateModel
     *      The status model determines what data to display.
     *      <cn>状态模型在确定显示的什么数据</cn>
     *      <en>The status model determines what data to display.</en>
     */
    fun showLoadFailureWithData(
        isNetworkError: Boolean, stateModel: CcLoadingLayoutStateModel
    ) {
        // Calling without a callback leaves a no-op listener, which is replaced below by the
        // model's retry callback.
        showLoadFailure(isNetworkError)

        if (stateModel.isValidateIcon) {
            loadRetryImageView.setImageResource(stateModel.getStateIcon())
        }

        if (stateModel.stateIconDrawable != null) {
            loadRetryImageView.setImageDrawable(stateModel.stateIconDrawable)
        }

        if (stateModel.stateIconTintColor != null) {
            loadRetryImageView.imageTintList =
                ColorStateList.valueOf(stateModel.stateIconTintColor!!)
        }

        loadRetryTextView.text = stateModel.getStateText()
        loadRetryTextView.textSize = stateModel.getStateTextSize().toFloat()
        loadRetryTextView.setTextColor(stateModel.getStateTextColor())

        loadRetryContainer.setOnClickListener {
            stateModel.onClickRetryListener?.invoke()
        }
    }

    /**
     * <cn>把内容布局子视图移动到另一个内容视图中</cn>
     * <en>Move the content layout subview to another content view</en>
     */
    private fun moveContentView() {
        if (childCount > 2) {
            // Two children are allowed because the widget's own inflated layout is already one
            // child. Any more than that means the caller supplied more than one content view.
            throw RuntimeException("最多只支持1个子View，Most only support one sub view")
        }
        // This walks the live child list while removing children from it. It stays correct only
        // while at most one child is moved, which the count check above guarantees.
        children.forEach { child ->
            if (child is FrameLayout && child.id == R.id.cc_loading_layout_widget) {
                // <cn>跳过控件自身加载的布局</cn>
                // <en>Skip the layout inflated by the widget itself.</en>
                return@forEach
            }

            val parentView = child.parent

            // The layout params are captured before the child is removed, so the XML width and
            // height are reused inside the content container. A child with no params falls back to
            // this widget's default params.
            var params = child.layoutParams
            if (params == null) {
                params = generateDefaultLayoutParams()
            }

            // The child is removed from its parent before it is added to the content container,
            // because a view that still has a parent cannot be added to another.
            if (parentView != null && parentView is ViewGroup) {
                parentView.removeView(child)
                contentContainer.addView(child, params)
            }
        }
    }

    /**
     * <cn>清理旧的资源</cn>
     * <en>Clean up old resources</en>
     */
    private fun clearOldResource() {
        // Only the loading icon is animated, so it is the only view whose animation needs
        // clearing.
        loadingImageView.clearAnimation()

        loadingContainer.setOnClickListener(null)
        loadRetryContainer.setOnClickListener(null)
        loadEmptyContainer.setOnClickListener(null)
    }

    /**
     * <cn>应用加载中的视图数据</cn>
     * <en>Applies the loaded view data</en>
     */
    private fun applyLoadingViewData() {
        loadingTextView.text = loadingText
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize.toFloat())
        loadingTextView.setTextColor(loadingTextColor)

        // The icon is only resized when both dimensions are positive. A zero or negative width or
        // height leaves the layout's own size untouched.
        if (loadingIconWidth > 0 && loadingIconHeight > 0) {
            loadingImageView.resize(loadingIconWidth, loadingIconHeight)
        }

        if (loadingIconDrawable != null) {
            loadingImageView.setImageDrawable(loadingIconDrawable)
        } else {
            loadingImageView.setImageResource(R.drawable.cc_widget_loading_layout_loading)
        }

        // An existing tint is not cleared when none is configured. This only matters if the view
        // was tinted before this method ran.
        if (loadingIconTintColor != null) {
            loadingImageView.imageTintList = loadingIconTintColor
        }
    }

    /**
     * <cn>应用加载失败的视图数据</cn>
     * <en>Apply view data that failed to load</en>
     *
     * @param isNetworkError
     *      <cn>这个加载是不是网络原因造成的</cn>
     *      <en>Is this load caused by a network reason</en>
     */
    private fun applyLoadRetryViewData(isNetworkError: Boolean) {
        if (isNetworkError) {
            loadRetryTextView.text = loadFailureNetworkText
            loadRetryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadFailureNetworkTextSize.toFloat())
            loadRetryTextView.setTextColor(loadFailureNetworkTextColor)

            // Same rule as for the loading icon: the icon is only resized when both sizes are
            // above zero. The demo's 0dp values keep the layout size.
            if (loadFailureNetworkIconWidth > 0 && loadFailureNetworkIconHeight > 0) {
                loadRetryImageView.resize(loadFailureNetworkIconWidth, loadFailureNetworkIconHeight)
            }

            if (loadFailureNetworkIconDrawable != null) {
                loadRetryImageView.setImageDrawable(loadFailureNetworkIconDrawable)
            } else {
                loadRetryImageView.setImageResource(R.drawable.cc_widget_loading_layout_failure_network)
            }

            // Both failure variants share one image view, so a tint from one variant persists into
            // the other when the other has none configured.
            if (loadFailureNetworkIconTintColor != null) {
                loadRetryImageView.imageTintList =
                    loadFailureNetworkIconTintColor
            }
        } else {
            loadRetryTextView.text = loadFailureOtherText
            loadRetryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadFailureOtherTextSize.toFloat())
            loadRetryTextView.setTextColor(loadFailureOtherTextColor)

            if (loadFailureOtherIconWidth > 0 && loadFailureOtherIconHeight > 0) {
                loadRetryImageView.resize(loadFailureOtherIconWidth, loadFailureOtherIconHeight)
            }

            if (loadFailureOtherIconDrawable != null) {
                loadRetryImageView.setImageDrawable(loadFailureOtherIconDrawable)
            } else {
                loadRetryImageView.setImageResource(R.drawable.cc_widget_loading_layout_failure_other)
            }

            if (loadFailureOtherIconTintColor != null) {
                loadRetryImageView.imageTintList =
                    loadFailureOtherIconTintColor
            }
        }
    }

    /**
     * <cn>应用为空视图数据</cn>
     * <en>Apply to the blank view data</en>
     */
    private fun applyLoadEmptyViewData() {
        loadEmptyTextView.text = loadEmptyText
        loadEmptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadEmptyTextSize.toFloat())
        loadEmptyTextView.setTextColor(loadEmptyTextColor)

        // The empty icon keeps its layout size unless both configured dimensions are positive.
        if (loadEmptyIconWidth > 0 && loadEmptyIconHeight > 0) {
            loadEmptyImageView.resize(loadEmptyIconWidth, loadEmptyIconHeight)
        }

        if (loadEmptyIconDrawable != null) {
            loadEmptyImageView.setImageDrawable(loadEmptyIconDrawable)
        } else {
            loadEmptyImageView.setImageResource(R.drawable.cc_widget_loading_layout_success_empty)
        }

        if (loadEmptyIconTintColor != null) {
            loadEmptyImageView.imageTintList =
                loadEmptyIconTintColor
        }
    }
}
