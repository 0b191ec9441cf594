/*
 * Publishes business data to a UDDI server in three steps: business entities first, then services,
 * then binding templates. All three methods share one proxy and one URL used as both inquiry and
 * publish address. Each method passes the caller's auth info and vector straight to the matching
 * save call. It returns the server's detail, or null after printing any exception. The returned
 * detail is the server's copy of what was saved, so keys needed by a later step are read from it
 * rather than from the input vector.
 */
package org.beltavex.uddijsp.RegisterBean;

import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.BindingDetail;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.ServiceDetail;

/**
 * RegisterBusinessBean保存(publish)商家数据到UDDI Server
 * strAuthInfo 认证标记
 * vecBusinessEntity 待保存的businessEntity Vector
 * vecBusinessService 待保存的BusinessService Vector
 * vecBindingTemplate 待保存的BindingTemplate Vector
 * 返回保存（publish）后的新业务数据
 */
public class RegisterBusinessBean {
    
    private String strInquiryURL;
    private String strPublishURL;
    private UDDIProxy proxy;
    
    //构造函数，strURL同时用作Inquiry URL与Publish URL
    public RegisterBusinessBean(String strURL) 
    {
        strInquiryURL = strURL;
        strPublishURL = strURL;
        proxy = new UDDIProxy();
    }
    
    /**
    * 第一步注册商家的基本信息，功能：保存（publish）信息到Server
    * @param strAuthInfo,vecBusinessEntity
    * @return BusinessDetail
    */
    public BusinessDetail RegisterBusiness(String strAuthInfo, Vector vecBusinessEntity) 
    {    
        BusinessDetail businessDetail = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // A null return means the save failed, because every exception, including one from the
            // URL setters just above, is caught below.
            businessDetail = proxy.save_business(strAuthInfo,vecBusinessEntity);
            
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return businessDetail;
    }

   /**
    * 第2.1步注册商家的服务信息，功能：保存（publish）信息到Server
    * @param strAuthInfo,vecBusinessService
    * @return serviceDetail
    */
    public ServiceDetail RegisterService(String strAuthInfo, Vector vecBusinessService) 
    {    
        ServiceDetail serviceDetail = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // Services are saved under businesses that already exist on the server, which is why
            // this is step 2.1, after RegisterBusiness.
            serviceDetail = proxy.save_service(strAuthInfo,vecBusinessService);
            
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return serviceDetail;
    } 
     
    /**
    * 第2.2 步注册商家的Binding信息，功能：保存（publish）信息到Server
    * @param strAuthInfo,vecBindingTemplate
    * @return BindingDetail
    */
    public BindingDetail RegisterBinding(String strAuthInfo, Vector vecBindingTemplate ) 
    {    
        BindingDetail bindingDetail = null; 
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            // Binding templates are saved under an existing service, which is why this is step
            // 2.2, after RegisterService.
            bindingDetail = proxy.save_binding(strAuthInfo,vecBindingTemplate);
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return bindingDetail;
        
    }  
}
