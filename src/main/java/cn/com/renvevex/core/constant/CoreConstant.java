package cn.com.renvevex.core.constant;

/**
 * 框架常量
 */
public interface CoreConstant {

	/** 取得当前用户和地址的类；本程序没有登录，由 stubs/ 中的替身提供 */
	String SECURITY_INDENTIFY_UTILS = "cn.com.renvevex.core.utils.StandInSecurityIdentifyUtils";
}
