/*
 * Thin wrapper over RedisTemplate's list and hash operations; reads cast stored values to T
 * unchecked, so a key should hold one item type.
 */
package cn.com.renvevex.core.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

/**
 * Redis 列表和散列操作；对象按Java序列化保存
 */
@Repository
@SuppressWarnings("unchecked")
public class JedisDao<T> {

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	/** 返回列表的新长度 */
	public long rpush(String key, String value) {
		return redisTemplate.opsForList().rightPush(key, value);
	}

	public void lpush(String key, T value) {
		redisTemplate.opsForList().leftPush(key, value);
	}

	public void hset(String key, String field, String value) {
		redisTemplate.opsForHash().put(key, field, value);
	}

	/**
	 * A negative index counts from the tail, as in Redis: -1 is the last item. An index past
	 * either end gives null.
	 */
	public T lindex(String key, long index) {
		return (T) redisTemplate.opsForList().index(key, index);
	}

	public long lsize(String key) {
		return redisTemplate.opsForList().size(key);
	}

	/** start 和 end 都包含在内 */
	public List<T> lrange(String key, long start, long end) {
		// An end of -1 reaches the last item, so lrange(key, 0, -1) reads the whole list.
		return (List<T>) redisTemplate.opsForList().range(key, start, end);
	}
}
