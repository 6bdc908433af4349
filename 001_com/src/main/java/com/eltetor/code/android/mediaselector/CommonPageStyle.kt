/*
 * Holds the look of a media selector page: colors as hex strings, arrow image paths with tint
 * colors, and a button corner radius. Every property has a default, can be changed later and can
 * be null.
 */
package com.eltetor.code.android.mediaselector

/**
 * Being a data class, it compares by value and offers copy() for changing a few properties. The
 * two arrow paths default to empty strings rather than null.
 */
data class CommonPageStyle(
    var pagePrimaryColor: String? = "#1D1D20",
    var pageSecondaryColor: String? = "#1D1D20",
    var leftArrowPath: String? = "",
    var leftArrowTintColor: String? = "#FFFFFF",
    var rightArrowPath: String? = "",
    var rightArrowTintColor: String? = "#D8D8D8",
    var itemPrimaryColor: String? = "#1D1D20",

    var textPrimaryColor: String? = "#FFFFFF",
    var textSecondaryColor: String? = "#60FFFFFF",
    var textTertiaryColor: String? = "#30FFFFFF",

    var buttonPrimaryColor: String? = "#FF4700",
    var buttonSecondaryColor: String? = "#47474D",
    var buttonRadius: Float? = 8f,
    var checkedPrimaryColor: String? = "#FF4700",
    var checkedSecondaryColor: String? = "#FFFFFF",

    var placeholderColor: String? = "#EFEFEF",
)
