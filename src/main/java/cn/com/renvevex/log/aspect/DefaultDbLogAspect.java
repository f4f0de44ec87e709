/*
 * Wraps a call to a target method so that each call leaves a log record. On every call it reads
 * the processing level and type from common.properties. It then fills an RfLogRecord with the
 * target, method name, arguments and current user, runs the target, and adds the outcome and the
 * elapsed time. checkProcessingType hands the record to one of four sinks: the database service, a
 * JMS topic, a Redis channel or the application log. checkProcessingLevel decides whether a
 * failure while recording is only logged, or is raised as AppException when the level is 1.
 */
package cn.com.renvevex.log.aspect;

import cn.com.renvevex.core.constant.CoreConstant;
import cn.com.renvevex.core.dao.JmsSenderProxy;
import cn.com.renvevex.core.dao.RedisPubSubDao;
import cn.com.renvevex.core.exception.AppException;
import cn.com.renvevex.core.pojos.BaseUser;
import cn.com.renvevex.core.service.RfLogRecordService;
import cn.com.renvevex.core.utils.PromptMessage;
import cn.com.renvevex.core.utils.PropertiesUtils;
import cn.com.renvevex.core.utils.ReflectionUtils;
import cn.com.renvevex.core.utils.SecurityIdentifyUtils;
import cn.com.renvevex.log.pojos.RfLogRecord;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 将日志保存到本地数据库中的默认实现,<br>
 * 因此类依赖于cn.com.renvevex.core.service.RfLogRecordService,<br>
 * 因此在使用时需要确保该类存在
 */
@Component
public class DefaultDbLogAspect {

	/**
	 * Read only for anonymous users, to take the caller's address from the current request.
	 */
	@Autowired
	private HttpServletRequest request;
	
	private Logger logger = LoggerFactory.getLogger(DefaultDbLogAspect.class);

	@Autowired
	private RfLogRecordService rfLogRecordService;
	/**
	 * Optional, so the context starts without a JMS sender; it is used only when the processing
	 * type is 1.
	 */
	@Autowired(required = false)
	private JmsSenderProxy<RfLogRecord> jmsSenderProxy;
	/**
	 * Optional like the JMS sender; it is used only when the processing type is 2.
	 */
	@Autowired(required = false)
	private RedisPubSubDao<RfLogRecord> redisPubSubDao;
	
	// 时间格式
	private static final String ACTION_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	// 日志处理级别
	private static final String ACTION_LOG_PROCESSING_LEVEL = "log.processingLevel";
	// 日志处理类型
	private static final String ACTION_LOG_PROCESSING_TYPE = "log.processingType";
	// REDIS发布-订阅的渠道名称
	private static final String ACTION_LOG_REDIS_CHANNEL = "log.redisChannel";
	
	/**
	 * Built by reflection from the class named in CoreConstant when this bean is constructed; it
	 * supplies the current user and remote address.
	 */
	private SecurityIdentifyUtils secUtils = (SecurityIdentifyUtils) ReflectionUtils.getInstance(CoreConstant.SECURITY_INDENTIFY_UTILS);

