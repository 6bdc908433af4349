package com.eltetor.code.android.widget.common

import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.widget.common.input.CcCaptchaEditWidget
import com.eltetor.code.android.widget.common.input.CcCommonEditWidget
import com.eltetor.code.android.widget.common.input.CcPasswordEditWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StateWidgetsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun <V : View> show(view: V): V {
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun loadingLayoutMovesThroughItsStates() {
        val layout = show(CcLoadingLayoutWidget(activity))
        val loading = layout.findViewById<View>(R.id.cc_loading_container)
        val empty = layout.findViewById<View>(R.id.cc_empty_container)
        val retry = layout.findViewById<View>(R.id.cc_retry_container)
        val content = layout.findViewById<View>(R.id.cc_content_container)
        layout.showLoading()
        assertTrue(loading.isShown)
        layout.showLoadEmpty()
        assertTrue(empty.isShown)
        assertFalse(loading.isShown)
        var retried = 0
        layout.showLoadFailure(isNetworkError = true) { retried++ }
        assertTrue(retry.isShown)
        retry.performClick()
        assertEquals(1, retried)
        layout.showLoadEmptyWithData(CcLoadingLayoutStateModel(stateText = "Nothing here") { retried++ })
        assertEquals("Nothing here", layout.findViewById<TextView>(R.id.cc_empty_text_view).text.toString())
        empty.performClick()
        assertEquals(2, retried)
        layout.showLoadSuccess()
        assertEquals(View.VISIBLE, content.visibility)
        assertFalse(empty.isShown)
    }

    @Test
    fun inputWidgetsClearToggleAndCountDown() {
        val common = show(CcCommonEditWidget(activity))
        val input = common.findViewById<EditText>(R.id.cc_et_input)
        val clear = common.findViewById<View>(R.id.cc_et_clear)
        input.requestFocus()
        common.setInput("hello", "name")
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", common.getInput().toString())
        assertEquals(View.GONE, clear.visibility)

        val password = show(CcPasswordEditWidget(activity))
        val secret = password.findViewById<EditText>(R.id.cc_et_input)
        val modes = mutableListOf<Boolean>()
        password.setClearTextChangeListener { modes += it }
        password.changeClearTextMode(false)
        assertTrue(secret.transformationMethod is PasswordTransformationMethod)
        password.findViewById<View>(R.id.cc_et_eye).performClick()
        assertTrue(secret.transformationMethod is HideReturnsTransformationMethod)
        assertEquals(listOf(false, true), modes)

        val captcha = show(CcCaptchaEditWidget(activity))
        val code = captcha.findViewById<CcCountDownView>(R.id.tv_captcha_code)
        var completed = false
        captcha.startCountDown(3, errorText = "retry", completeText = "Send again") { completed = true }
        assertEquals("3s", code.text.toString())
        assertFalse(code.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("2s", code.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("Send again", code.text.toString())
        assertTrue(code.isEnabled)
        assertTrue(completed)
    }
}
