package cn.com.talvonia.xqy.framework.core;

/**
 * Description :  Business returned message ,such as return code, return message.
 * Project     :  suyang-runble
 * Program Name:  cn.com.talvonia.xqy.framework.core.BusinessMessage
 * Class Name  :  BusinessMessage
 */
public interface BusinessMessage {

    /**
     * return business code ,such as 8888888
     */
    String getCode();

    /**
     * return business message,such as 操作成功
     */
    String getMessage();

}
