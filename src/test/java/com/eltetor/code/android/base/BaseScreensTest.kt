/*
 * Runs Robolectric tests for the base screen classes, each through a minimal subclass. They cover
 * a binding activity and its hook order, a keyboard-aware activity, a dialog fragment, Compose
 * activity and fragment hosts, and back handling by a fragment. Each test builds its own activity
 * with setup(), idles the main looper where work is posted, and then asserts on the resulting
 * views and state.
 */
package com.eltetor.code.android.base

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.base.binding.feature.SupportKeyboardActivity
import com.eltetor.code.android.base.common.BaseDialogFragment
import com.eltetor.code.android.base.contract.IAppKilled
import com.eltetor.code.android.base.contract.IBackPressed
import com.eltetor.code.android.base.util.AppKilledUtils
import com.eltetor.code.android.base.util.InputWidgetUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.eltetor.code.android.base.compose.BaseActivity as ComposeActivity
import com.eltetor.code.android.base.compose.BaseFragment as ComposeFragment

/** A binding of the shape ViewBinding classes have: static inflate methods. */
class TitleBinding private constructor(private val root: FrameLayout, val title: TextView) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * The one-argument form creates a detached root, like inflating with no parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TitleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TitleBinding {
            // Builds the view tree in code: a FrameLayout root holding a single TextView.
            val root = FrameLayout(inflater.context)
            val title = TextView(inflater.context).also { root.addView(it) }
            // Attaches only when asked to and given a parent.
            if (attachToParent) parent?.addView(root)
            return TitleBinding(root, title)
        }
    }
}

/**
 * Adds a generic layer, so BaseActivity's type argument reaches the concrete activity through an
 * intermediate superclass.
 */
abstract class TitledActivity<VB : ViewBinding> : BaseActivity<VB>()

class TitleActivity : TitledActivity<TitleBinding>(), IAppKilled {
    /**
     * Records the order in which BaseActivity calls the three hooks.
     */
    val hooks = mutableListOf<String>()
    override fun initView() { hooks += "initView"; mBinding.title.text = "Title" }
    override fun initData() { hooks += "initData" }
    override fun initViewEvents() { hooks += "initViewEvents" }
    /**
     * Exposes mBinding so the test can compare its views.
     */
    fun binding() = mBinding
}

class KeyboardActivity : SupportKeyboardActivity<TitleBinding>() {
    lateinit var input: EditText
    override fun initView() {
        input = EditText(this)
        // The root is typed View, hence the cast. The 200 x 100 px EditText sits at the top-left,
        // so (50, 50) falls inside it and (300, 300) outside.
        mBinding.root.let { it as FrameLayout }.addView(input, FrameLayout.LayoutParams(200, 100))
    }
}

class ConfirmDialog : BaseDialogFragment() {
    val hooks = mutableListOf<String>()
    override fun layoutId(): Int = 0
    /**
     * layoutId returns 0 and this view is supplied instead; the test expects it as the dialog's
     * view.
     */
    override fun layout(): View = TextView(requireContext()).apply { text = "Sure?" }
    override fun initView(view: View) { hooks += "initView" }
    override fun initializeDataOnlyOnce() { hooks += "once" }
}

class GreetingActivity : ComposeActivity() {
    /**
     * Set once Content is composed.
     */
    var composed = false
    @Composable
    override fun Content() {
        composed = true
        Text("Hello")
    }
}

class GreetingFragment : ComposeFragment() {
    /**
     * Counts compositions of Content.
     */
    var composed = 0
    @Composable
    override fun Content() {
        composed++
        Text("Hello")
    }
}

class BackFragment : Fragment(), IBackPressed {
    var keep = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
    /**
     * true consumes the back press; false lets the activity handle it and finish.
     */
    override fun onBackPressed() = keep
}

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    @Test
    fun aShownFragmentThatTakesBackKeepsTheActivity() {
        val activity = Robolectric.buildActivity(TitleActivity::class.java).setup().get()
        val fragment = BackFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // With keep true, the fragment consumes the press and the activity stays.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        fragment.keep = false
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bindingActivityInflatesItsBindingAndRunsHooksInOrder() {
        // Clears the kill code first, so the check below starts from the killed state whatever
        // earlier tests did.
        AppKilledUtils.resetAppKillCode()
        val activity = Robolectric.buildActivity(TitleActivity::class.java).setup().get()
        assertEquals(listOf("initView", "initData", "initViewEvents"), activity.hooks)
        assertSame(activity.binding().root, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("Title", activity.binding().title.text.toString())
        // Right after launch the app still counts as killed; only setKillCode from IAppKilled
        // clears it.
        assertTrue(AppKilledUtils.isAppKilled())
        activity.setKillCode()
        assertFalse(AppKilledUtils.isAppKilled())
    }

    @Test
    fun dialogShowsItsLayoutAndDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ConfirmDialog()
        dialog.show(activity.supportFragmentManager, "confirm")
        // show commits its transaction asynchronously, so the looper must run before the dialog
        // exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("Sure?", (dialog.requireView() as TextView).text.toString())
        assertEquals(listOf("initView", "once"), dialog.hooks)
        // finish comes from BaseDialogFragment; the idle lets its removal commit before the tag
        // lookup.
        dialog.finish()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("confirm"))
    }

    @Test
    fun composeScreensShowTheirContent() {
        val activity = Robolectric.buildActivity(GreetingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ComposeView)
        assertTrue(activity.composed)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = GreetingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.requireView() is ComposeView)
        assertTrue(fragment.composed > 0)
        // The view is made once and reused when the fragment's view is rebuilt.
        val view = fragment.requireView()
        // Detach and then attach run onDestroyView and onCreateView again.
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertSame(view, fragment.requireView())
    }

    @Test
    fun touchOutsideAnInputHidesTheKeyboard() {
        val activity = Robolectric.buildActivity(KeyboardActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // obtain takes down time, event time, action, x, y and meta state; both events are
        // presses.
        val inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0)
        val outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 300f, 0)
        assertFalse(InputWidgetUtils.isShouldHideKeyboard(activity.input, inside))
        assertTrue(InputWidgetUtils.isShouldHideKeyboard(activity.input, outside))
        assertFalse(InputWidgetUtils.isShouldHideKeyboard(activity.input.parent as View, outside))
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown first so the hide below has a visible keyboard to act on.
        imm.showSoftInput(activity.input, 0)
        InputWidgetUtils.hideKeyboard(activity, activity.input.windowToken)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
