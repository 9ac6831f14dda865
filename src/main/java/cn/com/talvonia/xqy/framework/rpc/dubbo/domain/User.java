/*
 * A serializable logged-in user whose account id and name are fixed at construction, while the
 * session id stays null until setSessionId fills it.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo.domain;

import java.io.Serializable;

/**
 * 登陆用户
 */
public class User implements Serializable {

    private int accountId;

    private String accountName;

    private String sessionId;

    public User(int accountId, String accountName) {
        this.accountId = accountId;
        this.accountName = accountName;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
