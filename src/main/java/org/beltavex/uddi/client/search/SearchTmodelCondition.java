/*
 * Builds a fixed-layout form that takes a tModel name and a row limit, queries the UDDI inquiry
 * server, and lists the matching tModels under a given tree node. The split pane, tree, node and
 * two vectors come from the caller and are kept by reference, so a search changes state the caller
 * also sees. The node's children, the vector of TModelInfo results and a parallel vector of detail
 * slots are cleared and refilled together, index by index. The simple-search handler checks the
 * row limit with validRowNum before SearchTmodel runs. The complex-search handler puts a
 * ComplexSearchTmodelCondition, built on the same shared objects, in the right side of the split
 * pane.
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
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;

/**
 * This frame lets the user input the simple search conditions of tModel,
 * i.e. the tModel name and the maximum number of returned rows
 */
public class SearchTmodelCondition extends JFrame {

    private JPanel ConditionPanel = new JPanel();
    private JLabel lblKeyword = new JLabel();
    private JTextField tfKeyword = new JTextField();
    /**
     * Holds one TModelInfo per child of node, in child order. The constructor replaces it with the
     * caller's vector, so the empty vector created here is discarded.
     */
    private Vector vecNodeContent = new Vector();
    /**
     * Parallel to vecNodeContent: slot i belongs to result i and stays null until a detail is
     * stored there.
     */
    private Vector vecTModelDetail = new Vector(); //Detail Info of the TModel
    private JTree ControlTree;
    private DefaultMutableTreeNode node;
    private JSplitPane ControlArea;
    private JLabel lblCaption = new JLabel();
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder2;
    private JTextField tfRowNum = new JTextField();
    private JLabel lblRowNum = new JLabel();
    private JLabel lblRowTooltip = new JLabel();
    private JButton btnSimpleSearch = new JButton();
    private TitledBorder titledBorder3;
    private TitledBorder titledBorder4;
    private JLabel lblTooltip = new JLabel();
    private JButton btnComplexSearch = new JButton();

