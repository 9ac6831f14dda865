/*
 * Carries the Dubbo registry address, service group, version and name passed to the constructor;
 * nothing in this class changes them afterwards, so readers always see the values as constructed.
 */
package cn.com.minovex.hive.oec.config;

/**
 * 注册中心地址、服务分组、服务版本和应用名
 */
public class DubboConfig {

    private String address;

    private String group;

    private String version;

    private String name;

    public DubboConfig(String address, String group, String version, String name) {
        this.address = address;
        this.group = group;
        this.version = version;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getGroup() {
        return group;
    }

    public String getVersion() {
        return version;
    }

}
