package com.eltetor.code.android.tool.executor

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadXUtils {

    /**
     * Pools are created eagerly on first object access and are never shut down here.
     */
    private val one: ExecutorService = Executors.newSingleThreadExecutor()
    private val two: ExecutorService =  Executors.newFixedThreadPool(2)
    private val four: ExecutorService = Executors.newFixedThreadPool(4)

    /**
     * One worker, so tasks run strictly in submission order.
     */
    fun one(): Executor {
        return one;
    }

    fun two(): Executor {
        return two;
    }

    fun four(): Executor {
        return four;
    }

}
