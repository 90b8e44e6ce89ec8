/*
 * Holds two TabMenu references, menu1 and menu2, behind plain getters and setters; each is null
 * until its setter runs.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZGLPagerData implements Serializable {
	private static final long serialVersionUID = -3707825459634274416L;
	private TabMenu  menu1;
	private TabMenu  menu2;
	
	public TabMenu getMenu1() {
		return menu1;
	}
	public void setMenu1(TabMenu menu1) {
		this.menu1 = menu1;
	}
	public TabMenu getMenu2() {
		return menu2;
	}
	public void setMenu2(TabMenu menu2) {
		this.menu2 = menu2;
	}
	
	
	
}
