/*
 * Turns a TextView's text into an RxJava stream. RxBinding's InitialValueObservable emits the
 * current text first. Then subscribeListener registers a TextWatcher that emits on every change
 * until disposal, which removes the watcher on the main thread.
 */
package com.eltetor.code.android.widget.common.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

/**
 * TextView 的文本变化: 订阅时先发出当前文本, 之后每次变化发出新文本
 */
internal class TextViewTextChangesObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {

    override val initialValue: CharSequence
        get() = view.text

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = Listener(view, observer)
        // onSubscribe comes before registration, so the observer holds the Disposable before the
        // first change can arrive.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // A change that arrives after dispose but before removal is dropped.
            if (!isDisposed) observer.onNext(s)
        }

        override fun afterTextChanged(s: Editable) {}

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