    /**
     * The shared objects are stored before jbInit builds the widgets. An exception inside jbInit
     * is only printed, so construction still completes with a partly built panel.
     */
    public SearchTmodelCondition(JSplitPane ControlArea, DefaultMutableTreeNode node, Vector vecTModelNode, Vector vecTModelDetail, JTree ControlTree) {
        this.ControlArea = ControlArea;
        this.ControlTree = ControlTree;
        //vecNode is reference, so change it, vector also changed
        this.vecNodeContent = vecTModelNode;
        this.node = node;
        this.vecTModelDetail = vecTModelDetail;

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Identifier");
        titledBorder2 = new TitledBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white),"Identifier");
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Category");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Category");
        // With null layouts, each component is placed only by the absolute rectangle set below, so
        // moving or resizing one means editing its bounds by hand.
        getContentPane().setLayout(null);
        ConditionPanel.setLayout(null);
        lblKeyword.setText("tModel Name");
        ConditionPanel.setBounds(new Rectangle(0, 10, 468, 357));
        lblKeyword.setBounds(new Rectangle(13, 76, 86, 25));
        tfKeyword.setBounds(new Rectangle(102, 77, 335, 25));
        lblCaption.setBounds(new Rectangle(138, 3, 141, 25));
        lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
        lblCaption.setText("简单查询tModel");
        tfRowNum.setBounds(new Rectangle(128, 112, 48, 25));
        // The row-limit box starts at 0, the same value validRowNum returns for an empty box.
        tfRowNum.setText("0");
        lblRowNum.setText("Max Returned Row");
        lblRowNum.setBounds(new Rectangle(10, 116, 112, 25));
        lblRowTooltip.setFont(new Font("Dialog", Font.ITALIC, 12));
        lblRowTooltip.setText("缺省值为0，代表返回所有的记录");
        lblRowTooltip.setBounds(new Rectangle(199, 115, 201, 27));
        btnSimpleSearch.setText("查询");
        // The listener only delegates, so validation and the search both run inside the click
        // handler on the Swing event thread.
        btnSimpleSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSimpleSearch_actionPerformed(e);
            }
        });
        btnSimpleSearch.setBounds(new Rectangle(97, 148, 70, 25));
        btnSimpleSearch.setToolTipText("");
        lblTooltip.setBounds(new Rectangle(15, 41, 420, 25));
        lblTooltip.setText("提示：如果需要根据多种条件进行查询，可以单击复合查询按钮，进行复合查询");
        btnComplexSearch.setToolTipText("");
        btnComplexSearch.setBounds(new Rectangle(249, 146, 85, 25));
        btnComplexSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnComplexSearch_actionPerformed(e);
            }
        });
        btnComplexSearch.setText("复合查询");
        ConditionPanel.add(lblTooltip, null);
        // getSearchConditionPanel hands out ConditionPanel, so a caller can place this form inside
        // another container such as the split pane.
        getContentPane().add(ConditionPanel, null);
        ConditionPanel.add(lblCaption, null);
        ConditionPanel.add(tfKeyword, null);
        ConditionPanel.add(lblKeyword, null);
        ConditionPanel.add(tfRowNum, null);
        ConditionPanel.add(lblRowNum, null);
        ConditionPanel.add(lblRowTooltip, null);
        ConditionPanel.add(btnSimpleSearch, null);
        ConditionPanel.add(btnComplexSearch, null);
    }

    /**
     * Search tModel method is used to search out tModel from server
     * When the request is executed successfully, the found tModels
     * are stored in vecNodeContent and added as children of the tree node
     */
    private void SearchTmodel(String strtModelName,IdentifierBag identifierBag,CategoryBag categoryBag,int intRowNum) {

        /**Check whether the inquiry URL is null. If it is, show error dialog, otherwise get it*/
        if(!GlobalProperty.isInquiryURLNotNull())
        {
            // The alert and early return happen before anything is cleared, so the previous
            // results stay in the tree when no server is set.
            CommonFunc.alert("目前没有指定服务器的位置，请首先指定服务器！");
            return;
        }
        String strInquiryURL= GlobalProperty.getInquiryURL();
        // The node and both vectors are cleared together to keep index i of each in step. This
        // happens before the network call, so a failed or empty search leaves the node with no
        // children.
        node.removeAllChildren();
        vecNodeContent.removeAllElements();
        vecTModelDetail.removeAllElements();
        UDDIProxy proxy = new UDDIProxy();
        try {
            // The same URL is also set for publishing; only the inquiry call find_tModel is made
            // here.
            proxy.setInquiryURL(strInquiryURL);
            proxy.setPublishURL(strInquiryURL);
            TModelInfo tModelInfo=null;
            // The name and the two bags are passed straight through; the simple search sends null
            // bags. intRowNum is the limit checked by validRowNum, for example 0 when the box was
            // left empty.
            TModelList tModelList=proxy.find_tModel(strtModelName,categoryBag,identifierBag,null,intRowNum);
            Vector tModelInfoVector=tModelList.getTModelInfos().getTModelInfoVector();
            if(tModelInfoVector.size()<1)
            {
                CommonFunc.alert("查询结果为空");
                // updateUI repaints the tree so the removed children disappear even though no
                // result was added.
                ControlTree.updateUI();
                return;
            }
            DefaultMutableTreeNode tModelChildNode=null;
            for(int i=0;i<tModelInfoVector.size();i++)
            {
                tModelInfo=(TModelInfo)tModelInfoVector.elementAt(i);
                tModelChildNode=new DefaultMutableTreeNode(tModelInfo.getNameString());
                vecNodeContent.addElement(tModelInfo);
                // A null placeholder reserves the detail slot for this result, so a later lookup
                // at the same index finds null and knows the detail still has to be fetched.
                vecTModelDetail.addElement(null);
                // Child order matches vector order: the third child added corresponds to element 2
                // of both vectors.
                node.add(tModelChildNode);
            }
            //Show how many records searched
            String strMsg="<html><body>目前查出 "+tModelInfoVector.size()+" 条符合条件的记录</body></html>";
            DisplayCommonInfoFrm dcif=new DisplayCommonInfoFrm(strMsg);
            // The right side of the split pane is replaced with a panel showing the result count.
            ControlArea.setRightComponent(dcif.getCommonInfoPanel());
            ControlTree.updateUI();
        }
        catch(Exception ex){
            // Any exception from the proxy or from reading the response is shown as its toString.
            // The node was already cleared, so the tree then shows no results.
            CommonFunc.alert(ex.toString());
            ControlTree.updateUI();
        }
    }

    public JPanel getSearchConditionPanel() {
        return ConditionPanel;
    }

    /**
     * search button registration handler for simple search
     * @param e ActionEvent
     */
    void btnSimpleSearch_actionPerformed(ActionEvent e) {
        // Both inputs are trimmed, so " 5 " is read as 5 and a name made only of spaces counts as
        // empty.
        String strtModelName=tfKeyword.getText().trim();
        String strRowNum=tfRowNum.getText().trim();
        int intRowNum=validRowNum(strRowNum);
        // validRowNum has already alerted the user and focused the box, so the handler simply
        // stops.
        if(intRowNum==-1)
            return;
        if(strtModelName.equals(""))
        {
            String strMessage="当前输入条件为空，确定要查出所有的tModel吗";
            if(JOptionPane.showConfirmDialog(null,strMessage,"提示",JOptionPane.OK_CANCEL_OPTION)!=JOptionPane.OK_OPTION)
                return;
            // After the user confirms, '%' replaces the empty name so the search asks for every
            // tModel. Cancelling returns before any shared state is cleared.
            strtModelName="%";
        }
        SearchTmodel(strtModelName,null,null,intRowNum);
    }

    /**
     * to valid the input of the largest display records via text box
     * @param strRowNum text of the row number box
     * @return int value of the text box, or -1 if the input is invalid
     */
    private int validRowNum(String strRowNum) {
        // -1 is the error value. It is assigned before parsing, so the catch branch returns it
        // when parseInt throws, for example on "abc" or "3.5".
        int intRowNum=-1;
        try {
            // An empty box is accepted as 0 without any alert.
            if(strRowNum.equals("")){
                intRowNum=0;
                return intRowNum;
            }
            intRowNum=Integer.parseInt(strRowNum);
            // Zero passes this check, so "0" returns 0, while "-2" triggers an alert and returns
            // -1.
            if(intRowNum<0)
            {
                CommonFunc.alert("输入的返回行数应该输入为正整数");
                // The text is selected and the box focused so the user can retype the value
                // straight away.
                tfRowNum.selectAll();
                tfRowNum.grabFocus();
                intRowNum=-1;
            }
            return intRowNum;
        }
        catch(Exception ex) {
            CommonFunc.alert("输入的返回行数输入有误，应该输入为整数");
            tfRowNum.selectAll();
            tfRowNum.grabFocus();
            return intRowNum;
        }
    }

    /**
     * Initial the Panel for complex search interface
     * @param e ActionEvent
     */
    void btnComplexSearch_actionPerformed(ActionEvent e) {
       // The complex form receives the same node, vectors, split pane and tree, so its results
       // land in the same shared state this form uses.
       ComplexSearchTmodelCondition cstc=new ComplexSearchTmodelCondition(ControlArea,node,vecNodeContent,vecTModelDetail,ControlTree);
       ControlArea.setRightComponent(cstc.getSearchConditionPanel());
    }
}
