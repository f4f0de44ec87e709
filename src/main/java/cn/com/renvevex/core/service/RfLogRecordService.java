/*
 * Stores and reads log records; findByParams fills the given page by user name, address and a day
 * given as text.
 */
package cn.com.renvevex.core.service;

import cn.com.renvevex.core.pojos.BaseLogRecord;
import cn.com.renvevex.core.utils.Page;

import java.text.ParseException;

/**
 * 平台统一日志服务
 */
public interface RfLogRecordService {

	void save(BaseLogRecord rfLogRecord);

	BaseLogRecord getById(Integer id);

	void findByParams(String actionUserName, String actionUserIp, String actionTime, Page<? extends BaseLogRecord> page) throws ParseException;
}
