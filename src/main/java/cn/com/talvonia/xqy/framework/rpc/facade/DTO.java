/*
 * Base for serializable interface-layer objects; its toString lists instance fields by reflection,
 * so subclasses need not write their own.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 面向接口层对象
 *
 */
public class DTO implements Serializable {

    private static final long serialVersionUID = 20151111200410L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
