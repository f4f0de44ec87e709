package cn.com.renvevex.log.dao;

import cn.com.renvevex.core.dao.GenericDao;
import cn.com.renvevex.log.pojos.RfLogRecord;

/**
 * 日志操作
 */
public interface RfLogRecordDao extends GenericDao<RfLogRecord> {
	
}
