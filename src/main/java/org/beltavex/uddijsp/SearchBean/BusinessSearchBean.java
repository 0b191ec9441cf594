/*
 * Queries a UDDI server's inquiry interface for lists of businesses, and for single business,
 * service and binding records by key, returning UDDI4J objects. validRowNum turns max-row text
 * into an int of the kind the searches take as maxRow. SimpleSearchBusiness matches on name only,
 * while ComplexSearchBusiness also builds discovery-URL, identifier, category and tModel filters
 * from whichever fields are non-empty. The Get methods fetch one record by key and return the
 * first element of the reply. Every network method re-aims the shared proxy at the stored inquiry
 * URL, catches all exceptions, prints them and returns null, so null marks a failed call.
 */
package org.beltavex.uddijsp.SearchBean;

import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.response.BindingDetail;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessList;
import org.uddi4j.response.ServiceDetail;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.DiscoveryURLs;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;
import org.uddi4j.util.TModelBag;
import org.uddi4j.util.TModelKey;

/*
 * find_business （简单与复杂查询）
 * 功能：取得商家记录
 * strBusinessName 商家名称，为空时用%代替
 * strDiscoveryURL 商家URL
 * strtModelKey 待查找的tModelKey
 * strIdentifierKeyName identifierBag 的KeyName
 * strIdentifierKeyValue identifierBag 的KeyValue
 * strCategoryKeyName CategoryBag 的KeyName
 * strCategoryKeyValue CategoryBag 的KeyValue
 * intRowNum 查找结果返回的最大记录数目
 * 返回 businessInfoVector BusinessInfo 类数组
 */


public class BusinessSearchBean {    
    /**
     * Only inquiry calls are made here, so no publish URL is kept.
     */
    private String strInquiryURL;
    private UDDIProxy proxy;   
    
    /**
     * 功能：constructor, stores the Inquiry URL
     * @Params strURL
     */
    public BusinessSearchBean(String strURL) 
    {
        strInquiryURL = strURL;
        proxy = new UDDIProxy();
    }    
    
    /**
     * 功能：判断MaxRow输入是否合法
     * @parmas String RowNum 
     * @return MaxRow较检后的正确MaxRow数据
     */
    public int validRowNum(String strRowNum)
    {
        // Results: empty text gives 0, a non-negative integer gives itself, and anything negative,
        // unparsable or too large for an int gives -1. For example, "20" gives 20, while "-5" and
        // "abc" both give -1.
        int intRowNum = -1;	/*-1表示strRowNum不是合法数字*/

        try
        {
            if(strRowNum.equals(""))
            {
                intRowNum = 0;
                return intRowNum;
            }

            intRowNum = Integer.parseInt(strRowNum);  /*转换数字类型*/
            if(intRowNum < 0)
                intRowNum = -1;

            return intRowNum;
        }
        catch(Exception ex)
        {
            // A null argument also ends here, through the NullPointerException from equals, and
            // yields -1.
            return intRowNum;
        }
    }

    /**
     * 功能：按简单条件进行查找业务
     * @para1 businessName
     * @para2 maxRow
     * @return businessInfoVector
     */
    public Vector SimpleSearchBusiness(String businessName, int maxRow)
    {
        BusinessList businessList = null;        
        // businessName must be non-null: the empty-name test below runs outside the try, so a null
        // name throws NullPointerException to the caller instead of returning null.
        String strBusinessName = businessName;
        int intRowNum = maxRow;

        //查找条件，若为空则用%代替  
        if(strBusinessName.equals(""))
            strBusinessName = "%";
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            // The name goes out as a plain string with no find qualifiers, and intRowNum is passed
            // on unchanged, whatever validRowNum produced.
            businessList = proxy.find_business(strBusinessName,null,intRowNum);
            
            // If any link in this chain is null, the NullPointerException is caught like a server
            // error and the method returns null.
            Vector businessInfoVector = businessList.getBusinessInfos().getBusinessInfoVector();
            
            return businessInfoVector;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    

        return null;
    }
    
