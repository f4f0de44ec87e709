package cn.com.renvevex.log.dao.impl;

import cn.com.renvevex.core.dao.impl.GenericDaoImpl;
import cn.com.renvevex.log.dao.RfLogRecordDao;
import cn.com.renvevex.log.pojos.RfLogRecord;

import org.springframework.stereotype.Repository;

/**
 * 日志操作
 */
@Repository
public class RfLogRecordDaoImpl extends GenericDaoImpl<RfLogRecord> implements RfLogRecordDao {
}
