/*
 * Keeps one process-wide Properties. Each construction loads the named classpath file into a new
 * object and then swaps it in, so getProperty serves the file loaded last.
 */
package cn.com.renvevex.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径上的配置文件；每次创建时重新读取
 */
public class PropertiesUtils {

	private static volatile Properties properties = new Properties();

	public PropertiesUtils(String fileName) {
		Properties loaded = new Properties();
		try (InputStream in = PropertiesUtils.class.getClassLoader().getResourceAsStream(fileName)) {
			loaded.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("无法读取 " + fileName, e);
		}
		// Assigned only after a complete load, and the field is volatile, so other threads see
		// either the old set or the whole new one.
		properties = loaded;
	}

	/** 最近读取的配置项，没有时为null */
	public static String getProperty(String key) {
		return properties.getProperty(key);
	}
}
