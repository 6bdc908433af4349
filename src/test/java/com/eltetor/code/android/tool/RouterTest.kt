package com.eltetor.code.android.tool

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.eltetor.code.android.tool.router.ModuleRouterUtils
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    interface AccountProvider : IProvider

    @Test
    fun unregisteredProvidersResolveToNull() {
        // The host app initialises ARouter; this code base registers no routes.
        ARouter.init(RuntimeEnvironment.getApplication())
        assertNull(ModuleRouterUtils.getProvider(AccountProvider::class.java))
        assertNull(ModuleRouterUtils.getProvider<AccountProvider>("/account/provider"))
    }
}
