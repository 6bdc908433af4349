/*
 * Sets up a loading dialog inside a composable: it shows LoadingDialog for the current state and
 * returns the state flow, so callers change the dialog by assigning the flow's value.
 */
package com.eltetor.code.android.widget.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.eltetor.code.android.widget.compose.widget.LoadingDialog
import kotlinx.coroutines.flow.MutableStateFlow

object LoadingDialogUtils {


    /**
     * Initial state, with type NONE and no message.
     */
    private val noneState = LoadingDialogData(loadingType = LoadingType.NONE)

    @Composable
    fun loadingDialog(): MutableStateFlow<LoadingDialogData> {
        // remember keeps one flow across recompositions, so values set by the caller are not reset
        // to noneState.
        val state = remember { MutableStateFlow(noneState) }
        val loadingState by state.collectAsState()
        LoadingDialog(data = loadingState)
        return state
    }


}
