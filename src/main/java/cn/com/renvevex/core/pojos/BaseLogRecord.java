package cn.com.renvevex.core.pojos;

/**
 * 日志记录，由各模块的日志实体实现
 */
public interface BaseLogRecord {
}
