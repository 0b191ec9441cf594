/*
 * Looks up tModels on a UDDI server by name alone, by name with category and identifier filters,
 * or one tModel by key. validRowNum gives the int max-row value that the searches take. Both
 * searches return the server's TModelInfo vector, and GetTModel returns the first TModel of the
 * reply. Every network method first re-aims the shared proxy at the stored inquiry URL and turns
 * any exception into a printed message and a null result.
 */
package org.beltavex.uddijsp.SearchBean;

import java.util.Vector;

import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.response.TModelList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;

/**
 * tModelSearchBean查找TModel
 * strtModelName TModel名称
 * intRowNum 返回记录的最大数目
 * strCategoryKeyName 展开catgoryBag  KeyName
 * strCategoryKeyValue 展开catgoryBag  KeyValue
 * strIdentifierKeyName 展开identifierBag KeyName
 * strIdentifierKeyValue 展开identifierBag KeyValue
 * 返回 tModelInfoVector Vector类型的TModelInfo数据
 */

public class tModelSearchBean 
{    
    private String strInquiryURL;
    private UDDIProxy proxy;   
    
    
    /** Creates a new instance of tModelSearchBean */
    public tModelSearchBean(String strURL) 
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
        // Mapping: empty text gives 0 and "10" gives 10. A negative number gives -1, and text that
        // is not an int, or null, falls into the catch and also gives -1.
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
     * 功能    根据tModel Name 查找具有特定条件的TModel
     * @para1 tModelName 待查找的tModel 的名称
     * @para2 rowNum 返回记录的最大数目
     * @return tModelInfoVector Vector类型的TModelInfo数据
     */
    public Vector SimpleSearchtModel(String tModelName, int rowNum)
    {   
        TModelList tModelList = null;   
        // tModelName must be non-null; the empty test below runs before the try, so a null throws
        // to the caller.
        String strtModelName = tModelName;
        int intRowNum = rowNum;
        
        if(strtModelName.equals(""))
            strtModelName = "%";
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            // The name, replaced by "%" when empty, is sent with no qualifiers, and rowNum is
            // passed on as given.
            tModelList = proxy.find_tModel(strtModelName,null,intRowNum);
            
            // A null anywhere in this chain is caught below and gives null, the same as a failed
            // call.
            Vector tModelInfoVector = tModelList.getTModelInfos().getTModelInfoVector();
            
            return tModelInfoVector;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
        
        return null;
    }
    
    /**
     * 功能：根据tModel名称查找具有特定条件的TModel
     * @para1 tModelName 待查找的tModel 的名称
     * @para2 categoryKeyName CategoryBag KeyName
     * @para3 categoryKeyValue CategoryBag KeyValue
     * @para4 identifierKeyName IdentifierBag KeyName
     * @para5 identifierKeyValue IdentifierBag KeyValue
     * @para6 rowNum
     */
    public Vector ComplexSearchtModel(String tModelName, 
                                    String categoryKeyName,String categoryKeyValue,
                                    String identifierKeyName, String identifierKeyValue,
                                    int rowNum)
    {   
        TModelList tModelList = null;  
        
        // All five strings must be non-null, since each is tested with equals outside the try.
        String strtModelName = tModelName;
        String strCategoryKeyName = categoryKeyName;
        String strCategoryKeyValue = categoryKeyValue;
        String strIdentifierKeyName = identifierKeyName;
        String strIdentifierKeyValue = identifierKeyValue;
        int intRowNum = rowNum;
        
        
        IdentifierBag identifierBag = new IdentifierBag();
        // The identifier and category filters each need both key name and key value; one half
        // alone adds nothing, and the bag is then sent empty.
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
        
        // Example: with every field empty the name becomes "%". With only identifierKeyName set,
        // this test fails, the identifier bag stays empty and the name stays empty too.
        if(strtModelName.equals("") && strCategoryKeyName.equals("") &&
           strCategoryKeyValue.equals("") && strIdentifierKeyName.equals("") &&
           strIdentifierKeyValue.equals(""))
            strtModelName = "%";
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            
            // Here the category bag comes before the identifier bag. The name goes as a single
            // string, which may be empty, not as a names vector as in the business and service
            // searches.
            tModelList = proxy.find_tModel(strtModelName,categoryBag,identifierBag,null,intRowNum);
        

            
            Vector tModelInfoVector = tModelList.getTModelInfos().getTModelInfoVector();
            
            return tModelInfoVector;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
        
        return null;
    }
    
    
    /**
     * 功能：根据tModelKey获得指定的TModel
     * @para strtModelKey
     * @return tModel
     */
    public TModel GetTModel(String strtModelKey)
    {
        TModelDetail tModelDetail = null; 
        TModel tModel = null;
        
        try
        {
            proxy.setInquiryURL(strInquiryURL);
           
            tModelDetail = proxy.get_tModelDetail(strtModelKey);
            
            // Only the first TModel is returned; an empty vector throws
            // ArrayIndexOutOfBoundsException, which the catch turns into null.
            tModel = (TModel)tModelDetail.getTModelVector().elementAt(0);
            
            return tModel;
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }    
        
        return null;
    }
    
}
