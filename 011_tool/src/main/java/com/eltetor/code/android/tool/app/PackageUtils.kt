/*
 * Reads the app's own package name, version name and version code from PackageManager, and hashes
 * its signing certificate into a hex string. Each getter calls getPackageInfo for the application
 * context's package and returns a fallback ("" or 0) when that call throws. getSignatureString
 * reuses getAppPackageName, and getFormatAppVersionName passes getAppVersionName into
 * formatAppVersion. On API 28 and later the newer fields (longVersionCode, signingInfo) are read;
 * otherwise the older ones are used.
 */
package com.eltetor.code.android.tool.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import java.security.MessageDigest
import java.util.Locale

/**
 * 应用包信息工具类
 */
object PackageUtils {

    /**
     * 取应用包名
     */
    fun getAppPackageName(ctx: Context): String {
        val pm: PackageManager = ctx.applicationContext.packageManager
        // An empty string is returned if the lookup throws; flag 0 is enough because only basic
        // fields are read.
        var packageName = ""
        try {
            packageName = pm.getPackageInfo(ctx.applicationContext.packageName, 0).packageName
        } catch (ex: Exception) {
        }

        return packageName
    }

    /**
     * 取应用版本名称
     */
    fun getAppVersionName(ctx: Context): String {
        val pm: PackageManager = ctx.applicationContext.packageManager
        var versionName = ""
        try {
            versionName = pm.getPackageInfo(ctx.applicationContext.packageName, 0).versionName
        } catch (ex: Exception) {
        }

        return versionName
    }

    /**
     * 取应用版本号
     */
    fun getAppVersionCode(ctx: Context): Long {
        val pm: PackageManager = ctx.applicationContext.packageManager
        var versionCode = 0L
        try {
            // longVersionCode exists only from API 28 (P); earlier releases give the int
            // versionCode, which is widened to Long. Any failure leaves 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode =
                    pm.getPackageInfo(ctx.applicationContext.packageName, 0).longVersionCode
            } else {
                versionCode =
                    pm.getPackageInfo(ctx.applicationContext.packageName, 0).versionCode.toLong()
            }
        } catch (ex: Exception) {
        }
        return versionCode
    }

    /**
     * 获取签名证书
     *
     * @param algorithm 算法，可以为SHA，MD5
     * @param format    拼接格式
     */
    fun getSignatureString(ctx: Context, algorithm: String, format: String = ""): String {
        try {
            val pkgName = getAppPackageName(ctx)
            /** 签名信息  */
            val sig: ByteArray

            // From API 28 the first entry of the signing-certificate history is hashed; before
            // that, the first entry of the signatures array is hashed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pkgInfo = ctx.packageManager.getPackageInfo(
                    pkgName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                sig = pkgInfo.signingInfo.signingCertificateHistory[0].toByteArray()
            } else {
                val pkgInfo = ctx.packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES)
                sig = pkgInfo.signatures[0].toByteArray()
            }
            // An unknown algorithm name makes getInstance throw, which lands in the catch and
            // yields an empty string.
            val msgDigest = MessageDigest.getInstance(algorithm)
            val pbKey = msgDigest.digest(sig)
            val sb = StringBuilder()
            for ((index, b) in pbKey.withIndex()) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes "ff" and
                // then "FF". A value of 10 gives "a", which is padded to "0A".
                val hex = Integer.toHexString(0xFF and b.toInt())
                val appendString = hex.uppercase(Locale.US)
                if (appendString.length == 1) {
                    sb.append("0")
                }
                sb.append(appendString)
                // format goes only between bytes, so a two-byte digest with ":" gives "AB:CD" with
                // no trailing separator.
                if (index < pbKey.size - 1) {
                    sb.append(format)
                }
            }
            return sb.toString()
        } catch (e: Exception) {
        }

        return ""
    }

    /**
     * 格式化显示app程序版本号，在版本号字符串前增加“V”
     */
    fun formatAppVersion(v: String): String {
        // Empty input, which getAppVersionName returns on failure, stays empty rather than
        // becoming "V".
        if (TextUtils.isEmpty(v)) {
            return ""
        }
        // The prefix check ignores case, so "v1.2" is returned unchanged while "1.2" becomes
        // "V1.2".
        return if (v.uppercase(Locale.ROOT).startsWith("V")) {
            v
        } else {
            "V$v"
        }
    }

    /**
     * 获取格式化的app版本名称
     */
    fun getFormatAppVersionName(ctx: Context): String {
        val version = getAppVersionName(ctx)
        return formatAppVersion(version)
    }
}
