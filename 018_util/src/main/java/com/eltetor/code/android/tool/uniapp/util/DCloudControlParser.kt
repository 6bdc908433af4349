/*
 * Reads the uniapp engine control XML from assets and scans it with a namespace-aware pull parser
 * for the appid attribute of an app element. A missing or empty file, a parse error or an absent
 * attribute all give an empty string, so callers cannot tell a failure from a file without an
 * appid.
 */
package com.eltetor.code.android.tool.uniapp.util

import android.content.Context

import com.eltetor.code.android.tool.storage.AssetsUtils

import java.io.StringReader

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * 获取内置引擎 dcloud_control.xml 内的 appid
 */
object DCloudControlParser {

    /**
     * uniapp 内置引擎配置文件 xml 所在路径，位于 assets 目录下
     */
    private const val PATH = "data/dcloud_control.xml"
    private const val TAG_APP = "app"
    private const val TAG_APP_ID = "appid"

    /**
     * 解析 xml 获取 appid
     */
    fun getAppId(context: Context): String {
        val xmlData = AssetsUtils.readAssets2String(context, PATH)
        // Covers both an unreadable asset (null) and an empty file, so parsing is skipped.
        if (xmlData.isNullOrEmpty()) {
            return ""
        }

        // This is only set when an app tag carries appid; if several do, the last one wins because
        // the loop never exits early.
        var uniAppId = ""

        // Any exception is swallowed, and whatever appid was found before it is returned.
        try {
            val factory = XmlPullParserFactory.newInstance().also {
                it.isNamespaceAware = true
            }
            val xpp = factory.newPullParser()

            // use closes the reader even when setInput or next throws.
            StringReader(xmlData).use {
                xpp.setInput(it)

                var eventType = xpp.eventType


                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // <app
                        if (TAG_APP == xpp.name) {
                            val attributeCount = xpp.attributeCount


                            if (attributeCount > 0) {
                                for (index in 0 until xpp.attributeCount) {
                                    if (TAG_APP_ID == xpp.getAttributeName(index)) {
                                        uniAppId = xpp.getAttributeValue(index)
                                    }

                                }
                            }


                        }
                    }


                    eventType = xpp.next()
                }


            }
        } catch (e: Exception) {
        }

        return uniAppId
    }
}
