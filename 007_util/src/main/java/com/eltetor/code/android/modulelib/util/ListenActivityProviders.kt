/*
 * Starts an ExtraTransActivity with a delegate and passes the caller either a result request or
 * the started activity once it is ready. Delegates live in two shared maps keyed by the string
 * form of the callback's hashCode. Each async method reuses or creates the delegate for its key,
 * starts the activity and polls every 10 ms on the main thread. When the delegate exposes what is
 * needed, it disposes the poll and invokes the callback exactly once. The synchronous
 * listenActivityResult variants instead go through ListenActivityResultFragment.holderFragmentFor.
 */
package com.eltetor.code.android.modulelib.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.tool.app.ExtraTransActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

object ListenActivityProviders {

    @JvmStatic
    internal var delegateMap: HashMap<String, ListenActivityResultDelegate> =
        HashMap<String, ListenActivityResultDelegate>()

    /**
     * ListenActivityPermissionDelegate writes its activity into its own entry here and removes
     * that entry when released.
     */
    @JvmStatic
    internal var permissionMap: HashMap<String, ListenActivityPermissionDelegate> =
        HashMap<String, ListenActivityPermissionDelegate>()

    fun listenActivityResult(fragment: Fragment): ListenActivityResultRequest {
        return ListenActivityResultFragment.holderFragmentFor(fragment)
    }

    fun listenActivityResult(activity: FragmentActivity): ListenActivityResultRequest {
        return ListenActivityResultFragment.holderFragmentFor(activity)
    }

    fun listenActivityResultAsync(
        activity: FragmentActivity,
        callback: (res: Result<ListenActivityResultRequest>) -> Unit
    ) {
        // Passing the same callback object twice gives the same key, so the second call reuses the
        // existing delegate instead of creating one.
        val delegateKey = callback.hashCode().toString()
        ModuleLogUtils.injectFragmentLog("listenActivityResultAsync delegateKey is $delegateKey")
        if (null == delegateMap[delegateKey]) {
            delegateMap[delegateKey] = ListenActivityResultDelegate(delegateKey)
        }
        ExtraTransActivity.start(activity, delegate = delegateMap[delegateKey])
        // Poll until the delegate has its request ready, then deliver it once
        var subscribe: Disposable? = null
        // The first tick comes at 0 ms and is handled on the main thread. When this method runs on
        // the main thread, subscribe is assigned before that tick is processed, so dispose reaches
        // the real subscription.
        subscribe = Observable.interval(0, 10, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { null != delegateMap[delegateKey]?.request }
            .subscribe({
                subscribe?.dispose()
                // The filter, running on the same main-thread tick, just saw a non-null request,
                // and the !! reads that value.
                callback.invoke(Result.success(delegateMap[delegateKey]?.request!!))
            }, {
                subscribe?.dispose()
                callback.invoke(Result.failure(it))
            })
    }

    fun listenActivityPermissionAsync(
        activity: FragmentActivity,
        callback: (res: Result<FragmentActivity>) -> Unit
    ) {
        val delegateKey = callback.hashCode().toString()
        ModuleLogUtils.injectFragmentLog("listenActivityPermissionAsync delegateKey is $delegateKey")
        if (null == permissionMap[delegateKey]) {
            permissionMap[delegateKey] = ListenActivityPermissionDelegate(delegateKey)
        }
        ExtraTransActivity.start(activity, delegate = permissionMap[delegateKey])
        // Poll until the transparent activity has been created, then deliver it once
        var subscribe: Disposable? = null
        // Ticks pass the filter only while the weak reference still yields a live activity. After
        // release, the entry is gone and the filter returns false.
        subscribe = Observable.interval(0, 10, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { null != permissionMap[delegateKey]?.activityRef?.get() }
            .subscribe({
                subscribe?.dispose()
                // The callback receives the started activity, not the one passed in. It remains
                // reachable through the map until one of the delegate's release callbacks runs.
                callback.invoke(Result.success(permissionMap[delegateKey]?.activityRef?.get()!!))
            }, {
                subscribe?.dispose()
                callback.invoke(Result.failure(it))
            })
    }

}
