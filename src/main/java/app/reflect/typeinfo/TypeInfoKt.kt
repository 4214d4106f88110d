/*
 * These helpers give a type check through the Java class and a factory that hides TypeInfoImpl.
 */
package app.reflect.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

public fun Any?.isInstanceOf(type: KClass<*>): Boolean = type.java.isInstance(this)

/**
 * This takes Type before KClass, while TypeInfoImpl's constructor takes KClass first.
 */
public fun createTypeInfo(type: Type, kClass: KClass<*>, kType: KType?): TypeInfo = TypeInfoImpl(kClass, type, kType)
