package com.eltetor.code.android.filemanager.model

/**
 * 选择器的行为，与点击意见包含意图相关联
 */
enum class SelectorAction {

    //选择路径
    Path,

    //分享
    Share,

    //更多（弹出分享或打开文件选项）
    More

}
