/*
 * Material3 shape set handed to MaterialTheme: small and medium components get 4dp rounded
 * corners, large ones square corners.
 */
package com.eltetor.code.android.widget.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    medium = RoundedCornerShape(4.dp),

    small = RoundedCornerShape(4.dp),

    large = RoundedCornerShape(0.dp)
)
