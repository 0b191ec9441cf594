/*
 * Builds a simple business-name search form whose panel the caller places on the right side of a
 * split pane. A search validates the row limit, queries the configured UDDI inquiry URL by name
 * and rebuilds the shared tree node with one child per business found. At the same time it refills
 * the shared vecBusinessNode list. The result count then replaces the form in the right pane. The
 * complex-search button swaps in a ComplexSearchCondition panel built from the same shared split
 * pane, node, vector and tree, so either form fills the same tree.
 */
package org.beltavex.uddi.client.search;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;

public class SearchCondition extends JFrame
{
    private JPanel ConditionPanel = new JPanel();
    private JLabel lblKeyword = new JLabel();
    private JTextField tfKeyword = new JTextField();
    private JButton btnSearch = new JButton();
    /**
     * Shared with the caller; after a search, entry i is a two-element Vector of the BusinessInfo
     * and null, matching child i of node.
     */
    private Vector vecBusinessNode = new Vector();
    private JTree ControlTree;
    private DefaultMutableTreeNode node;
    private JSplitPane ControlArea;
    private JButton btnComplexSearch = new JButton();
    private JLabel lblCaption = new JLabel();
    private JLabel lblTooltip = new JLabel();
    private JLabel lblRowTooltip = new JLabel();
    private JTextField tfRowNum = new JTextField();
    private JLabel lblRowNum = new JLabel();

    public SearchCondition(JSplitPane ControlArea,DefaultMutableTreeNode node, Vector vecBusinessNode, JTree ControlTree)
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

    private void jbInit() throws Exception
    {
	getContentPane().setLayout( null );
	ConditionPanel.setLayout( null );
	lblKeyword.setText( "Business Name" );
	ConditionPanel.setBounds( new Rectangle( 10, 10, 481, 318 ) );
	btnComplexSearch.setBounds( new Rectangle( 228, 143, 85, 25 ) );
	btnComplexSearch.setText( "复合查询" );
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
	lblKeyword.setBounds( new Rectangle( 4, 67, 94, 25 ) );
	lblCaption.setBounds( new Rectangle( 135, 3, 141, 24 ) );
	lblCaption.setFont( new Font( "Dialog", Font.BOLD, 16 ) );
	lblCaption.setText( "简单查询Business" );
	lblTooltip.setBounds( new Rectangle( 4, 29, 420, 25 ) );
	lblTooltip.setText( "提示：如果需要根据多种条件进行查询，可以单击复合查询按钮，进行复合查询" );
	lblRowTooltip.setFont( new Font( "Dialog", Font.ITALIC, 12 ) );
	lblRowTooltip.setText( "缺省值为0，代表返回所有的记录" );
	lblRowTooltip.setBounds( new Rectangle( 192, 100, 201, 27 ) );
	tfRowNum.setBounds( new Rectangle( 121, 103, 48, 19 ) );
	// The default 0 is passed straight to find_business as the maximum row count.
	tfRowNum.setText( "0" );
	lblRowNum.setText( "Max Returned Row" );
	lblRowNum.setBounds( new Rectangle( 3, 101, 112, 25 ) );
	ConditionPanel.add(lblCaption, null);
	ConditionPanel.add(lblTooltip, null);
	ConditionPanel.add(lblKeyword, null);
	ConditionPanel.add(tfKeyword);
	ConditionPanel.add( lblRowTooltip, null );
	ConditionPanel.add( tfRowNum, null );
	ConditionPanel.add( lblRowNum, null );
	ConditionPanel.add(btnComplexSearch, null);
	ConditionPanel.add(btnSearch);
	tfKeyword.setBounds( new Rectangle( 119, 66, 265, 25 ) );
	btnSearch.setText("查询");
	btnSearch.setBounds( new Rectangle( 88, 146, 85, 25 ) );
	getContentPane().add(ConditionPanel, null);
    }

    public JPanel getSearchConditionPanel()
    {
	return ConditionPanel;
    }

    void btnComplexSearch_actionPerformed(ActionEvent e)
    {
	ComplexSearchCondition csc = new ComplexSearchCondition(ControlArea,node,vecBusinessNode,ControlTree);
	ControlArea.setRightComponent(csc.getSearchConditionPanel());
    }

