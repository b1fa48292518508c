/*
 * String codes compared against results. The three negative -9000xx values are matched against the
 * HTTP status converted to a string, and the others against the server's header or body code.
 */
package com.jaldara.stasdk.lib.http.async;

public class HttpResponseCons {

	public static String NONENETWORK = "-900009";// 没有网络
	public static String NORMAL = "-900008";// 普通错误
	public static String HTTPTIMEOUT = "-900007";// 请求超时

	public static String UN_BIND = "-1000";// 尚未绑定
	public static String TOKEN_TIME_OUT = "2011";// tokenId失效请重新登录
	public static String SESSION_TIME_OUT = "113";// 会话超时
	public static String TOKEN_TIME_EXT = "2010";// 点击续期失败,验证tokenID失败！

	public static String BIND_ANSWER_ERROR = "-1002";// 答案错误
	public static String ERROR_KEY_ERROR1 = "100030";// key错误
	public static String ERROR_KEY_ERROR2 = "-998";// key错误
	public static String ERROR_TOKEN_TIME_OUT = "100036";// token失效
	public static String ERROR_OLDPASSWORD = "106";// 旧密码错误
	public static String USER_NOTEXISTS = "104";// 用户名不存在
}
