/*
 * Inflates the ViewBinding named by a generic type argument in the owner's class hierarchy,
 * calling its static inflate method through reflection. Both overloads share this lookup and
 * differ only in the inflate signature they call.
 */
package com.eltetor.code.android.base.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 按子类声明的泛型参数(ViewBinding 类)调用其静态 inflate 方法
 */
object ViewBindingUtil {

    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, inflater: LayoutInflater): VB =
        bindingClass(genericOwner).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater).let { @Suppress("UNCHECKED_CAST") (it as VB) }

    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB = bindingClass(genericOwner)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, attachToParent).let { @Suppress("UNCHECKED_CAST") (it as VB) }

    /**
     * 沿父类链查找第一个是 ViewBinding 类的泛型参数
     */
    private fun bindingClass(genericOwner: Any): Class<*> {
        // Example: for class A : Base<ActivityMainBinding>, A's generic superclass has the
        // argument ActivityMainBinding, which is returned. A type-variable argument such as T is
        // not a Class, so it is skipped and the search moves up to the superclass.
        var type: Class<*>? = genericOwner.javaClass
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            type = type.superclass
        }
        throw IllegalArgumentException("no ViewBinding type argument on ${genericOwner.javaClass}")
    }
}
