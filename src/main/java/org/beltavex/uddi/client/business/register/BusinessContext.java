package org.beltavex.uddi.client.business.register;

import javax.swing.JComponent;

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
	private int serviceSelectedIndex; // 当前选中服务索引
	private int bindingSelectedIndex; // 当前选中绑定索引
	private int tModelInstanceInfoSelectedIndex; // 当前选中InstanceInfo的索引
	private BusinessEntity businessEntity; // 企业实体对象
	private PublisherAssertions publisherAssertions; // 企业关联的关联数据列表
	private PublisherAssertions ToKeyIncompletepublisherAssertions; // 不完整toKey方式的企业关联列表
	private PublisherAssertions FromKeyIncompletepublisherAssertions; //不完整fromKey方式的企业关联列表
	private JComponent rightComponent; // 右侧的组件

	// constructor
	public BusinessContext()
	{
	}

	public int getServiceSelectedIndex() {
	    return this.serviceSelectedIndex;
	    }
	    
	    public void setServiceSelectedIndex(int tid) {
	    this.serviceSelectedIndex = tid;
	    }
	    
	    public void setBindingSelectedIndex(int id) {
	    this.bindingSelectedIndex = id;
	    }
	    
	    public int getBindingSelectedIndex() {
	    return this.bindingSelectedIndex;
	    }
	    
	    public void setTModelInstanceInfoSelectedIndex(int id) {
	    this.tModelInstanceInfoSelectedIndex = id;
	    }
	    
	    public int getTModelInstanceInfoSelectedIndex() {
	    return this.tModelInstanceInfoSelectedIndex;
	    }
	    
	    
	    public void setBusinessEntity(BusinessEntity entity) {
	    businessEntity = entity;
	    }
	    
	    public BusinessEntity getBusinessEntity() {
	    return businessEntity;
	    }
	    
	    public void setRightComponent(JComponent component) {
	    this.rightComponent = component;
	    }
	    
	    
	    public PublisherAssertions getPublisherAssertions() {
	        return this.publisherAssertions;
	    }
	    public void setPublisherAssertions(PublisherAssertions pas) 
	    {	
	    	this.publisherAssertions = pas;
	    }

	    public PublisherAssertions getToKeyIncompletepublisherAssertions()
	    {
	    	return ToKeyIncompletepublisherAssertions;
	    }
	    public void setToKeyIncompletepublisherAssertions(PublisherAssertions pas)
	    {
	    	this.ToKeyIncompletepublisherAssertions = pas;
	    }
	    public PublisherAssertions getFromKeyIncompletepublisherAssertions()
	    {
	    	return FromKeyIncompletepublisherAssertions;
	    }
	    public void setFromKeyIncompletepublisherAssertions(PublisherAssertions pas)
	    {
	    	this.FromKeyIncompletepublisherAssertions = pas;
	    }

	    public JComponent getRightComponent() {
	    return this.rightComponent;
	    }

}
