/*
 * Stores and queries log records through a database DAO. save copies a base record into the
 * concrete entity before storing it. findByParams builds Hibernate criteria from the user name,
 * the IP and an optional day, sorts newest first, and has the DAO fill the given page instead of
 * returning results.
 */
package cn.com.renvevex.log.service.impl;

import cn.com.renvevex.core.pojos.BaseLogRecord;
import cn.com.renvevex.core.service.RfLogRecordService;
import cn.com.renvevex.core.utils.DateUtil;
import cn.com.renvevex.core.utils.Page;
import cn.com.renvevex.log.dao.RfLogRecordDao;
import cn.com.renvevex.log.pojos.RfLogRecord;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RfLogRecordServiceImpl implements RfLogRecordService {

	@Autowired
	private RfLogRecordDao rfLogRecordDao;

	private static final String ACTION_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	
	@Override
	public void save(BaseLogRecord rfLogRecord) {
		RfLogRecord rlr = new RfLogRecord();
		// Only properties that match by name are copied into the new entity; the rest stay unset.
		BeanUtils.copyProperties(rfLogRecord, rlr);
		rfLogRecordDao.save(rlr);
	}
	
	@Override
	public BaseLogRecord getById(Integer id) {
		return rfLogRecordDao.queryById(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly  = true)
	public void findByParams(String actionUserName, String actionUserIp ,String actionTime, Page<? extends BaseLogRecord> page) throws ParseException{
		List<Criterion> cnList = new ArrayList<Criterion>();
		// A null filter becomes an empty pattern, which with ANYWHERE matches any non-null value,
		// so both conditions are always applied.
		cnList.add(Restrictions.like("actionUserName", actionUserName != null ? actionUserName:"", MatchMode.ANYWHERE));
		cnList.add(Restrictions.like("actionUserIp", actionUserIp != null ? actionUserIp:"", MatchMode.ANYWHERE));
		// Only a date that RightDate accepts adds a range, covering that whole day from 00:00:00
		// to 23:59:59.
		if(DateUtil.RightDate(actionTime)){
			cnList.add(Restrictions.between("actionTime", DateUtil.str2Date(actionTime + " 00:00:00",ACTION_TIME_PATTERN),DateUtil.str2Date(actionTime + " 23:59:59",ACTION_TIME_PATTERN)));
		}
		// Descending actionTime puts the latest entries first in the page that findList fills.
		page.addOrderBy("actionTime");
		page.addOrderDir("desc");
		this.rfLogRecordDao.findList(cnList,page);
	}
	
}
