/*
 * Serves the platform log screen. index returns the list view, whose table asks listLogs for data
 * as JSON, and show renders one record. listLogs passes each of the three filters through
 * BaseController's transform. It then builds a page from the table's request through
 * getPageForDataTables, lets RfLogRecordService.findByParams fill that page, and serializes the
 * page with retJsonData.
 */
package cn.com.renvevex.log.controller;

import cn.com.renvevex.core.controller.BaseController;
import cn.com.renvevex.core.service.RfLogRecordService;
import cn.com.renvevex.core.utils.Page;
import cn.com.renvevex.log.pojos.RfLogRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/***
 * @desc 平台统一日志控制层
 */
@Controller
@RequestMapping("/rflog")
public class RfLogRecordController extends BaseController<RfLogRecord> {
	private Logger logger = LoggerFactory.getLogger(RfLogRecordController.class);
	@Autowired
	private RfLogRecordService rfLogService;
	
	/**
	 * 日志列表页面
	 */
	@RequestMapping("/index")
	public String index() throws Exception {
		String viewName = "/maintain/log/rf_log_list";
		return viewName;
	}

	/***************
	 *功能描述：按条件分页查询日志，返回JSON数据
	 */
	@RequestMapping(value = "/listLogs",method={RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	public String listLogs(String actionUserName, String actionUserIp, String actionTime) throws Exception {
		this.logger.info("To ListLogs...");
		
		// Each filter (user name, IP, time) is normalized by transform before it reaches the
		// query.
		actionUserName = this.transform(actionUserName);
		actionUserIp = this.transform(actionUserIp);
		actionTime = this.transform(actionTime);
		
		Page<RfLogRecord> page = super.getPageForDataTables();
		
		// The return value is not used; the response is built from page alone, so the results must
		// arrive inside it.
		this.rfLogService.findByParams(actionUserName, actionUserIp, actionTime, page);
		
		return this.retJsonData(page);
	}

	@RequestMapping("/show/{id}")
	public ModelAndView show(@PathVariable("id") int id) throws Exception {
		String viewName = "/maintain/log/rf_log_show";
		// The cast narrows the service's result to RfLogRecord before it is placed in the model.
		RfLogRecord log = (RfLogRecord)this.rfLogService.getById(id);
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.addObject("log", log);
		modelAndView.setViewName(viewName);
		return modelAndView;
	}
	
}
