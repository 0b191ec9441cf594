/*
 * Builds a Swing form for searching a UDDI registry for businesses by name, discovery URL, tModel
 * key, identifier or category, with a limit on returned rows. The search button handler reads and
 * checks the fields, wraps each filled criterion in a uddi4j bag or vector, and hands them to
 * SearchBusiness, which calls find_business through a UDDIProxy. The tree node, business vector,
 * tree and split pane are supplied by the caller and shared with it. A search clears the node and
 * the vector and refills them in the same order, then shows a result-count panel on the right side
 * of the split pane. Two other buttons swap in a SearchCondition panel or open a tModel picker
 * dialog that fills the tModel key field.
 */
package org.beltavex.uddi.client.search;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.DiscoveryURLs;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;
import org.uddi4j.util.TModelBag;
import org.uddi4j.util.TModelKey;

/**
 * Frame whose content pane holds ConditionPanel; getSearchConditionPanel hands that same panel
 * out, and its button handlers act on the caller's split pane and tree rather than on the frame
 * itself.
 */
public class ComplexSearchCondition extends JFrame
{
    private JPanel ConditionPanel = new JPanel();
    private JLabel lblBusinessName = new JLabel();
    private JTextField tfBusinessName = new JTextField();
    private JButton btnSearch = new JButton();
    /**
     * Replaced by the constructor argument, so the initial empty Vector is discarded; each search
     * appends one two-slot Vector per business found.
     */
    private Vector vecBusinessNode = new Vector();
    private JTree ControlTree;
    /**
     * Parent tree node whose children are rebuilt by every search, one child per business, in the
     * same order as the entries in vecBusinessNode.
     */
    private DefaultMutableTreeNode node;
    private JSplitPane ControlArea;
    private JButton btnComplexSearch = new JButton();
    private JTextField tfCategoryKeyValue = new JTextField();
    private JLabel lblIdentifierKeyValue = new JLabel();
    private JLabel lblCategoryKeyValue = new JLabel();
    private JLabel lblRowTooltip = new JLabel();
    private JTextField tfIdentifierKeyName = new JTextField();
    private JTextField tfCategoryKeyName = new JTextField();
    private JTextField tfRowNum = new JTextField();
    private JLabel lblCategoryKeyName = new JLabel();
    private JLabel lblRowNum = new JLabel();
    private JLabel lblIdentifierKeyName = new JLabel();
    private JTextField tfIdentifierKeyValue = new JTextField();
    private JPanel jPanelCategory = new JPanel();
    private JPanel jPanelIdentifier = new JPanel();
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder2;
    private JLabel lblCaption = new JLabel();
    private JLabel lblTooltip = new JLabel();
    private JTextField tfDiscoveryUrl = new JTextField();
    private JLabel lblOverviewUrl = new JLabel();
    private JTextField tftModelKey = new JTextField();
    private JLabel lbltModel = new JLabel();
    private JButton btnSeclecttModel = new JButton();

