/*
 * Base for modules that report their own health: once Spring has injected it, an instance
 * registers itself with the optional registry, and checkWrapper runs the subclass's check,
 * measures it in nanoseconds and stores that duration on the returned result.
 */
package cn.com.talvonia.xqy.framework.health;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 需要做健康检测的模块，集成此抽象类,并在健康检查模块上配置:<br>
 *   <code>
 *     {@literal @}HealthCheckPoint<br>
 *   </code>
 *       
 *   
 * */
public abstract class AbstractCheckModule {

	@Autowired(required=false)
	private IHealthCheckRegistry  healthCheckRegistry;
	@PostConstruct
	public void afterConstruct(){
		// Without a registry bean the module is simply never registered.
		if(healthCheckRegistry!=null){
			healthCheckRegistry.register(this);
		}
	}
	 String moduleName;
	public  String getModuleName() {
		return moduleName;
	}
	public AbstractCheckModule(String moduleName) {
		super();
		this.moduleName = moduleName;
	}
	
	public  CheckResult checkWrapper(){
		long startTime = System.nanoTime();
		// check must return a non-null result or setting the time throws; an exception thrown by
		// check propagates with no time recorded.
		CheckResult checkResult=check();
		long estimatedTime = System.nanoTime() - startTime;
		checkResult.setEstimatedTime(estimatedTime);
		return checkResult;
	}
	protected  abstract CheckResult check();
	
}
