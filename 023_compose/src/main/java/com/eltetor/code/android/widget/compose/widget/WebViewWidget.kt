/*
 * Creates a WebView that survives recomposition and ties it to the host lifecycle. An observer
 * forwards resume and pause to the WebView and destroys it on ON_DESTROY. A DisposableEffect keeps
 * the observer registered only while the caller is in composition.
 */
package com.eltetor.code.android.widget.compose.widget

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun rememberWebViewWithLifecycle(): WebView {
    val context = LocalContext.current
    // One WebView per composition slot, built from the current context.
    val webView = remember {
        WebView(context)
    }

    val webViewLifecycleObserver = rememberWithWebViewLifecycleObserver(webView)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so a new owner removes the observer from the old one before adding it to
    // the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(webViewLifecycleObserver)
        onDispose {
            lifecycle.removeObserver(webViewLifecycleObserver)
        }
    }

    return webView
}

@Composable
private fun rememberWithWebViewLifecycleObserver(webView: WebView): LifecycleEventObserver = remember(webView) {
    LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> webView.onResume()
            Lifecycle.Event.ON_PAUSE -> webView.onPause()
            // The remembered WebView is unusable after this point.
            Lifecycle.Event.ON_DESTROY -> webView.destroy()
            else -> Unit
        }
    }
}
