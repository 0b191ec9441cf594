package org.beltavex.uddijsp.RemoveBean;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.DispositionReport;

/*
 * 用于删除(unpublish)已有的商家数据，商家服务数据、绑定数据
 * strAuthInfo 认证标记
 * strBusinessKey 待删除商家数据的businessKey
 * strServiceKey 待删除的ServiceKey
 * strBindingKey 待删除的BindingKey
 * 返回 disPositionReport 删除报表
 */

public class RemoveBusinessBean {
    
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
     * @Params strAuthinfo
     * @Params StrBusinessKey
     * @return disPositionReport;
    */
    public DispositionReport RemoveBusiness(String strAuthinfo, String strBusinessKey) 
    {    
        String strAuthInfo = strAuthinfo;
        String strBusiKey = strBusinessKey;
        
        DispositionReport disPositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            disPositionReport = proxy.delete_business(strAuthInfo,strBusiKey);         
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        return disPositionReport;
    }
    /**
     * Functionality:remove business service info from the UDDI Server.
     * @Params strAuthinfo
     * @Params StrServiceKey
     * @return disPositionReport;
    */
    public DispositionReport RemoveService(String strAuthinfo, String strServiceKey) 
    {    
        String strAuthInfo = strAuthinfo;
        String strServKey = strServiceKey;
        
        DispositionReport disPositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            disPositionReport = proxy.delete_service(strAuthInfo,strServKey);
            
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return disPositionReport;
    }
    /**
     * Functionality:remove business binding info from the UDDI Server.
     * @Params strAuthinfo
     * @Params StrBindingKey
     * @return disPositionReport;
    */
    public DispositionReport RemoveBinding(String strAuthinfo, String strBindingKey) 
    {    
        String strAuthInfo = strAuthinfo;
        String strBindKey = strBindingKey;
        
        DispositionReport disPositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            disPositionReport = proxy.delete_binding(strAuthInfo,strBindKey);
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return disPositionReport;
    }
    
}
