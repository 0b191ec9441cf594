/*
 * Deletes one tModel from a UDDI server by key, using the caller's auth info and a proxy set on
 * each call to the single URL given at construction. It returns the server's DispositionReport, or
 * null when any exception is caught and printed.
 */
package org.beltavex.uddijsp.RemoveBean;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.DispositionReport;

/**
 * RemovetModelBean用于从UDDI Server中删除tModel
 * strAuthInfo 验证标记，该标记用于验证用户身份
 * strtModelKey 待删除的tModelKey
 * 返回删除结果 DispositionReport
 */

public class RemovetModelBean {
    
    private String strInquiryURL;
    private String strPublishURL;
    private UDDIProxy proxy;
    
    /**
     * 功能：构造函数，strURL同时用作Inquiry URL与Publish URL
     * @param strURL
     */
    public RemovetModelBean(String strURL) 
    {
        strInquiryURL = strURL;
        strPublishURL = strURL;
        proxy = new UDDIProxy();
    }
    
    /**
     * 功能：删除tModel
     * @param strAuthInfo
     * @param strtModelKey
     * @return 删除的结果 DispositionReport
     */
    public DispositionReport RemovetModel(String strAuthInfo, String strtModelKey) 
    {    
        DispositionReport dispositionReport = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // A null result means the call itself failed; a report that does come back still has
            // to be read to learn the outcome.
            dispositionReport = proxy.delete_tModel(strAuthInfo,strtModelKey);
        }
        //异常处理
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return dispositionReport;
    }
    
    
}
