package com.evtenix.ousi.views.pickerview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * 获取条目
	 * @param index the item index
	 * @return null为没有值
	 */
	public String getItem(int index);
	
	/**
	 * 获取条目总数
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * 获取最大长度
	 * @return the maximum length
	 */
	public int getMaximumLength();
}
