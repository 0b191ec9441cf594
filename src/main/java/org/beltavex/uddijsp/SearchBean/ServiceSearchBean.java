/*
 * Searches a UDDI server for services, always sending "%" as the business key, and returns the
 * server's ServiceInfo vector, or null after printing any exception. validRowNum turns max-row
 * text into an int, as in the other search beans. SimpleSearchService matches on name alone, while
 * ComplexSearchService adds category and tModel filters built only from non-empty input. Each
 * search re-aims the shared proxy at the stored inquiry URL before calling it.
 */
package org.beltavex.uddijsp.SearchBean;

import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.response.ServiceList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.KeyedReference;
import org.uddi4j.util.TModelBag;
import org.uddi4j.util.TModelKey;

/*
 * 功能：查找Services，businessKey固定为%;
 * 
 * 简单与复杂查询
 * strServiceName 服务名称
 * intRowNum 返回记录的最大数目
 * strCategoryKeyName 商家所属类别
 * strCategoryKeyValue
 * strtModelKey 商家TModel
 * 返回 serviceInfoVector
 */

public class ServiceSearchBean {    
    private String strInquiryURL;
    /**
     * No method changes this, so every request carries this same value as its business key.
     */
    private String strBusinessKey = "%"; 
    private UDDIProxy proxy;   
    
    /** Creates a new instance of ServiceSearchBean*/
    public ServiceSearchBean(String strURL)   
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
        // Same mapping as BusinessSearchBean.validRowNum: "" gives 0 and "7" gives 7, while "-2",
        // "x" and null each give -1.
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
            return intRowNum;
        }
    }

    
    /**
     * 简单查询，只根据ServiceName查找
     */
    public Vector SimpleSearchService(String serviceName, int maxRow)
    {
        ServiceList serviceList = null;        
        // serviceName must be non-null, because the empty test below runs outside the try and a
        // null would throw to the caller.
        String strServiceName = serviceName;
        int intRowNum = maxRow;
        
        
        //查找条件，若为空则用%代替  
        if(strServiceName.equals(""))
            strServiceName = "%";
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            // The name goes out as a plain string with no qualifiers, and maxRow is passed on
            // unchanged.
            serviceList = proxy.find_service(strBusinessKey,strServiceName,null,intRowNum);
            
            // A null link in this chain is caught like any server error and yields null.
            Vector serviceInfoVector = serviceList.getServiceInfos().getServiceInfoVector();
            
            return serviceInfoVector;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    

        return null;
    }
    
    /**
     * 复杂查询，可综合运用serviceName、category与tModelKey条件
     */
    public Vector ComplexSearchService(String serviceName,String categoryKeyName, 
                                    String categoryKeyValue, String tModelKey, int maxRow)
    {
        ServiceList serviceList = null;
        
        String strServiceName = serviceName;//服务名称
        String strCategoryKeyName = categoryKeyName;//商家所属类别
        String strCategoryKeyValue = categoryKeyValue;
        String strtModelKey = tModelKey;
        int intRowNum = maxRow;
        
        // Example: if name, category name, category value and tModelKey are all empty, the name
        // becomes "%". A category name alone keeps the name empty, and without a value it adds no
        // category filter either, so the request has no name and empty bags.
        if(strServiceName.equals("") && strCategoryKeyName.equals("") && 
           strCategoryKeyValue.equals("")&&strtModelKey.equals(""))
            strServiceName = "%";
         
        Vector names = new Vector();
        if(!strServiceName.equals(""))
        {
            names.add(new Name(strServiceName));
        }
        
        CategoryBag categoryBag = new CategoryBag();
        // Both halves must be non-empty before a category filter is added; one half alone leaves
        // the bag empty.
        if(!strCategoryKeyName.equals("") && !strCategoryKeyValue.equals(""))
        {
            Vector krCategoryvector = new Vector();
            KeyedReference krCategory = new KeyedReference();
            krCategory.setKeyName(strCategoryKeyName);
            krCategory.setKeyValue(strCategoryKeyValue);
            krCategoryvector.addElement(krCategory);
            
            categoryBag.setKeyedReferenceVector(krCategoryvector);
        }
      
        TModelBag tModelBag = new TModelBag();
        if(!strtModelKey.equals(""))
        {
            Vector vecTModelKey = new Vector();
            vecTModelKey.addElement(new TModelKey(strtModelKey));
            
            tModelBag.setTModelKeyVector(vecTModelKey);
        }
    
        try
        {
            proxy.setInquiryURL(strInquiryURL);
           
            // The names vector and the category and tModel bags are sent as built, empty or not,
            // never as null.
            serviceList = proxy.find_service(strBusinessKey, names, categoryBag,tModelBag,null,intRowNum);

            Vector serviceInfoVector = serviceList.getServiceInfos().getServiceInfoVector();
            
            return serviceInfoVector;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    

        return null;
    }
 
}
