/*
 * Runs a seconds countdown on a text view. startCountDown disables the view and updates its text
 * on each main-thread tick. On completion or error it re-enables the view and sets the matching
 * text.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.util.AttributeSet
import com.eltetor.code.android.widget.common.basic.CcTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 倒计时文本: 计时期间不可点击, 每秒显示剩余秒数, 结束后恢复可点击
 */
open class CcCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CcTextView(context, attrs, defStyleAttr) {

    /**
     * @param countDownTick 剩余秒数对应的文本, 为空时显示 "Ns"
     */
    fun startCountDown(
        countDownTime: Long,
        startText: String,
        errorText: String,
        completeText: String,
        countDownTick: ((time: Long) -> String)?,
        countDownComplete: () -> Unit
    ): Disposable {
        text = startText
        // The view stays disabled until the completion or error branch runs; disposing the
        // returned Disposable before then prevents both branches.
        isEnabled = false
        // With countDownTime 3, the ticks show 2s and then 1s, the third tick reaches 0 and writes
        // nothing, and completion shows completeText. With 0, the countdown completes at once
        // without a tick.
        var left = countDownTime
        // One timer a second, each scheduled on the main thread after the previous one fired.
        return Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .repeat(countDownTime)
            .subscribe({
                left--
                if (left > 0) text = countDownTick?.invoke(left) ?: "${left}s"
            }, {
                text = errorText
                isEnabled = true
            }, {
                text = completeText
                isEnabled = true
                countDownComplete()
            })
    }
}
