/*
 * Value object for one health check outcome: module name, health flag, message, optional payload,
 * a timestamp text taken at creation, and the elapsed nanoseconds that
 * AbstractCheckModule.checkWrapper fills in after the check returns.
 */
package cn.com.talvonia.xqy.framework.health;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于封装远程检测结果的VO
 * */
public class CheckResult {
	public long getEstimatedTime() {
		return estimatedTime;
	}
	public void setEstimatedTime(long estimatedTime) {
		this.estimatedTime = estimatedTime;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	/**
	 * Each instance owns its formatter, so it is never shared between threads; the pattern gives
	 * date digits, a dash, time digits, then milliseconds after a dot.
	 */
	private final SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd-HHmmss.SSS");
	/**
	 * 消耗的时间
	 */
	long estimatedTime;
	/**
	 * 被检测的模块
	 */
	String moduleName;
	/**
	 *  是否健康
	 */
	boolean  isHealth;
	
	/**
	 * 信息(如果是错误或提醒需要专递给运维的信息)
	 */
	String  message;
	
	/**
	 * 时间戳
	 */
	String timeStamp;
	
	/**
	 * 一个传递消息的对象
	 */
	Object data;
	public CheckResult(String moduleName,boolean isHealth,String message) {
		this.moduleName=moduleName;
		this.isHealth = isHealth;
		this.message = message;
		// The timestamp marks when the result object was built, which is after the check's work,
		// not when it started.
		this.timeStamp = sdf.format(new Date());
	}
	public CheckResult(String moduleName,boolean isHealth,String message,Object data) {
		this.moduleName=moduleName;
		this.isHealth = isHealth;
		this.message = message;
		this.timeStamp = sdf.format(new Date());
		this.data= data;
		
	}
	public boolean isHealth() {
		return isHealth;
	}
	public void setHealth(boolean isHealth) {
		this.isHealth = isHealth;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	

}
