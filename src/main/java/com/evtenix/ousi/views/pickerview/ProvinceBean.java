/*
 * A plain holder of an int item and three strings, all public fields set by its one constructor.
 */
package com.evtenix.ousi.views.pickerview;

/**
 *地区实体类
 */
public class ProvinceBean {


	public int item;
	public String content1;
	public String content2;
	public String content3;
	
	public ProvinceBean(int item, String content1,
			String content2, String content3) {
		super();
		this.item = item;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
	}

}
