/*
 * Carries the logged-in user across Dubbo calls as three string attachments on the current
 * RpcContext: setUser writes them before a call, getUser rebuilds a User from them, and removeUser
 * clears all three.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo.domain;

import cn.com.talvonia.xqy.framework.exception.BusinessException;

import com.alibaba.dubbo.rpc.RpcContext;

public class UserContext {
	//登陆帐号ID
	public static final String ACCOUNT_ID = "accountId";
	//登陆帐号名称
	public static final String ACCOUNT_NAME = "accountName";
	//会话ID
	public static final String SESSION_ID = "sessionId";

	/**
	 * 对外放置登陆用户信息
	 * @param user
	 * @throws BusinessException
	 */
	public static void setUser(User user) throws BusinessException{
		// String.valueOf turns a null value into the text null, while the session id is stored
		// exactly as given.
		RpcContext.getContext().setAttachment(UserContext.ACCOUNT_ID, String.valueOf(user.getAccountId()));
		RpcContext.getContext().setAttachment(UserContext.ACCOUNT_NAME, String.valueOf(user.getAccountName()));
		RpcContext.getContext().setAttachment(UserContext.SESSION_ID, user.getSessionId());
	}
	/**
	 * 获取登陆用户的信息
	 * @return
	 */
	public static User getUser(){
		String accountId = RpcContext.getContext().getAttachment(UserContext.ACCOUNT_ID);
		String accountName = RpcContext.getContext().getAttachment(UserContext.ACCOUNT_NAME);
		String sessionId = RpcContext.getContext().getAttachment(UserContext.SESSION_ID);
		// A missing account id alone means no user; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if(accountId==null) return null;
		User user = new User(Integer.parseInt(accountId), accountName);
		user.setSessionId(sessionId);
		return user;
	}
	/**
	 * 移除登陆用户的信息（必须move掉，否则线程这个线程被放入到RpcContext中一直有怪问题）
	 */
	public static void removeUser(){
		RpcContext.getContext().removeAttachment(UserContext.ACCOUNT_ID);
		RpcContext.getContext().removeAttachment(UserContext.ACCOUNT_NAME);
		RpcContext.getContext().removeAttachment(UserContext.SESSION_ID);
	}
}
