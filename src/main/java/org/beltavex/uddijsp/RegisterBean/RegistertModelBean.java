/*
 * Saves tModels to a UDDI server through a proxy that is set on each call to the single URL given
 * at construction, used for both inquiry and publish. The result is the server's TModelDetail, or
 * null after any exception is printed.
 */
package org.beltavex.uddijsp.RegisterBean;

import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.TModelDetail;

/**
 * RegistertModelBean保存tModel数据到UDDI Server
 * strAuthInfo 认证标记
 * vecTModel 待保存的tModel Vector
 * 返回保存后的TModelDetail数据
 */
public class RegistertModelBean {
    
    private String strInquiryURL;
    private String strPublishURL;
    private UDDIProxy proxy;
    
    /** 功能:构造函数
     * @param strURL
     */
    public RegistertModelBean(String strURL) 
    {
        strInquiryURL = strURL;
        strPublishURL = strURL;
        proxy = new UDDIProxy();
    }
    
    /**
     * 功能： 保存tModel到Server
     * @param strAuthInfo
     * @param vecTModel
     * @return tModel Detail
     */
    public TModelDetail RegistertModel(String strAuthInfo, Vector vecTModel) 
    {    
        TModelDetail tModelDetail = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // The reply carries the tModels as the server saved them, so a key the server assigned
            // is read from the returned detail, not from vecTModel.
            tModelDetail = proxy.save_tModel(strAuthInfo,vecTModel);
        }
        //处理异常错误
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        
        return tModelDetail;
    }
    
}
