package cn.com.talvonia.xqy.framework.health;

/**
 *  标识一个模块需要被远程检测 (目前只支持检测一个被{@link cn.com.talvonia.xqy.framework.health.AbstractCheckModule} 标识的bean)
 */
public @interface HealthCheckPoint {

}
