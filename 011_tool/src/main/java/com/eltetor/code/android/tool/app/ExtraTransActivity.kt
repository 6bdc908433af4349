/*
 * A FragmentActivity that hands its creation, destruction, activity results, touches and
 * permission results to a delegate passed in the launching Intent. start serializes the delegate
 * into an extra and onCreate reads it back. Every later hook does nothing when the delegate is
 * missing. Work belongs in the open hooks of an ExtraTransActivityDelegate subclass.
 */
package com.eltetor.code.android.tool.app

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

/**
 * 透明的中转Activity: 生命周期、结果、触摸与权限回调交给随Intent传入的 [ExtraTransActivityDelegate]
 */
class ExtraTransActivity : FragmentActivity() {

    private var delegate: ExtraTransActivityDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The object read here is a deserialized copy of what start put in, so later changes to
        // the caller's instance are not seen. A missing or wrongly typed extra gives null.
        @Suppress("DEPRECATION")
        delegate = intent.getSerializableExtra(EXTRA_DELEGATE) as? ExtraTransActivityDelegate
        delegate?.dispatchCreated(this, savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate sees destruction before the superclass tears the activity down.
        delegate?.onDestroy(this)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A true from the delegate skips normal dispatch; false, or no delegate, falls through to
        // super.
        return delegate?.dispatchTouchEvent(this, ev) == true || super.dispatchTouchEvent(ev)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        delegate?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    companion object {
        private const val EXTRA_DELEGATE = "extra_trans_activity_delegate"

        fun start(activity: FragmentActivity, delegate: ExtraTransActivityDelegate?) {
            val intent = Intent(activity, ExtraTransActivity::class.java)
            delegate?.let { intent.putExtra(EXTRA_DELEGATE, it) }
            activity.startActivity(intent)
        }
    }
}

/**
 * [ExtraTransActivity] 的回调, 随Intent序列化传递; 不可序列化的字段需标注 @Transient
 */
abstract class ExtraTransActivityDelegate : Serializable {

    protected open fun onCreated(activity: ExtraTransActivity, savedInstanceState: Bundle?) {}

    open fun onDestroy(activity: ExtraTransActivity) {}

    open fun onActivityResult(activity: ExtraTransActivity, requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * 返回true时消费该事件
     */
    open fun dispatchTouchEvent(activity: ExtraTransActivity, ev: MotionEvent?): Boolean = false

    open fun onRequestPermissionsResult(
        activity: ExtraTransActivity,
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {}

    /**
     * onCreated is protected, so this internal bridge lets ExtraTransActivity call it within the
     * module.
     */
    internal fun dispatchCreated(activity: ExtraTransActivity, savedInstanceState: Bundle?) =
        onCreated(activity, savedInstanceState)
}
