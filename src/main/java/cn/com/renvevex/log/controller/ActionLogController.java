/*
 * Serves two page views over log records held by ActionLogService: a paged list and a single
 * record. listLogs takes paging settings from BaseController.getPage and asks the service for the
 * matching records. It then puts both the list and the page into the model for the log_list view.
 * show loads one record by the id in the path.
 */
package cn.com.renvevex.log.controller;

import cn.com.renvevex.core.controller.BaseController;
import cn.com.renvevex.core.utils.Page;
import cn.com.renvevex.log.pojos.RfLogRecord;
import cn.com.renvevex.log.service.ActionLogService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * 日志查询控制层
 */
@Controller
@RequestMapping("/log")
public class ActionLogController extends BaseController{
	private Logger logger = LoggerFactory.getLogger(ActionLogController.class);
	@Autowired
	private ActionLogService actionLogService;

	
	/***************
	 *功能描述：分页显示日志列表界面
	 */
	@RequestMapping(value = "/listLogs",method={RequestMethod.GET,RequestMethod.POST})
	public ModelAndView listLogs(HttpServletRequest request) {
		String viewName = "/maintain/log/log_list";
		this.logger.info("To ListLogs...");
		Page page = super.getPage();
		ModelAndView modelAndView = new ModelAndView();
		
		// The same Page object goes to the service and to the view, so paging data the service
		// sets on it is visible to the page.
		List<RfLogRecord> list = this.actionLogService.findByParams(page);
		
		modelAndView.addObject("list", list);
		modelAndView.addObject("page", page);
		modelAndView.setViewName(viewName);
		return modelAndView;
	}
	
	@RequestMapping("/show/{id}")
	public ModelAndView show(@PathVariable("id") int id) throws Exception {
		String viewName = "/maintain/log/log_show";
		// The record is placed in the model as returned, with no check for a missing id.
		RfLogRecord log = this.actionLogService.getById(id);
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.addObject("log", log);
		modelAndView.setViewName(viewName);
		return modelAndView;
	}
	
}
