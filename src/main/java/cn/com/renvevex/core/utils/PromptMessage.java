/*
 * Builds a typed message whose text is looked up by code and filled with arguments, ready to
 * serialize as JSON. type, code and message are public final fields, which fastjson writes out.
 */
package cn.com.renvevex.core.utils;

import com.alibaba.fastjson.JSON;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 提示信息，文字按代码取自 messages.properties
 */
public class PromptMessage {

	public enum PromptType {
		SUCCESS, WARNING, ERROR;

		public String getType() {
			return name();
		}
	}

	/**
	 * Loaded once at class initialization, so a missing messages bundle makes the class unusable.
	 */
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("messages");

	public final String type;
	public final String code;
	public final String message;

	private PromptMessage(PromptType type, String code, Object... args) {
		this.type = type.getType();
		this.code = code;
		// An unknown code throws MissingResourceException. Placeholders take args in order: text
		// "Saved {0}" with args ["a"] gives "Saved a".
		this.message = MessageFormat.format(MESSAGES.getString(code), args);
	}

	public static PromptMessage createSuccessPrompt(String code, Object[] args) {
		return new PromptMessage(PromptType.SUCCESS, code, args);
	}

	public static PromptMessage createWarnPrompt(String code) {
		return new PromptMessage(PromptType.WARNING, code);
	}

	public static PromptMessage createErrorPrompt(String code, Object[] args) {
		return new PromptMessage(PromptType.ERROR, code, args);
	}

	public String toJSonString() {
		return JSON.toJSONString(this);
	}
}
