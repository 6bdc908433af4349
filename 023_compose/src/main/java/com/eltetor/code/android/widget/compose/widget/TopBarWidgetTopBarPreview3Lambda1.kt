/*
 * Preview of MTUITopAppBar that differs from the default back-icon preview in two ways. It uses
 * the rounded ArrowBack vector instead of the default navigation icon, and it centers the title.
 * The tint is black, and the navigation click does nothing.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.eltetor.code.android.widget.compose.R

@Composable
@Preview(showSystemUi = true)
fun TopBarPreview3() {
    MTUITopAppBar(
        content = MTUITopAppBarDefaults.MTUITopAppBarContent(
            title = stringResource(id = R.string.app_name),
            navigationIconVector = Icons.Rounded.ArrowBack,
        ),
        critical = MTUITopAppBarCritical(
            navigationIconDescription = MTUITopAppBarDefaults.AppBackNavigationIconDescription,
            navigationIconTint = Color.Black,
            centerTitle = true,
        ),
        callback = MTUITopAppBarDefaults.MTUITopAppBarCallback(onNavigationIconClick = { }),
        modifier = Modifier,
    )
}
