package org.beltavex.uddi.client.business;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.response.PublisherAssertions;

public class BusinessContext 
{
	private int serviceSelectedIndex;
	private int bindingSelectedIndex;
	private int tModelInstanceInfoSelectedIndex;
	private BusinessEntity businessEntity;
	private PublisherAssertions publisherAssertions;
	private PublisherAssertions ToKeyIncompletepublisherAssertions;
	private PublisherAssertions FromKeyIncompletepublisherAssertions;
	private JComponent rightComponent;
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
