/*
 * Persistence contract for one entity type: save, fetch by integer id, and fill a Page with one
 * filtered, sorted slice and its total.
 */
package cn.com.renvevex.core.dao;

import cn.com.renvevex.core.utils.Page;

import java.util.List;

import org.hibernate.criterion.Criterion;

/**
 * 通用数据操作
 */
public interface GenericDao<T> {

	void save(T entity);

	T queryById(Integer id);

	/** 按条件和页的排序查询一页，结果和总数放入页中 */
	void findList(List<Criterion> criterions, Page<?> page);
}