	/**
	 * 环绕通知：执行目标方法，并按配置的处理类型记录调用日志
	 */
	public Object aroundWriteLog(ProceedingJoinPoint jp) throws Throwable {
		// Begin and end times stay 0 if setup fails before the begin time is taken, so the spent
		// time is then measured from the epoch.
		long writeLogBeginTime = 0L;
		long writeLogEndTime = 0L;
		Object rtn = null;
		
		String level = null;
		String type = null;
		// 日志的处理级别，0 -- 不影响业务，1 -- 日志记录失败则影响业务，其它 -- 不影响业务，处理为0
		int processingLevel = 0;
		// 日志的处理类型，0 -- 直接保存到数据库中，1 -- 发送到消息队列中，2 -- 发送到缓存中（REDIS发布订阅模型），3 -- 保存到文件系统中，其它 -- 不影响业务，处理为0
		int processingType = 0;
		RfLogRecord log = null;
		String actionClass = null;
		String actionMethod = null;
		
		try {
			// 日志处理级别和类型，每次调用时重新读取
			PropertiesUtils properties = new PropertiesUtils("common.properties");
			level = properties.getProperty(ACTION_LOG_PROCESSING_LEVEL);
			type = properties.getProperty(ACTION_LOG_PROCESSING_TYPE);
			// A non-numeric value makes parseInt throw, which lands in the catch below; what is not
			// yet read then stays 0.
			processingLevel = StringUtils.isNotEmpty(level) ? Integer.parseInt(level) : 0;
			// Example: level "1" and an empty type give processingLevel 1 and processingType 0, so
			// records go to the database and recording failures become fatal.
			processingType = StringUtils.isNotEmpty(type) ? Integer.parseInt(type) : 0;
			
			// 参数准备
			writeLogBeginTime = System.currentTimeMillis();
			log = new RfLogRecord();
			log.setActionLogTypeId(null);
	
			Date actionTime = new Date(System.currentTimeMillis());
			log.setActionTime(actionTime);
			log.setActionTimeString(DateFormatUtils.format(actionTime, ACTION_TIME_PATTERN));
	
			// Uses the target object's toString, so the stored class text depends on whether the
			// target overrides it.
			actionClass = jp.getTarget().toString();
			log.setActionClass(actionClass);
	
			actionMethod = jp.getSignature().getName();
			log.setActionMethod(actionMethod);
	
			// commons-lang renders the argument array as "{a,b}", and a null array as "{}".
			log.setActionParameters(ArrayUtils.toString(jp.getArgs()));
	
			BaseUser user = secUtils.getUser();
			// 如果是匿名用户,则发生的操作设置为用户无效
			if (user != null) {
				log.setActionUserId(Integer.toString(user.getUserId()));
				log.setActionUserIp(secUtils.getRemoteAddress());
				log.setActionUserName(user.getUserName());
				log.setActionUserOrgId(null);
				log.setActionUserOrgName(null);
				log.setActionType(null);
			} 
			else 
			{
				// The WARNING result and this description are later overwritten by the SUCCESS or
				// ERROR steps below; the address comes from the servlet request instead of
				// secUtils.
				log.setActionResult(PromptMessage.PromptType.WARNING.getType());
				log.setActionUserIp(request.getRemoteAddr());
				log.setActionLogDescription(PromptMessage.createWarnPrompt("1004").toJSonString());
			}
		} catch (Throwable t) {
			// With level 1 the AppException thrown here leaves the method before the target runs;
			// any other level only logs the error, and the target still runs.
			this.checkProcessingLevel(processingLevel, t);
		}
		
		try {
			rtn = jp.proceed();
		} catch (Throwable t) {
			try {
				// Failure path: the prompt carries class, method and the exception message, and
				// the record is sent through the configured sink.
				log.setActionResult(PromptMessage.PromptType.ERROR.getType());
				log.setActionLogDescription(PromptMessage.createErrorPrompt("1005", new Object[]{actionClass, actionMethod, t.getMessage()}).toJSonString());
				writeLogEndTime = System.currentTimeMillis();
				log.setActionLogSpentMilliseconds(writeLogEndTime - writeLogBeginTime);
				
				this.checkProcessingType(processingType, log);
			} catch (Throwable ee) {
				// With level 1 the AppException escapes this catch, so it reaches the caller in
				// place of the target's own exception.
				this.checkProcessingLevel(processingLevel, ee);
			}
			// Otherwise the target's exception is rethrown unchanged, so logging never swallows a
			// business error.
			throw t;
		}

		try {
			log.setActionResult(PromptMessage.PromptType.SUCCESS.getType());
			// Null when the target returns null or is void; otherwise the return value's toString.
			log.setActionResultDescription((rtn != null) ? rtn.toString() : null);
			log.setActionLogDescription(PromptMessage.createSuccessPrompt("1003", new Object[]{actionClass, actionMethod}).toJSonString());
			writeLogEndTime = System.currentTimeMillis();
			// Example: begin 1000 and end 1250 give 250 ms; this covers the record setup after the
			// begin time as well as the target call.
			log.setActionLogSpentMilliseconds(writeLogEndTime - writeLogBeginTime);
			
			this.checkProcessingType(processingType, log);
		} catch (Throwable t) {
			// With level 1 a recording failure here raises AppException even though the target
			// itself completed.
			this.checkProcessingLevel(processingLevel, t);
		}
		
		return rtn;
	}
	
	/**
	 * Every branch logs the error; only level 1 also throws, wrapping the cause under code 4009.
	 */
	private void checkProcessingLevel(int processingLevel, Throwable t) {
		switch(processingLevel) {
		case 0: 
			this.logger.error("日志记录出现异常", t);
			break;
		case 1: 
			this.logger.error("日志记录出现异常", t);
			throw new AppException("4009", t.getMessage(), t);
		default:
			this.logger.error("日志记录出现异常", t);
			break;
		}
	}
	
	/**
	 * Type 0 and any value not listed save through rfLogRecordService; type 3 writes the record's
	 * JSON form to the application log.
	 */
	private void checkProcessingType(int processingType, RfLogRecord log) throws Throwable {
		switch(processingType) {
		case 0:
			this.logger.info("将日志直接保存到数据库中");
			this.rfLogRecordService.save(log);
			break;
		case 1:
			this.logger.info("将日志发送到消息服务器中");
			this.jmsSenderProxy.topicSendObj(log);
			break;
		case 2:
			this.logger.info("将日志发送到缓存服务器中");
			// The channel name is read through the static PropertiesUtils lookup on every send.
			this.redisPubSubDao.sendMessage(PropertiesUtils.getProperty(ACTION_LOG_REDIS_CHANNEL), log);
			break;
		case 3: 
			this.logger.info("将日志保存到文件系统中");
			this.logger.info(log.toString());
			break;
		default:
			this.logger.info("将日志直接保存到数据库中");
			this.rfLogRecordService.save(log);
			break;
		}
	}
}
