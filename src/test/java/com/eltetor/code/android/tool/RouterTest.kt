/*
 * Checks that ModuleRouterUtils resolves ARouter providers both by interface class and by path.
 * The nested Root, Group and Providers classes fill ARouter's route and provider maps in the shape
 * of generated index classes. After ARouter.init, they are registered by name through
 * LogisticsCenter's private register method. A lookup for an interface nobody registered, or for a
 * path whose provider has another type, returns null.
 */
package com.eltetor.code.android.tool

import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.eltetor.code.android.tool.router.ModuleRouterUtils
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    /**
     * Only AccountProvider is registered; OtherProvider exists so the null cases have a type to
     * ask for.
     */
    interface AccountProvider : IProvider
    interface OtherProvider : IProvider

    class Account : AccountProvider {
        override fun init(context: Context?) {}
    }

    /** What ARouter's compiler writes for a provider module: its root, group and provider index. */
    class Root : IRouteRoot {
        override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
            // The key "account" is the group that the path "/account/provider" belongs to, which
            // is how a path lookup reaches Group.
            routes["account"] = Group::class.java
        }
    }

    class Group : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            atlas["/account/provider"] = meta()
        }
    }

    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            // Keyed by the interface's full class name, which is what a lookup by class searches
            // for.
            providers[AccountProvider::class.java.name] = meta()
        }
    }

    @Test
    fun providersRegisteredByTheBuildPluginResolveByClassAndPath() {
        // The host app initialises ARouter; its build plugin then registers each module's classes.
        ARouter.init(RuntimeEnvironment.getApplication())
        // register is private, so it is reached by reflection; isAccessible lifts the access check
        // for the invoke calls below.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        // register is static, hence the null receiver, and takes each class by its name.
        listOf(Root::class.java, Providers::class.java).forEach { register.invoke(null, it.name) }

        val account = ModuleRouterUtils.getProvider(AccountProvider::class.java)
        assertTrue(account is Account)
        // assertSame shows that the class lookup and the path lookup share one Account instance.
        assertSame(account, ModuleRouterUtils.getProvider<AccountProvider>("/account/provider"))
        // The path resolves to Account, which is not an OtherProvider, so the typed lookup yields
        // null instead of throwing.
        assertNull(ModuleRouterUtils.getProvider<OtherProvider>("/account/provider"))
        assertNull(ModuleRouterUtils.getProvider(OtherProvider::class.java))
    }

    companion object {
        /**
         * Provider route for Account at "/account/provider" in group "account", with no parameter
         * map, priority -1 and Int.MIN_VALUE as the extra flags.
         */
        fun meta(): RouteMeta = RouteMeta.build(RouteType.PROVIDER, Account::class.java, "/account/provider", "account", null, -1, Int.MIN_VALUE)
    }
}
