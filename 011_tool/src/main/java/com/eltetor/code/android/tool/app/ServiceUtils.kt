/*
 * Checks, starts, stops and binds Android services. Overloads that take a class name resolve it
 * with Class.forName and delegate to the Class overload. The Class overload builds an explicit
 * Intent against the context from app() and delegates to the Intent overload, which makes the
 * platform call. Most failures are caught and logged through LogUtils.e, and startService(String)
 * prints the stack trace instead, so callers get false or nothing. unbindService and
 * getAllRunningServices do not catch. The two Context-taking methods at the end skip null
 * arguments and use the caller's context instead of app().
 */
package com.eltetor.code.android.tool.app

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import com.eltetor.code.android.tool.debug.LogUtils

/**
 * 工具类：[Service]
 */
object ServiceUtils {
    /**
     * 判断服务是否启动
     *
     * @param cls  是否启动的服务
     * @return 是否已启动
     */
    fun isServiceRunning(cls: Class<*>): Boolean {
        return isServiceRunning(cls.name)
    }

    /**
     * 判断服务是否启动
     *
     * @param className  是否启动的服务
     * @return 是否已启动
     */
    fun isServiceRunning(className: String): Boolean {
        try {
            val am = app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE asks for as many running services as the system returns. Matching
            // compares fully qualified class names, so cls.name from the Class overload lines up
            // with service.className.
            val info = am.getRunningServices(Int.MAX_VALUE)
            // A null list, an empty list and any exception all report false.
            if (info == null || info.size == 0) return false
            for (aInfo in info) {
                if (className == aInfo.service.className) {
                    return true
                }
            }
        } catch (ignore: Exception) {
        }
        return false
    }

    /**
     * 获取所有已经启动的服务
     *
     * @return 所有已经启动服务
     */
    fun getAllRunningServices(): Set<String>? {
        val am = app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = am.getRunningServices(Int.MAX_VALUE)
        val names: MutableSet<String> = HashSet()
        // A null or empty list gives null rather than an empty set; repeated class names collapse
        // because names is a set.
        if (info == null || info.size == 0) return null
        for (aInfo in info) {
            names.add(aInfo.service.className)
        }
        return names
    }

    /**
     * 启动服务
     *
     * @param className 要启动的服务
     */
    fun startService(className: String) {
        try {
            val c = Class.forName(className)
            startService(c)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 启动服务
     *
     * @param cls 要启动的服务
     */
    fun startService(cls: Class<*>) {
        startService(Intent(app(), cls))
    }

    /**
     * 启动服务
     *
     * @param intent 要启动的服务
     */
    fun startService(intent: Intent) {
        try {
            // Assigning flags replaces any flags already on the intent with
            // FLAG_INCLUDE_STOPPED_PACKAGES alone.
            intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
            // On API 26 and later every start goes through startForegroundService, so the platform
            // expects the started service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= 26) {
                app().startForegroundService(intent)
            } else {
                app().startService(intent)
            }
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，startService error： " + e.message)
        }
    }

    /**
     * 停止服务
     *
     * @param className 要停止的服务
     * @return 是否停止成功
     */
    fun stopService(className: String): Boolean {
        var isSuc = false
        try {
            val c = Class.forName(className)
            // This carries the platform's stopService result: true only when a running service was
            // stopped. A class that cannot be loaded leaves false.
            isSuc = stopService(c)
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，stopService error： " + e.message)
        }
        return isSuc
    }

    /**
     * 停止服务
     *
     * @param cls 要停止的服务
     * @return 是否停止成功
     */
    fun stopService(cls: Class<*>): Boolean {
        return stopService(Intent(app(), cls))
    }

    /**
     * 停止服务
     *
     * @param intent 要停止的服务
     * @return 是否停止成功
     */
    fun stopService(intent: Intent): Boolean {
        var isSuc = false
        try {
            isSuc = app().stopService(intent)
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，stopService error： " + e.message)
        }
        return isSuc
    }

    /**
     * 绑定服务
     *
     * @param className 要绑定的服务
     */
    fun bindService(
            className: String,
            conn: ServiceConnection,
            flags: Int
    ) {
        try {
            val c = Class.forName(className)
            // flags pass unchanged to Context.bindService, e.g. Context.BIND_AUTO_CREATE.
            bindService(c, conn, flags)
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，bindService error： " + e.message)
        }
    }

    /**
     * 绑定服务
     *
     * @param cls 要绑定的服务
     */
    fun bindService(
            cls: Class<*>,
            conn: ServiceConnection,
            flags: Int
    ) {
        bindService(Intent(app(), cls), conn, flags)
    }

    /**
     * 绑定服务
     *
     * @param intent 要绑定的服务
     */
    fun bindService(
            intent: Intent,
            conn: ServiceConnection,
            flags: Int
    ) {
        try {
            // The boolean from bindService is discarded, so callers learn of the connection only
            // through conn's callbacks.
            app().bindService(intent, conn, flags)
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，bindService error： " + e.message)
        }
    }

    /**
     * 解绑服务
     *
     * @param conn 要解绑的服务连接
     */
    fun unbindService(conn: ServiceConnection) {
        // Exceptions here reach the caller, e.g. when unbinding a conn that was never bound.
        app().unbindService(conn)
    }

    fun startService(context: Context?, service: Intent?) {
        // A null context or a null intent makes this a silent no-op.
        if (context == null) {
            return
        }
        if (service == null) {
            return
        }
        try {
            // This uses plain startService on every API level and leaves the intent's flags as
            // given, unlike startService(Intent).
            context.startService(service)
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，startService error： " + e.message)
        }
    }

    fun startServiceBySafely(context: Context?, service: Intent?) {
        if (context == null) {
            return
        }
        if (service == null) {
            return
        }
        try {
            // This uses the same version split as startService(Intent), but with the caller's
            // context and without touching the intent's flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service)
            } else {
                context.startService(service)
            }
        } catch (e: Exception) {
            LogUtils.e("ServiceUtils，startServiceBySafely error： " + e.message)
        }
    }
}
