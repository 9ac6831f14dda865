package cn.com.talvonia.xqy.framework.core;

/**
 * <b>对象转义接口。接口方法的参数less表示实体层，more表示网络传输层，反转义和转义可以互为逆向操作</b>
 * <p>注意，接口方法的参数意义不可颠倒。</p>
 * <p>用于对象到字符串的转换</p>
 * unescape   escape.<br>
 *    less --------> more <br>
    *      <---------<br>
 *    MORE --------> LESS <br>
 *    无繁简转换<br>
 *    简体---》网络传输格式 ,网络传输格式-----》简体格式  
 */
@Deprecated
public interface IEscapeEntity {
    /*
     * <b>复制less对象到more对象</b>
     * @param lessEntity 实体层对象
     */
    void escape(String lessEntity);

    /**
     * <b>复制more对象到less对象</b>
     * @param moreEntity 网络传输层对象
     */
    void unEescape(String moreEntity);
}
