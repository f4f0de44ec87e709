/*
 * Instantiates a class by name through its no-argument constructor, wrapping any reflective
 * failure in IllegalStateException.
 */
package cn.com.renvevex.core.utils;

/**
 * 反射工具
 */
public class ReflectionUtils {

	/** 按类名创建实例 */
	public static Object getInstance(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("无法创建 " + className, e);
		}
	}
}
