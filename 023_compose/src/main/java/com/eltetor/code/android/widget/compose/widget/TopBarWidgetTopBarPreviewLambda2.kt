/*
 * Minimal MTUITopAppBar preview that gives only the app-name title and a no-op navigation click.
 * The navigation icon vector and all critical settings fall back to their parameter defaults.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.eltetor.code.android.widget.compose.R

@Composable
@Preview(showSystemUi = true)
fun TopBarPreview() {
    MTUITopAppBar(
        content = MTUITopAppBarDefaults.MTUITopAppBarContent(
            title = stringResource(id = R.string.app_name),
        ),
        callback = MTUITopAppBarDefaults.MTUITopAppBarCallback(onNavigationIconClick = { }),
        modifier = Modifier,
    )
}
