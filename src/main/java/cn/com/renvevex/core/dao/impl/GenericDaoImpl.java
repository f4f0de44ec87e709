/*
 * Hibernate implementation of GenericDao that a subclass binds to one entity class by fixing T.
 * Each method works on the session bound to the current transaction. findList runs one Criteria
 * twice: first as a row count stored in the page, then as an entity query sorted and cut to the
 * page's window.
 */
package cn.com.renvevex.core.dao.impl;

import cn.com.renvevex.core.dao.GenericDao;
import cn.com.renvevex.core.utils.Page;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate 实现；每个方法在调用者的事务中运行，没有时自己开启
 */
@Transactional
public class GenericDaoImpl<T> implements GenericDao<T> {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Read from the declared generic superclass, so it works only when a subclass names T;
	 * instantiating this class directly fails with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

	@Override
	public void save(T entity) {
		sessionFactory.getCurrentSession().save(entity);
	}

	@Override
	public T queryById(Integer id) {
		return sessionFactory.getCurrentSession().get(entityClass, id);
	}

	@Override
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void findList(List<Criterion> criterions, Page<?> page) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityClass);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		page.setTotalRowCount(((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue());
		// Clearing the projection alone leaves the projection result transformer in place, so
		// ROOT_ENTITY restores entity rows.
		criteria.setProjection(null).setResultTransformer(Criteria.ROOT_ENTITY);
		for (int i = 0; i < page.getOrderBy().size(); i++) {
			String property = page.getOrderBy().get(i);
			// orderBy and orderDir are matched by index, so orderDir needs at least as many
			// entries. Only "desc", in any case, sorts descending.
			criteria.addOrder("desc".equalsIgnoreCase(page.getOrderDir().get(i)) ? Order.desc(property) : Order.asc(property));
		}
		// Page 3 of size 10 skips 20 rows and reads at most 10.
		criteria.setFirstResult((page.getPageNo() - 1) * page.getPageSize()).setMaxResults(page.getPageSize());
		page.setResult(criteria.list());
	}
}
