/*
 * Turns the current request's parameters into Page objects and a DataTables reply for controllers
 * of one row type T. The injected request is the one being handled, so each method reads the
 * parameters of whichever call is running. getPage or getPageForDataTables builds the page, a
 * service fills it, and retJsonData renders it.
 */
package cn.com.renvevex.core.controller;

import cn.com.renvevex.core.utils.Page;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 控制层基类：分页参数取自当前请求
 */
public class BaseController<T> {

	@Autowired
	private HttpServletRequest request;

	/** 参数 pageNo（默认1）和 pageSize（默认10） */
	protected Page<T> getPage() {
		return new Page<T>(NumberUtils.toInt(request.getParameter("pageNo"), 1), NumberUtils.toInt(request.getParameter("pageSize"), 10));
	}

	/** DataTables 参数 start 和 length */
	protected Page<T> getPageForDataTables() {
		int length = NumberUtils.toInt(request.getParameter("length"), 10);
		// start is a row offset: start 20 with length 10 gives page 20 / 10 + 1 = 3. A missing or
		// non-numeric start reads as 0, which gives page 1.
		return new Page<T>(NumberUtils.toInt(request.getParameter("start")) / length + 1, length);
	}

	/** 空白的条件为null，URL编码的条件解码 */
	protected String transform(String param) throws UnsupportedEncodingException {
		return StringUtils.isBlank(param) ? null : URLDecoder.decode(param, "UTF-8");
	}

	/** DataTables 的应答 */
	protected String retJsonData(Page<T> page) {
		JSONObject json = new JSONObject();
		// draw is echoed back so the table can pair this reply with its request.
		json.put("draw", NumberUtils.toInt(request.getParameter("draw")));
		json.put("recordsTotal", page.getTotalRowCount());
		json.put("recordsFiltered", page.getTotalRowCount());
		json.put("data", page.getResult());
		return json.toJSONString();
	}
}
