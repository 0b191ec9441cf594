/*
 * Holds the shared editing state that is handed to the register and admin panels. That state is
 * the business entity being worked on, three publisher assertion lists, the indexes of the
 * selected service, binding and tModel instance info, and references to the right-hand component
 * and the main window. Setters store whatever they are given, including null, with no checks. The
 * index fields start at 0 until they are set.
 */
package org.beltavex.uddi.client.business;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.response.PublisherAssertions;

/**
 * Manages the context of <tt>Business</tt> Entities
 */

/**
 * 维护业务相关的上下文数据类型
 * */
public class BusinessContext 
{
	/**
	 * Nothing here ties these indexes to the entity's lists, so replacing the entity leaves them
	 * at their old values.
	 */
	private int serviceSelectedIndex; // 当前选中服务索引
	private int bindingSelectedIndex; // 当前选中绑定索引
	private int tModelInstanceInfoSelectedIndex; // 当前选中InstanceInfo的索引
	private BusinessEntity businessEntity; // 企业实体对象
	private PublisherAssertions publisherAssertions; // 企业关联的关联数据列表
	private PublisherAssertions ToKeyIncompletepublisherAssertions; // 不完整toKey方式的企业关联列表
	private PublisherAssertions FromKeyIncompletepublisherAssertions; //不完整fromKey方式的企业关联列表
	private JComponent rightComponent; // 右侧的组件
	/**
	 * Declared only as a plain JFrame, and this class only stores it and returns it.
	 */
	private JFrame MainFrame;

	public int getServiceSelectedIndex()
	{
		return serviceSelectedIndex;
	}

	public void setServiceSelectedIndex(int serviceSelectedIndex)
	 {
		this.serviceSelectedIndex = serviceSelectedIndex;
	 }

	public void setBindingSelectedIndex(int bindingSelectedIndex)
	 {
		this.bindingSelectedIndex = bindingSelectedIndex;
	 }

	public int getBindingSelectedIndex()
	 {
	 	return bindingSelectedIndex;
	 }

	public void setTModelInstanceInfoSelectedIndex(int tModelInstanceInfoSelectedIndex)
	 {
		this.tModelInstanceInfoSelectedIndex = tModelInstanceInfoSelectedIndex;
	 }

	public int getTModelInstanceInfoSelectedIndex()
	 {
		return tModelInstanceInfoSelectedIndex;
	 }

	public void setBusinessEntity(BusinessEntity businessEntity)
	 {
		this.businessEntity = businessEntity;
	 }

	public BusinessEntity getBusinessEntity()
	 {
		return businessEntity;
	 }

	public PublisherAssertions getPublisherAssertions()
	{
		return publisherAssertions;
	}

	/**
	 * Each assertion list is a separate field, so setting one leaves the other two unchanged.
	 */
	public void setPublisherAssertions(PublisherAssertions pas) { publisherAssertions = pas; }

	public PublisherAssertions getToKeyIncompletepublisherAssertions()
	{
		return ToKeyIncompletepublisherAssertions;
	}

	public void setToKeyIncompletepublisherAssertions(PublisherAssertions pas) { ToKeyIncompletepublisherAssertions = pas; }

	public PublisherAssertions getFromKeyIncompletepublisherAssertions()
	{
		return FromKeyIncompletepublisherAssertions;
	}

	public void setFromKeyIncompletepublisherAssertions(PublisherAssertions pas) { FromKeyIncompletepublisherAssertions = pas; }

	public void setRightComponent(JComponent rightComponent)
	 {
		this.rightComponent = rightComponent;
	 }

     public JComponent getRightComponent()
      {
		return rightComponent;
      }

	public JFrame getMainFrame()
	 {
		return MainFrame;
	 }

	public void setMainFrame(JFrame MainFrame)
	 {
		this.MainFrame = MainFrame;
	 }

}
