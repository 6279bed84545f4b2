package com.lanbenex.host;

import java.lang.reflect.Method;

/**
 * Calls the plug-in's static methods by name the way Unity's JNI does, private ones included.
 */
public final class UnityJni
{
	private UnityJni()
	{
	}

	public static Object call(Class<?> type, String name, Object... args) throws Exception
	{
		for (Method method : type.getDeclaredMethods())
		{
			if (method.getName().equals(name) && method.getParameterCount() == args.length)
			{
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}
}