    /**
     * The shared references are stored before jbInit runs; any exception from jbInit is only
     * printed, so construction never fails and may leave the form partly built.
     */
    public ComplexSearchCondition(JSplitPane ControlArea,
                           DefaultMutableTreeNode node,Vector vecBusinessNode, JTree ControlTree)
    {
        this.ControlArea = ControlArea;
        this.ControlTree = ControlTree;
        this.vecBusinessNode = vecBusinessNode;
        this.node = node;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Every container here uses a null layout, so each component is placed only by the explicit
     * bounds set on it; the identifier and category fields sit in their own titled sub-panels,
     * which are then added to ConditionPanel.
     */
    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Identifier");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Category");
        getContentPane().setLayout(null);
        ConditionPanel.setLayout(null);
        lblBusinessName.setText("Business Name");
        ConditionPanel.setBounds(new Rectangle(-1, 0, 462, 367));
        btnComplexSearch.setBounds(new Rectangle(100, 328, 85, 25));
        btnComplexSearch.setText("查询");
        btnComplexSearch.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnComplexSearch_actionPerformed(e);
            }
        });
        btnSearch.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnSearch_actionPerformed(e);
            }
        });
        tfCategoryKeyValue.setBounds(new Rectangle(96, 39, 321, 22));
        lblIdentifierKeyValue.setBounds(new Rectangle(31, 38, 59, 18));
        lblIdentifierKeyValue.setText("KeyValue");
        lblCategoryKeyValue.setBounds(new Rectangle(28, 41, 59, 18));
        lblCategoryKeyValue.setText("KeyValue");
        lblRowTooltip.setFont(new Font("Dialog", Font.ITALIC, 12));
        lblRowTooltip.setText("缺省值为0，代表返回所有的记录");
        lblRowTooltip.setBounds(new Rectangle(204, 290, 201, 27));
        tfIdentifierKeyName.setBounds(new Rectangle(97, 14, 320, 20));
        tfCategoryKeyName.setBounds(new Rectangle(96, 14, 322, 20));
        tfRowNum.setBounds(new Rectangle(133, 293, 48, 19));
        tfRowNum.setText("0");
        lblCategoryKeyName.setText("KeyName");
        lblCategoryKeyName.setBounds(new Rectangle(27, 19, 59, 18));
        lblRowNum.setText("Max Returned Row");
        lblRowNum.setBounds(new Rectangle(15, 291, 112, 25));
        lblIdentifierKeyName.setText("KeyName");
        lblIdentifierKeyName.setBounds(new Rectangle(31, 20, 59, 18));
        tfIdentifierKeyValue.setBounds(new Rectangle(97, 39, 320, 21));
        jPanelCategory.setLayout(null);
        jPanelCategory.setBorder(titledBorder2);
        jPanelCategory.setBounds(new Rectangle(14, 217, 429, 71));
        jPanelIdentifier.setBorder(titledBorder1);
        jPanelIdentifier.setBounds(new Rectangle(13, 150, 429, 69));
        jPanelIdentifier.setLayout(null);
        lblBusinessName.setBounds(new Rectangle(16, 66, 94, 20));
        lblCaption.setBounds(new Rectangle(155, 8, 141, 24));
        lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
        lblCaption.setText("复合查询Business");
        lblTooltip.setBounds(new Rectangle(16, 34, 353, 25));
        lblTooltip.setText("提示：可以根据单个条件进行查询，也可根据条件的组合进行查询");
        tfDiscoveryUrl.setBounds(new Rectangle(113, 92, 265, 21));
        lblOverviewUrl.setBounds(new Rectangle(18, 92, 94, 20));
        lblOverviewUrl.setText("DiscoveryUrl");
        tftModelKey.setBounds(new Rectangle(113, 119, 265, 21));
        lbltModel.setBounds(new Rectangle(17, 117, 94, 20));
        lbltModel.setText("tModel Key");
        btnSeclecttModel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnSeclecttModel_actionPerformed(e);
            }
        });
        btnSeclecttModel.setText("浏览");
        btnSeclecttModel.setBounds(new Rectangle(380, 114, 62, 25));
        btnSeclecttModel.setToolTipText("");
        jPanelCategory.add(tfCategoryKeyName, null);
        jPanelCategory.add(tfCategoryKeyValue, null);
        jPanelCategory.add(lblCategoryKeyName, null);
        jPanelCategory.add(lblCategoryKeyValue, null);
        ConditionPanel.add(lblTooltip, null);
        ConditionPanel.add(lblCaption, null);
        jPanelIdentifier.add(tfIdentifierKeyName, null);
        jPanelIdentifier.add(tfIdentifierKeyValue, null);
        jPanelIdentifier.add(lblIdentifierKeyName, null);
        jPanelIdentifier.add(lblIdentifierKeyValue, null);
        ConditionPanel.add(lblBusinessName, null);
        ConditionPanel.add(tfBusinessName);
        ConditionPanel.add(lblRowNum, null);
        ConditionPanel.add(tfRowNum, null);
        ConditionPanel.add(lblRowTooltip, null);
        ConditionPanel.add(jPanelCategory, null);
        // Setting bounds after the field was added still takes effect, because with a null layout
        // the bounds are read when the panel lays out and paints.
        tfBusinessName.setBounds(new Rectangle(113, 66, 265, 21));
        btnSearch.setText("简单查询");
        btnSearch.setBounds(new Rectangle(269, 329, 85, 25));
        // ConditionPanel is attached to the content pane before its last children are added; they
        // still appear because the same panel object is modified.
        getContentPane().add(ConditionPanel, null);
        ConditionPanel.add(lblOverviewUrl, null);
        ConditionPanel.add(lbltModel, null);
        ConditionPanel.add(tfDiscoveryUrl, null);
        ConditionPanel.add(tftModelKey, null);
        ConditionPanel.add(jPanelIdentifier, null);
        ConditionPanel.add(btnSeclecttModel, null);
        ConditionPanel.add(btnComplexSearch, null);
        ConditionPanel.add(btnSearch);
    }
    /**
     * Stops before touching the tree when no inquiry URL is set; otherwise the node and vector are
     * cleared first, so an empty result or a failed query leaves both empty.
     */
    private void SearchBusiness(Vector names,DiscoveryURLs discoveryURLs,IdentifierBag identifierBag,
                                CategoryBag categoryBag,
                                TModelBag tModelBag,int maxRows)
    {
        if(!GlobalProperty.isInquiryURLNotNull())
        {
            CommonFunc.alert("目前没有指定服务器的位置，请首先指定服务器！");
            return;
        }
        String strInquiryURL = GlobalProperty.getInquiryURL();
        node.removeAllChildren();
        vecBusinessNode.removeAllElements();
        UDDIProxy proxy = new UDDIProxy();
        try
        {
            proxy.setInquiryURL(strInquiryURL);
            // Only find_business is called here, so the publish URL just mirrors the inquiry URL.
            proxy.setPublishURL(strInquiryURL);
            // The null argument is the find-qualifiers slot of uddi4j's find_business; empty bags
            // and an empty names vector add no filter for that criterion.
            BusinessList businessList = proxy.find_business(names,discoveryURLs,identifierBag,categoryBag, tModelBag,null,maxRows);
            Vector businessInfoVector = businessList.getBusinessInfos().getBusinessInfoVector();
            // With no matches the tree is refreshed to show the now-empty node and the right-hand
            // panel is left as it was.
            if(businessInfoVector.size() < 1)
            {
                CommonFunc.alert("查询结果为空");
                ControlTree.updateUI();
                return;
            }
            DefaultMutableTreeNode businessChildNode =null;
            for(int i = 0; i < businessInfoVector.size(); i++)
            {
                BusinessInfo businessInfo = (BusinessInfo)businessInfoVector.elementAt(i);
                // The second slot of each entry is left null here; index i of vecBusinessNode
                // corresponds to child i of node because both are appended in the same loop.
                Vector vecNodeElement = new Vector(2);
                vecNodeElement.addElement(businessInfo);
                vecNodeElement.addElement(null);
                vecBusinessNode.addElement(vecNodeElement);
                // The tree shows only the business name string; the full BusinessInfo is reachable
                // through the matching index in vecBusinessNode.
                businessChildNode = new DefaultMutableTreeNode(businessInfo.getNameString());
                node.add(businessChildNode);
            }
            String strMsg = "<html><body>目前查出 "+businessInfoVector.size()+" 条符合条件的记录</body></html>";
            DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
            // The right side of the split pane is replaced with a panel stating the number of
            // records found, e.g. 3 matches yields a message containing 3.
            ControlArea.setRightComponent(dcif.getCommonInfoPanel());
            ControlTree.updateUI();
        }
        catch(Exception ex)
        {
            // Any failure, such as a connection or response error, is shown as the exception text;
            // the node has already been cleared, so the refreshed tree is empty.
            CommonFunc.alert(ex.toString());
            ControlTree.updateUI();
        }
    }
    // Returns the parsed row limit (0 when empty), or -1 after alerting on invalid input.
    private int validRowNum(String strRowNum)
    {
        // Starts at -1 so the catch block can return it unchanged; -1 works as the error sentinel
        // because every accepted value is 0 or more.
        int intRowNum = -1;
        try
        {
            // The caller passes trimmed text, so blank input arrives here as the empty string and
            // becomes 0.
            if(strRowNum.equals(""))
            {
                intRowNum = 0;
                return intRowNum;
            }
            // Worked cases: "25" returns 25; "-3" alerts and returns -1; "abc" or an out-of-range
            // value like "99999999999" throws NumberFormatException and returns -1 from the catch.
            intRowNum = Integer.parseInt(strRowNum);
            if(intRowNum < 0)
            {
                CommonFunc.alert("输入的返回行数应该输入为正整数");
                tfRowNum.selectAll();
                tfRowNum.grabFocus();
                intRowNum = -1;
            }
            return intRowNum;
        }
        catch(Exception ex)
        {
            // parseInt threw before assigning, so intRowNum is still -1 when returned; the text is
            // selected and focused so the user can retype it.
            CommonFunc.alert("输入的返回行数输入有误，应该输入为整数");
            tfRowNum.selectAll();
            tfRowNum.grabFocus();
            return intRowNum;
        }
    }
    /**
     * Returns the same panel instance that jbInit added to this frame's content pane.
     */
    public JPanel getSearchConditionPanel()
    {
        return    ConditionPanel;
    }

    /**
     * The order is: read and trim all fields, check the row limit, check each key pair, build the
     * uddi4j objects, confirm an all-blank search, then run SearchBusiness.
     */
    void btnComplexSearch_actionPerformed(ActionEvent e)
    {
        String strBusinessName = tfBusinessName.getText().trim();
        String strtModelKey = tftModelKey.getText().trim();
        String strDiscoveryURL = tfDiscoveryUrl.getText().trim();
        String strIdentifierKeyName = tfIdentifierKeyName.getText().trim();
        String strIdentifierKeyValue = tfIdentifierKeyValue.getText().trim();
        String strCategoryKeyName = tfCategoryKeyName.getText().trim();
        String strCategoryKeyValue = tfCategoryKeyValue.getText().trim();
        String strRowNum = tfRowNum.getText().trim();
        int intRowNum = validRowNum(strRowNum);
        // validRowNum has already alerted and focused the field, so the handler just stops.
        if(intRowNum == -1)
          return;
        // A key pair is accepted only when both parts are filled or both are blank; e.g. KeyName
        // "a" with an empty KeyValue is rejected and no query is sent.
        if(!((!strIdentifierKeyName.equals("") && !strIdentifierKeyValue.equals("")) || (strIdentifierKeyName.equals("") && strIdentifierKeyValue.equals(""))))
        {
            CommonFunc.alert("KeyName 和Key Value的值必须同时为空或者为非空!");
            tfIdentifierKeyName.grabFocus();
            return;
        }
        if(!((!strCategoryKeyName.equals("") && !strCategoryKeyValue.equals("")) || (strCategoryKeyName.equals("") && strCategoryKeyValue.equals(""))))
        {
            CommonFunc.alert("KeyName 和Key Value的值必须同时为空或者为非空!");
            tfCategoryKeyName.grabFocus();
            return;
        }
        // The bag is always created and passed even when empty, so SearchBusiness never receives
        // null for this criterion.
        TModelBag tModelBag = new TModelBag();
        if(!strtModelKey.equals(""))
        {
            Vector vecTModelKey = new Vector();
            vecTModelKey.addElement(new TModelKey(strtModelKey));
            tModelBag.setTModelKeyVector(vecTModelKey);
        }
        DiscoveryURLs discoveryURLs = new DiscoveryURLs();
        if(!strDiscoveryURL.equals(""))
        {
            Vector vecdu = new Vector();
            // The discovery URL is sent with a null use type; only the URL text is used as a
            // criterion.
            vecdu.addElement(new DiscoveryURL(strDiscoveryURL,null));
            discoveryURLs.setDiscoveryURLVector(vecdu);
        }

        IdentifierBag identifierBag = new IdentifierBag();
        if(!strIdentifierKeyName.equals("") && !strIdentifierKeyValue.equals(""))
        {
           Vector krIdentifierBagvector = new Vector();
           // The keyed reference carries only a name and value, with no tModel key set on it.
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
        // The row-limit field is not part of this check, so a search with only a row limit still
        // counts as blank and asks for confirmation; cancelling leaves the tree untouched.
        if(strBusinessName.equals("") && strtModelKey.equals("") && strDiscoveryURL.equals("") &&
           strCategoryKeyName.equals("") && strCategoryKeyValue.equals("") && strIdentifierKeyName.equals("") && strIdentifierKeyValue.equals(""))
        {
           String strMessage = "当前输入条件为空，确定要查出所有的Business吗";
           if(JOptionPane.showConfirmDialog(null,strMessage,"提示",JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
             return;
           // wildcard name matches every business
           strBusinessName = "%";
        }
        // When the name is blank but other criteria are filled, names stays empty and the query
        // filters only by those criteria.
        Vector names = new Vector();
        if(!strBusinessName.equals(""))
        {
           names.add(new Name(strBusinessName));
        }
        SearchBusiness(names,discoveryURLs,identifierBag,categoryBag,tModelBag,intRowNum);
    }

    /**
     * Swaps the right side of the split pane to the simple search form, passing it the same node,
     * vector and tree so its results land in the same place.
     */
    void btnSearch_actionPerformed(ActionEvent e)
    {
        SearchCondition sc = new SearchCondition(ControlArea, node,vecBusinessNode,ControlTree);
        ControlArea.setRightComponent(sc.getSearchConditionPanel());
    }

    /**
     * The picked value is read right after show() returns; only the first element of the returned
     * vector is used, turned into text by string concatenation, and the field is left unchanged
     * when nothing was picked.
     */
    void btnSeclecttModel_actionPerformed(ActionEvent e)
    {
        GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
        GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
        gstd.show();
        if(gstr.GetVectorTmodelKeyAndName().size()>0)
            tftModelKey.setText("" + gstr.GetVectorTmodelKeyAndName().elementAt(0));
    }
}
