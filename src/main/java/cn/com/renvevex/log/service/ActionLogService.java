/*
 * Declares saving a log record, fetching one by position, and reading all records one page at a
 * time.
 */
package cn.com.renvevex.log.service;

import cn.com.renvevex.core.utils.Page;
import cn.com.renvevex.log.pojos.RfLogRecord;

import java.util.List;

public interface ActionLogService {

	/**RPUSH 队列保存日志*/
	public void save(RfLogRecord log);
	/**获取日志的方法*/
	public RfLogRecord getById(int index);
	/**分页查询所有日志
	 * @param page */
	List<RfLogRecord> findByParams(Page page);

}
