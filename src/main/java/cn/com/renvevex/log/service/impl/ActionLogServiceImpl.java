/*
 * Keeps action logs in Redis through a Jedis DAO. save numbers each record from a counter list,
 * pushes it onto the head of the log list and adds a user-plus-number index entry. getById counts
 * from the tail, and findByParams reads one page-sized slice.
 */
package cn.com.renvevex.log.service.impl;

import cn.com.renvevex.core.dao.JedisDao;
import cn.com.renvevex.core.utils.Page;
import cn.com.renvevex.log.pojos.RfLogRecord;
import cn.com.renvevex.log.service.ActionLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionLogServiceImpl implements ActionLogService {

	@Autowired(required = false)
	private JedisDao<RfLogRecord> jedisDao;

	@Override
	public synchronized void save(RfLogRecord log) {
		// 获得全局索引
		long xh = jedisDao.rpush("RF:LOG:LIST:ID", log.getId() != null ? log
				.getId().toString() : "1");
		log.setXh(xh);
		// 存到redis中
		jedisDao.lpush("RF:LOG:LIST", log);

		// 建立索引
		jedisDao.hset("RF:LOG:INDEX", log.getActionUserName() + ":" + xh,
				Long.toString(xh));

	}

	@Override
	public RfLogRecord getById(int index) {
		return jedisDao.lindex("RF:LOG:LIST", -index);
	}

	/**
	 * 查所有日志的方法
	 */
	@Override
	public List<RfLogRecord> findByParams(Page page) {
		// 获得总的日志数
		int totals = (int) this.jedisDao.lsize("RF:LOG:LIST");
		// 获得当前页的日志
		List<RfLogRecord> almList = this.jedisDao.lrange("RF:LOG:LIST",
				(page.getPageNo() - 1) * page.getPageSize(), page.getPageNo()
						* page.getPageSize() - 1);
		// 设置页数
		page.setTotalRowCount(totals);
		page.setPrevAndNextPage();
		return almList;
	}

}
