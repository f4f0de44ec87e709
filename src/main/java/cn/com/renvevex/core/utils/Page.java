/*
 * Holds one page request, with its number and size fixed at construction, and the sort columns and
 * directions a DAO applies. It also holds the rows and total that the DAO fills in.
 * setPrevAndNextPage then derives the neighbouring page numbers from that total.
 */
package cn.com.renvevex.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页：页号从1开始，上一页和下一页没有时为0
 */
public class Page<T> {

	private final int pageNo;
	private final int pageSize;
	private int totalRowCount;
	private int prevPage;
	private int nextPage;
	private List<T> result = new ArrayList<T>();
	/**
	 * orderBy and orderDir are parallel lists read by index; the getters return these live lists.
	 */
	private final List<String> orderBy = new ArrayList<String>();
	private final List<String> orderDir = new ArrayList<String>();

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	/** 须在setTotalRowCount之后调用 */
	public void setPrevAndNextPage() {
		this.prevPage = pageNo > 1 ? pageNo - 1 : 0;
		// For example, page 2 of size 10 with 25 rows: 20 < 25, so next is 3. On page 3, 30 is not
		// below 25, so next is 0.
		this.nextPage = pageNo * pageSize < totalRowCount ? pageNo + 1 : 0;
	}

	public void addOrderBy(String property) {
		orderBy.add(property);
	}

	public void addOrderDir(String dir) {
		orderDir.add(dir);
	}

	public List<String> getOrderBy() {
		return orderBy;
	}

	public List<String> getOrderDir() {
		return orderDir;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalRowCount() {
		return totalRowCount;
	}

	public void setTotalRowCount(int totalRowCount) {
		this.totalRowCount = totalRowCount;
	}

	public int getPrevPage() {
		return prevPage;
	}

	public int getNextPage() {
		return nextPage;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
