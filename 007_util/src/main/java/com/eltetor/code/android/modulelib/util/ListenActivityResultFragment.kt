/*
 * Provides a retained fragment with no view, at most one per FragmentManager under HOLDER_TAG,
 * that starts activities for result and maps each request code to a callback. The companion looks
 * the fragment up by tag and adds it synchronously only when it is absent, so repeated calls for
 * the same activity or parent fragment share one instance. startActivity stores the callback and
 * then launches. onActivityResult removes the stored entry and invokes it.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.Random

/**
 * Desc 监听 activity onActivityResult 的持有 fragment
 *
 * fragment 在 ResultActivityDelegate 创建时获取或添加
 */
internal class ListenActivityResultFragment : Fragment(), ListenActivityResultRequest {

    companion object {
        private const val HOLDER_TAG = "ListenActivityResultFragmentTag"

        /**
         * Find-or-create: the tag lookup returns null when no holder exists, and only then is a
         * new one added.
         */
        private fun holderFragmentFor(fm: FragmentManager): ListenActivityResultFragment {
            val fragment = findHolderFragment(fm)
            return fragment ?: createHolderFragment(fm)
        }

        private fun createHolderFragment(fragmentManager: FragmentManager): ListenActivityResultFragment {
            val fragment = ListenActivityResultFragment()
            // Committing now rather than asynchronously means a later findFragmentByTag already
            // sees this fragment, which keeps duplicates from being added; allowing state loss
            // lets the add run after state has been saved.
            fragmentManager.beginTransaction().add(fragment, HOLDER_TAG).commitNowAllowingStateLoss()
            fragmentManager.executePendingTransactions()
            return fragment
        }

        private fun findHolderFragment(manager: FragmentManager): ListenActivityResultFragment? {
            // Throws IllegalStateException instead of touching a destroyed manager.
            check(!manager.isDestroyed) { "Can't access FragmentManager from onDestroy" }
            val fragmentByTag = manager.findFragmentByTag(HOLDER_TAG)
            // The nullable type check also matches null, so a missing tag returns null, and only a
            // different fragment class under HOLDER_TAG throws.
            if (fragmentByTag is ListenActivityResultFragment?) {
                return fragmentByTag
            }
            throw IllegalStateException("Unexpected fragment instance was returned by HOLDER_TAG")
        }

        fun holderFragmentFor(activity: FragmentActivity): ListenActivityResultRequest {
            return holderFragmentFor(activity.supportFragmentManager)
        }

        fun holderFragmentFor(fragment: Fragment): ListenActivityResultRequest {
            return holderFragmentFor(fragment.childFragmentManager)
        }
    }

    /**
     * Keys are request codes; an entry lives from startActivity until the matching result arrives.
     */
    private val mCallBackMap = SparseArray<OnActivityResultCallBack>()
    private val mCodeGenerator = Random()

    /**
     * 产生 0 <= requestCode < 2^16 - 1，与已有 requestCode 冲突时最多重试 10 次
     */
    private fun makeRequestCode(): Int {
        var rc: Int
        var i = 0
        do {
            // The bound 0b1111111111111111 is 65535 and exclusive, so codes run from 0 to 65534.
            rc = mCodeGenerator.nextInt(0b1111111111111111)
            i++
        } while (mCallBackMap.indexOfKey(rc) >= 0 && i < 10)
        return rc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its callback map, across configuration changes, so pending
        // callbacks still get their results.
        retainInstance = true
        ModuleLogUtils.injectFragmentLog(
            "$this, ListenActivityResultFragment onCreate. activity is ${requireActivity()}"
        )
    }

    override fun startActivity(
        intent: Intent,
        requestCode: Int,
        callBack: OnActivityResultCallBack
    ) {
        // Stored before launching so the callback is present when the result returns; putting a
        // code that is already in use replaces the earlier callback.
        mCallBackMap.put(requestCode, callBack)
        startActivityForResult(intent, requestCode)

        ModuleLogUtils.injectFragmentLog(
            "$this, ListenActivityResultFragment startActivity. " +
                    "requestCode is $requestCode, callBack is $callBack"
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callBack = mCallBackMap.get(requestCode)
        ModuleLogUtils.injectFragmentLog(
            "$this, ListenActivityResultFragment onActivityResult. " +
                    "requestCode is $requestCode, callBack is $callBack"
        )
        // Removed before invoking, so each callback runs at most once; an unknown code gets null
        // from the map and is ignored.
        mCallBackMap.remove(requestCode)
        if (callBack != null) {
            callBack.onActivityResult(resultCode, data)
        }
    }
}
