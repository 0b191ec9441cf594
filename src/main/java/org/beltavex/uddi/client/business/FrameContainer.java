/*
 * Swaps the panel shown in a horizontal box according to a view name. InvokeFrame clears the box,
 * builds the matching register or admin panel from the shared BusinessContext, adds that panel's
 * component, and then revalidates the box. The service, binding, tModel instance info and instance
 * detail panels also receive this container. Only the two business-entity panels,
 * RegisterNewBusiness and AdminBusiness, receive the Saveflag.
 */
package org.beltavex.uddi.client.business;

import javax.swing.Box;

import org.beltavex.uddi.client.business.admin.AdminBindings;
import org.beltavex.uddi.client.business.admin.AdminBusiness;
import org.beltavex.uddi.client.business.admin.AdminCategory;
import org.beltavex.uddi.client.business.admin.AdminContacts;
import org.beltavex.uddi.client.business.admin.AdminDiscoveryURL;
import org.beltavex.uddi.client.business.admin.AdminIdentification;
import org.beltavex.uddi.client.business.admin.AdminInstanceDetails;
import org.beltavex.uddi.client.business.admin.AdminServices;
import org.beltavex.uddi.client.business.admin.AdminTModelInstanceInfo;
import org.beltavex.uddi.client.business.register.RegisterBindings;
import org.beltavex.uddi.client.business.register.RegisterBusiness;
import org.beltavex.uddi.client.business.register.RegisterCategory;
import org.beltavex.uddi.client.business.register.RegisterContacts;
import org.beltavex.uddi.client.business.register.RegisterDiscoveryURL;
import org.beltavex.uddi.client.business.register.RegisterIdentification;
import org.beltavex.uddi.client.business.register.RegisterInstanceDetails;
import org.beltavex.uddi.client.business.register.RegisterNewBusiness;
import org.beltavex.uddi.client.business.register.RegisterRelatedBusiness;
import org.beltavex.uddi.client.business.register.RegisterServices;
import org.beltavex.uddi.client.business.register.RegisterTModelInstanceInfo;
import org.beltavex.uddi.client.business.register.Saveflag;

public class FrameContainer 
{
	
	/**
	 * Created with the container, and setContainerBox replaces it, so any later InvokeFrame calls
	 * fill the new box.
	 */
	private Box containerBox = Box.createHorizontalBox();
	
	public Box getContainerBox()
	{
		return containerBox;
	}
	
	public void setContainerBox(Box containerBox)
	{
		this.containerBox = containerBox; 
	}
	
