package cn.com.renvevex.core.utils;

import cn.com.renvevex.core.pojos.BaseUser;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the sign-in service, which this program does not have: the user is the one named by
 * security.userId and security.userName in common.properties (blank name: anonymous), the address
 * is the current request's.
 */
public class StandInSecurityIdentifyUtils implements SecurityIdentifyUtils {

	@Override
	public BaseUser getUser() {
		final String name = PropertiesUtils.getProperty("security.userName");
		final int id = NumberUtils.toInt(PropertiesUtils.getProperty("security.userId"));
		return StringUtils.isBlank(name) ? null : new BaseUser() {
			public int getUserId() {
				return id;
			}

			public String getUserName() {
				return name;
			}
		};
	}

	@Override
	public String getRemoteAddress() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getRemoteAddr();
	}
}