    /**
     * Returns -1 as the "invalid" signal after alerting and selecting the field; otherwise the
     * limit. For example, "" gives 0, "25" gives 25, "-3" fails the sign check and "abc" throws
     * NumberFormatException, and both of those give -1.
     */
    private int validRowNum(String strRowNum)
    {
	int intRowNum = -1;
	try
	{
	    if(strRowNum.equals(""))
	    {
		intRowNum = 0;
		return intRowNum;
	    }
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
	    CommonFunc.alert("输入的返回行数输入有误，应该输入为整数");
	    tfRowNum.selectAll();
	    tfRowNum.grabFocus();
	    return intRowNum;
	}
    }

    void btnSearch_actionPerformed(ActionEvent e)
    {
	String strBusinessName = tfKeyword.getText().trim();
	String strRowNum = tfRowNum.getText().trim();
	int intRowNum = validRowNum(strRowNum);
	// Stops on invalid input, leaving the tree and the right pane unchanged.
	if(intRowNum == -1)
	    return;
	if(strBusinessName.equals(""))
	{
	    String strMessage = "当前输入条件为空，确定要查出所有的Business吗";
	    if(JOptionPane.showConfirmDialog(null, strMessage, "提示", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
	    {
		tfKeyword.grabFocus();
		return;
	    }
	    // An empty name is sent only after the user confirms, and then as the single pattern "%".
	    strBusinessName = "%";
	}
	SearchBusiness(strBusinessName, intRowNum);
    }

    private void SearchBusiness(String strBusinessName, int intRowNum)
    {
	if(!GlobalProperty.isInquiryURLNotNull())
	{
	    CommonFunc.alert("目前没有指定服务器的位置，请首先指定服务器！");
	    return;
	}
	String strInquiryURL = GlobalProperty.getInquiryURL();
	// The old results are cleared before the query runs, so the tree is left empty when the query
	// fails or finds nothing. This keeps node and vecBusinessNode in step.
	node.removeAllChildren();
	vecBusinessNode.removeAllElements();
	UDDIProxy proxy = new UDDIProxy();
	try
	{
	    proxy.setInquiryURL(strInquiryURL);
	    // The same URL is set for publishing; only the inquiry call is made here.
	    proxy.setPublishURL(strInquiryURL);
	    
	    
	    
	        
	    Vector names = new Vector();
	    names.add (new Name(strBusinessName));
	    // Only the name filter is supplied; the other search criteria and the find qualifiers are
	    // passed as null.
	    BusinessList businessList = proxy.find_business(names, null, null, null, null, null, intRowNum);
	    Vector businessInfoVector = businessList.getBusinessInfos().getBusinessInfoVector();
	    // An empty result still refreshes the tree, so the children cleared above disappear from
	    // view.
	    if(businessInfoVector.size() < 1)
	    {
		CommonFunc.alert("查询结果为空");
		ControlTree.updateUI();
		return;
	    }
	    BusinessInfo businessInfo;
	    DefaultMutableTreeNode businessChildNode = null;
	    Vector vecNodeElement;
	    // Appending to node and vecBusinessNode in the same loop keeps tree child i and vector
	    // entry i pointing at the same business.
	    for(int i = 0; i < businessInfoVector.size(); i++)
	    {
		businessInfo = (BusinessInfo)businessInfoVector.elementAt(i);
		vecNodeElement = new Vector(2);
		vecNodeElement.addElement(businessInfo);
		vecNodeElement.addElement(null);
		vecBusinessNode.addElement(vecNodeElement);
		businessChildNode = new DefaultMutableTreeNode(businessInfo.getNameString());
		node.add(businessChildNode);
	    }
	    
	    String strMsg = "<html><body>目前查出 " + businessInfoVector.size() + " 条符合条件的记录</body></html>";
	    DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
	    // The form is replaced by a panel reporting how many records were found.
	    ControlArea.setRightComponent(dcif.getCommonInfoPanel());
	    ControlTree.updateUI();
	}
	
	catch(Exception ex)
	{
	    // Any failure from the proxy or the response is shown as its toString text, and the
	    // cleared tree is still refreshed.
	    CommonFunc.alert(ex.toString());
	    ControlTree.updateUI();
	}
    }
}