	/**
	 * Each name is tested by its own if rather than else-if, but because the names are all
	 * different, at most one panel is added. An unknown name, such as "Binding", leaves the box
	 * empty. A null name throws NullPointerException at the first equals, after the box has
	 * already been cleared.
	 */
	public void InvokeFrame(String name,BusinessContext bc, Saveflag saveflag)
	{
		// Clearing first makes the new panel replace the previous one instead of sitting beside it
		// in the horizontal box.
		containerBox.removeAll(); 
		
		// Names match case-sensitively. "RegBusinessEntity" and "BusinessEntity" are separate
		// views, and only the first one passes the saveflag.
		if(name.equals("RegBusinessEntity"))		
		{
			RegisterNewBusiness RegNewBusi = new RegisterNewBusiness(saveflag, bc);			
			containerBox.add(RegNewBusi.getBusinessFrame());		
		}
		if(name.equals("BusinessEntity"))		
		{
			RegisterBusiness RegBusi = new RegisterBusiness(bc);			
			containerBox.add(RegBusi.getBusinessFrame());		
		} 
		if(name.equals("BusinessService"))		
		{
			RegisterServices RegServ = new RegisterServices(bc,this);			
			containerBox.add(RegServ.getServiceFrame());		
		}
		if(name.equals("BindingTemplate"))		
		{	
			RegisterBindings RegBinding = new RegisterBindings(bc,this);			
			containerBox.add(RegBinding.getBindingFrame());		
		}
		if(name.equals("Category"))		
		{
			RegisterCategory RegCat = new RegisterCategory(bc);			
			containerBox.add(RegCat.getCategoryFrame());		
		}
		if(name.equals("DiscoveryURL"))		
		{
			RegisterDiscoveryURL RegDis = new RegisterDiscoveryURL(bc);			
			containerBox.add(RegDis.getDiscoveryFrame());		
		}
		if(name.equals("Identification"))		
		{
			RegisterIdentification RegIden = new RegisterIdentification(bc);			
			containerBox.add(RegIden.getIdentificationFrame());		
		}
		if(name.equals("Contact"))		
		{
			RegisterContacts RegCon = new RegisterContacts(bc);			
			containerBox.add(RegCon.getContactsFrame());		
		}
		if(name.equals("TModelInstanceInfo"))		
		{
			RegisterTModelInstanceInfo RegTModel = new RegisterTModelInstanceInfo(bc,this);			
			containerBox.add(RegTModel.getTModelInstanceInfoFrame());		
		}
		if(name.equals("InstanceDetail"))		
		{
			RegisterInstanceDetails RegInsDet = new RegisterInstanceDetails(bc,this);			
			containerBox.add(RegInsDet.getInstanceDetailFrame());		
		}
		// Unlike the other branches, this panel's component comes from getRBPanel rather than from
		// a frame getter.
		if(name.equals("RelatedBusiness"))		
		{
			RegisterRelatedBusiness RegRelBusi = new RegisterRelatedBusiness(bc);			
			containerBox.add(RegRelBusi.getRBPanel());		
		}
		
		// The admin names mirror the register names with an "admin" prefix. RegBusinessEntity and
		// RelatedBusiness have no admin counterpart, so "adminRelatedBusiness" adds nothing.
		if(name.equals("adminBusinessEntity"))		
		{
			AdminBusiness adminBusi = new AdminBusiness(saveflag,bc);			
			containerBox.add(adminBusi.getBusinessFrame());		
		}
		if(name.equals("adminBusinessService"))		
		{
			AdminServices adminServ = new AdminServices(bc,this);			
			containerBox.add(adminServ.getServiceFrame());		
		}
		if(name.equals("adminBindingTemplate"))		
		{	
			AdminBindings adminBinding = new AdminBindings(bc,this);			
			containerBox.add(adminBinding.getBindingFrame());		
		}
		if(name.equals("adminCategory"))		
		{
			AdminCategory adminCat = new AdminCategory(bc);			
			containerBox.add(adminCat.getCategoryFrame());		
		}
		if(name.equals("adminDiscoveryURL"))		
		{
			AdminDiscoveryURL adminDis = new AdminDiscoveryURL(bc);			
			containerBox.add(adminDis.getDiscoveryFrame());		
		}
		if(name.equals("adminIdentification"))		
		{
			AdminIdentification adminIden = new AdminIdentification(bc);			
			containerBox.add(adminIden.getIdentificationFrame());		
		}
		if(name.equals("adminContact"))		
		{
			AdminContacts adminCon = new AdminContacts(bc);			
			containerBox.add(adminCon.getContactsFrame());		
		}
		if(name.equals("adminTModelInstanceInfo"))		
		{
			AdminTModelInstanceInfo adminTModel = new AdminTModelInstanceInfo(bc,this);			
			containerBox.add(adminTModel.getTModelInstanceInfoFrame());		
		}
		if(name.equals("adminInstanceDetail"))		
		{
			AdminInstanceDetails adminInsDet = new AdminInstanceDetails(bc,this);			
			containerBox.add(adminInsDet.getInstanceDetailFrame());		
		}
		
		// Lays out the box again after the swap so the new child gets a size, because removeAll
		// and add on their own only mark the box invalid.
		containerBox.validate();		
	}	
}
