/*
 * Publishes objects through the injected JmsTemplate to its default destination, which must be
 * configured because no destination is passed.
 */
package cn.com.renvevex.core.dao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Repository;

/**
 * 发送到消息服务器的主题（jms.logTopic）
 */
@Repository
public class JmsSenderProxy<T> {

	@Autowired
	private JmsTemplate jmsTemplate;

	/** 以对象消息发送 */
	public void topicSendObj(T obj) {
		jmsTemplate.convertAndSend(obj);
	}
}
