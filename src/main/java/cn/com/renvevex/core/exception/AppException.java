/*
 * Unchecked exception carrying a caller-defined error code alongside its message and cause.
 */
package cn.com.renvevex.core.exception;

/**
 * 带错误码的业务异常
 */
public class AppException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public AppException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
