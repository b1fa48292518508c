package com.jaldara.stasdk.lib.mark.store;

/**
 * 日志存储接口
 */
public interface Store {

	/**
	 * 读取所有存储的数据返回
	 */
	public String read();

	/**
	 * 将一条日志写入文件，字符串在覆盖或写入时使用utf-8编码
	 */
	public void write(String data);

	/**
	 * 提交本次写入，通常append模式下，write之后要commit本次写入，本次写入才会被读取到
	 */
	public void commit();

	/**
	 * 清除所有存储内容
	 */
	public void clear();
}
