/*
 * Holds the settings for three permission dialogs (request, explanation and settings): their
 * titles, messages and button texts, plus a gravity value; every field is nullable, and each text
 * defaults to an empty string.
 */
package com.eltetor.code.android.modulelib.util

/**
 * As a data class, copy() can change one text and keep the rest; nothing here checks the values,
 * so null or empty strings pass through as they are.
 */
data class PermissionAdaptStyle(
        val dlgGravity: Int? = 2,
        /** 申请权限对话框标题 */
        val requestTitle: String? = "",
        /** 申请权限对话框内容 */
        val requestMessage: String? = "",
        /** 申请权限对话框确定按钮文字 */
        val requestSureText: String? = "",
        /** 显示权限解释对话框标题 */
        val explainTitle: String? = "",
        /** 显示权限解释对话框取消按钮文字 */
        val explainCancelText: String? = "",
        /** 显示权限解释对话框确定按钮文字 */
        val explainSureText: String? = "",
        /** 显示设置对话框标题 */
        val settingsTitle: String? = "",
        /** 显示设置对话框内容 */
        val settingsMessage: String? = "",
        /** 显示设置对话框取消按钮文字 */
        val settingsCancelText: String? = "",
        /** 显示设置对话框确定按钮文字 */
        val settingsSureText: String? = ""
)
