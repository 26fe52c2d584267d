package com.gartarex.client.hui.domain;

/**
 * 分类 项目 value 类 
 * <br/> 赋值类 
 */
public class SifiDomain {

	
	private String names;
	private String values;
	
	public String getName() {
		return names;
	}
	/**
	 * Splits on every call and throws if names is null. Trailing empty parts are dropped, so
	 * "a,,b," gives three entries.
	 */
	public String[] getNames() {
		return names.split(",");
	}
	
	/**
	 *  eg: 口味,安静舒适
	 * @param names 以逗号分隔的名称
	 */
	public void setNames(String names){

		this.names= names;
	}
	
	public String getValue() {
		return values;
	}
	
	/**
	 * Same splitting rules as getNames: it throws on null and drops trailing empty parts.
	 */
	public String[] getValues() {
		return values.split(",");
	}
	
	/**
	 *  eg: 3,1	 
	 * @param values 以逗号分隔的值
	 */
	public void setValues(String values) {
		this.values= values;
	}
	
	
}
