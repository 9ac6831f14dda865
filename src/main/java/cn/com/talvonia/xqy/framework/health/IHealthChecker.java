package cn.com.talvonia.xqy.framework.health;

/**
 * 检测中心
 * */
public interface IHealthChecker {

	

}
