/*
 * Contract for the registry that modules join after construction and that runs checks, returning
 * CheckResult lists.
 */
package cn.com.talvonia.xqy.framework.health;

import java.util.List;

/**
 * 注册中心
 * */
public interface IHealthCheckRegistry {
	
	public void register(AbstractCheckModule checkModule);
	
	public List<CheckResult> checkAll();
	
	public List<CheckResult> check(String[] hostNames);

}
