package org.beltavex.uddijsp.RemoveBean;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.DispositionReport;

/*
 * 用于删除(unpublish)已有的商家数据，商家服务数据、绑定数据
 * strAuthInfo 认证标记
 * strBusinessKey 待删除商家数据的businessKey
 * strServiceKey 待删除的ServiceKey
 * strBindingKey 待删除的BindingKey
 * 返回 dispositionReport 删除报表
 */

public class RemoveBusinessBean {
    
    /**
     * All three delete methods share one proxy and point it at the same URL before every call.
     */
    private String strInquiryURL;
    private String strPublishURL;
    private UDDIProxy proxy;
    
    /**
     * Creates a new instance of RemoveBusinessBean
     */
    public RemoveBusinessBean(String strURL) 
    {
        strInquiryURL = strURL;
        strPublishURL = strURL;
        proxy = new UDDIProxy();
    }  

    /**
     * Functionality:remove business info from the UDDI Server.
     * @Params strAuthInfo
     * @Params StrBusinessKey
     * @return dispositionReport;
    */
    public DispositionReport RemoveBusiness(String strAuthInfo, String strBusinessKey) 
    {    
        // Null means delete_business threw. The error text goes only to standard output.
        DispositionReport dispositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            // Under UDDI, deleting a business also removes the services and binding templates it
            // contains.
            dispositionReport = proxy.delete_business(strAuthInfo,strBusinessKey);         
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        return dispositionReport;
    }
    /**
     * Functionality:remove business service info from the UDDI Server.
     * @Params strAuthInfo
     * @Params StrServiceKey
     * @return dispositionReport;
    */
    public DispositionReport RemoveService(String strAuthInfo, String strServiceKey) 
    {    
        // Null means delete_service threw.
        DispositionReport dispositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // Under UDDI, deleting a service also removes its binding templates.
            dispositionReport = proxy.delete_service(strAuthInfo,strServiceKey);
            
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return dispositionReport;
    }
    /**
     * Functionality:remove business binding info from the UDDI Server.
     * @Params strAuthInfo
     * @Params StrBindingKey
     * @return dispositionReport;
    */
    public DispositionReport RemoveBinding(String strAuthInfo, String strBindingKey) 
    {    
        // Null means delete_binding threw.
        DispositionReport dispositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // Only the one binding template is removed. Its parent service is kept.
            dispositionReport = proxy.delete_binding(strAuthInfo,strBindingKey);
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return dispositionReport;
    }
    
}
