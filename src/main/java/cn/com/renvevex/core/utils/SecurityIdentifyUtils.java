/*
 * Looks up who is making the current call and from which address.
 */
package cn.com.renvevex.core.utils;

import cn.com.renvevex.core.pojos.BaseUser;

/**
 * 取得当前用户和地址
 */
public interface SecurityIdentifyUtils {

	/** 当前用户，匿名时为null */
	BaseUser getUser();

	String getRemoteAddress();
}
