package com.jaldara.stasdk.resource.activity;

/**
 * Lifecycle hooks that BaseActivity.onCreate calls in this order: initLog, initBeforeView,
 * setView, initView, initBusiness.
 */
public interface ActivityIntf {

	/**
	 * 打印日志
	 */
	public void initLog();

	/**
	 * 在页面布局加载前调用
	 */
	public void initBeforeView();

	/**
	 * 设置页面布局<br>
	 */
	public void setView();

	/**
	 * 页面UI初始化
	 */
	public void initView();

	/**
	 * 初始化变量
	 */
	public void initBusiness();

	
	/**
	 * 显示读取数据进度条
	 */
	public void showLoadingDialog(String msg);

	/**
	 * 隐藏loading
	 */
	public void hidenLoadingDialog();

	/**
	 * show toast message
	 */
	public void showToast(String msg);
}
