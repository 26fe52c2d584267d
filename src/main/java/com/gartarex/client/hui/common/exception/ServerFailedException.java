/*
 * Exception carrying a numeric server status code, parsed from its message, plus the calling
 * method's name; ExceptionUtils routes it by getFlag().
 */
package com.gartarex.client.hui.common.exception;

public class ServerFailedException extends  Exception 

{
	private static final long serialVersionUID = 1L;
	private int flag;
	private String methodName;
		
	public ServerFailedException()
	{
	};
	
	public ServerFailedException(String detailMessage,String methodName) {
		super(detailMessage);
		// Example: "102" gives flag 102, UserPassWordError. A non-numeric message throws
		// NumberFormatException from here.
		this.flag = Integer.valueOf(detailMessage);
		this.methodName = methodName;
		
	}
	

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @return the methodName
	 */
	public String getMethodName() {
		return methodName;
	}

}
