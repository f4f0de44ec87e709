/*
 * Publishes a message on a Redis channel using the template's serializer; only clients subscribed
 * at that moment receive it.
 */
package cn.com.renvevex.core.dao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

/**
 * Redis 发布
 */
@Repository
public class RedisPubSubDao<T> {

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	public void sendMessage(String channel, T message) {
		redisTemplate.convertAndSend(channel, message);
	}
}
