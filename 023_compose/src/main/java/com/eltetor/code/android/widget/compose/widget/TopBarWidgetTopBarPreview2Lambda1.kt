/*
 * Preview of MTUITopAppBar titled with the app name, using the default back navigation icon and
 * its default description. The icon is tinted black, and the navigation click handler does
 * nothing.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.eltetor.code.android.widget.compose.R

@Composable
@Preview(showSystemUi = true)
fun TopBarPreview2() {
    MTUITopAppBar(
        content = MTUITopAppBarDefaults.MTUITopAppBarContent(
            title = stringResource(id = R.string.app_name),
            navigationIconVector = MTUITopAppBarDefaults.AppBackNavigationIconVector,
        ),
        critical = MTUITopAppBarCritical(
            navigationIconDescription = MTUITopAppBarDefaults.AppBackNavigationIconDescription,
            navigationIconTint = Color.Black,
        ),
        callback = MTUITopAppBarDefaults.MTUITopAppBarCallback(onNavigationIconClick = { }),
        modifier = Modifier,
    )
}