    /**
     * Builds each filter only from non-empty input. tModelKey and discoveryUrl each need just one
     * field. The identifier and category filters need both name and value, so a category name
     * without a value adds no category filter. All seven strings must be non-null, since each is
     * tested with equals before the try. An empty business name leads to an empty names vector
     * unless every field is empty.
     */
    public Vector ComplexSearchBusiness(String businessName, String discoveryUrl, String tModelKey,
                                        String identifierKeyName, String identifierKeyValue,
                                        String categoryKeyName, String categoryKeyValue,
                                        int maxRow)
    {
        BusinessList businessList = null;
        
        String strBusinessName = businessName;          //商家名称
        String strDiscoveryURL = discoveryUrl;          //商家URL                      
        String strtModelKey = tModelKey;                //待查找的tModelKey
        String strIdentifierKeyName = identifierKeyName;//identifierBag的KeyName
        String strIdentifierKeyValue = identifierKeyValue;//identifierBag 的KeyValue
        String strCategoryKeyName = categoryKeyName;      //CategoryBag的KeyName
        String strCategoryKeyValue = categoryKeyValue;    //CategoryBag的KeyValue
        int intRowNum = maxRow;             //返回查找结果最大数目
        
        //后台分析查找条件
        TModelBag tModelBag = new TModelBag();
        if(!strtModelKey.equals(""))
        {
            //TModelBag参数设置
            Vector vecTModelKey = new Vector();
            vecTModelKey.addElement(new TModelKey(strtModelKey));
            
            tModelBag.setTModelKeyVector(vecTModelKey);
        }
        
        DiscoveryURLs discoveryURLs = new DiscoveryURLs();
        if(!strDiscoveryURL.equals(""))
        {
            Vector vecdu = new Vector();
            // The second DiscoveryURL argument, the use type, is left null.
            vecdu.addElement(new DiscoveryURL(strDiscoveryURL,null));
            
            discoveryURLs.setDiscoveryURLVector(vecdu);
        }
        
        IdentifierBag identifierBag = new IdentifierBag();
        if(!strIdentifierKeyName.equals("") && !strIdentifierKeyValue.equals(""))
        {
            Vector krIdentifierBagvector = new Vector();
            KeyedReference krIdentifierBag = new KeyedReference();
            krIdentifierBag.setKeyName(strIdentifierKeyName);
            krIdentifierBag.setKeyValue(strIdentifierKeyValue);
            krIdentifierBagvector.addElement(krIdentifierBag);                    
            
            identifierBag.setKeyedReferenceVector(krIdentifierBagvector);
        }
        
        CategoryBag categoryBag = new CategoryBag();
        if(!strCategoryKeyName.equals("") && !strCategoryKeyValue.equals(""))
        {
            Vector krCategoryvector = new Vector();
            KeyedReference krCategory = new KeyedReference();
            krCategory.setKeyName(strCategoryKeyName);
            krCategory.setKeyValue(strCategoryKeyValue);
            krCategoryvector.addElement(krCategory);
            
            categoryBag.setKeyedReferenceVector(krCategoryvector);
        }
        
        // Example: with every field empty the name becomes "%". With only categoryKeyName filled
        // in, this test fails and the category bag above also stays empty, so the request goes out
        // with no name and empty bags.
        if(strBusinessName.equals("") && strtModelKey.equals("") && strDiscoveryURL.equals("") &&
           strCategoryKeyName.equals("") && strCategoryKeyValue.equals("") &&
           strIdentifierKeyName.equals("") && strIdentifierKeyValue.equals(""))
            strBusinessName = "%";
        
        Vector names = new Vector();
        if(!strBusinessName.equals(""))
        {
            names.add(new Name(strBusinessName));
        }
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            // The empty bags and URL list are passed as built rather than as null; qualifiers are
            // null and intRowNum is passed on unchanged.
            businessList = proxy.find_business(names,discoveryURLs, identifierBag,categoryBag,tModelBag,null,intRowNum);
            
            Vector businessInfoVector = businessList.getBusinessInfos().getBusinessInfoVector();
    
            return businessInfoVector;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
      
        return null;
    }    
    
    
    /**
     * 功能：根据businessKey查找具体的businessEntity
     * @para1 strBusinessKey
     * @return businessEntity
     */
    public BusinessEntity GetBusinessDetail(String strBusinessKey)
    {
        BusinessDetail businessDetail = null;
        BusinessEntity businessEntity = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            businessDetail = proxy.get_businessDetail(strBusinessKey);
            
            // Only the first entity of the reply is returned. An empty vector throws
            // ArrayIndexOutOfBoundsException here, which the catch turns into a null result.
            businessEntity = (BusinessEntity)businessDetail.getBusinessEntityVector().elementAt(0);
            
            return businessEntity;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
        
        return null;
    }
    
    
    /**
     * 功能：根据serviceKey查找具体的BusinessService
     * @para1 strServiceKey
     * @return businessService
     */
    public BusinessService GetServiceDetail(String strServiceKey)
    {
        ServiceDetail serviceDetail = null; 
        BusinessService businessService = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            serviceDetail = proxy.get_serviceDetail(strServiceKey);
            
            // Same first-element rule as GetBusinessDetail: an empty service vector ends in null.
            businessService = (BusinessService)serviceDetail.getBusinessServiceVector().elementAt(0);
            
            return businessService;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
        
        return null;
    }  
    
    /**
     * 功能：根据bindingKey查找具体的BindingTemplate
     * @para1 strBindingKey
     * @return bindingTemplate
     */
    public BindingTemplate GetBindingTemplate(String strBindingKey)
    {
        BindingDetail bindingDetail = null; 
        BindingTemplate bindingTemplate = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            bindingDetail = proxy.get_bindingDetail(strBindingKey);
            
            // Same first-element rule: an empty binding vector ends in null.
            bindingTemplate = (BindingTemplate)bindingDetail.getBindingTemplateVector().elementAt(0);
            
            return bindingTemplate;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
        
        return null;
    }     
}
