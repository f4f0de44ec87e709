/*
 * Identity of the current user as an integer id and a name.
 */
package cn.com.renvevex.core.pojos;

/**
 * 当前登录用户
 */
public interface BaseUser {

	int getUserId();

	String getUserName();
}
