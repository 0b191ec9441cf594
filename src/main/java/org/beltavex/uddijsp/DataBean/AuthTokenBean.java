/*
 * Obtains a UDDI authentication token from a server. One URL serves as both inquiry and publish
 * address: the constructor stores it and creates the proxy, and getToken points the proxy at that
 * URL on every call before asking for the token.
 */
package org.beltavex.uddijsp.DataBean;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.AuthToken;

public class AuthTokenBean {
    
    private String strInquiryURL;
    private String strPublishURL;
    private UDDIProxy proxy;
    
    /**
     * 功能：构造函数，strURL同时用作Inquiry URL与Publish URL
     * @param strURL
     */
    public AuthTokenBean(String strURL) 
    {
        strInquiryURL = strURL;
        strPublishURL = strURL;
        proxy = new UDDIProxy();
    }
    
    /**
     * 功能：取得Token,利用UDDI4j提供的uddiProxy取得一個authToken
     * @param username Auth Id
     * @param password Auth password
     * @return AuthToken，出错时为null
     */
    public AuthToken getToken(String username,String password) 
    {    
        AuthToken authToken = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strPublishURL);
            
            // Any exception, whether from this request or from the URL setters above, is printed
            // and leaves authToken null, so callers must test for null before reading the token.
            authToken = proxy.get_authToken(username,password);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
        
        return authToken;
    }

   
}
