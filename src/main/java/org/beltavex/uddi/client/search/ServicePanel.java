/*
 * Shows one business service from a search tree as a tabbed panel with a Details tab and a
 * Categories tab. The constructor stores the selected tree node and a nested Vector of search
 * results, then jbInit lays out the components and runs InitPanelDetail and InitPanelCategory in
 * that order. InitPanelDetail finds the BusinessService from the node's position in the tree and
 * keeps it in businessService. InitPanelCategory then reads that field to fill the table. Callers
 * embed the panel returned by getServicePanel rather than showing this frame.
 */
package org.beltavex.uddi.client.search;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.util.CommonFunc;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.util.KeyedReference;

/**
 * The frame is never sized or made visible in this class; jPanelMain goes into its content pane,
 * and callers take that panel through getServicePanel.
 */
public class ServicePanel extends JFrame {
  /**
   * Set by InitPanelDetail and read by InitPanelCategory, so it is only usable once
   * InitPanelDetail has returned.
   */
  BusinessService businessService;
  private DefaultMutableTreeNode node;
  private JSplitPane ControlArea;
  private Vector vecBusinessNode;

  private JPanel jPanelMain = new JPanel();
  private JPanel jPanelDetail = new JPanel();
  private JPanel jPanelCategory = new JPanel();
  private JTabbedPane jTabbedPaneMain = new JTabbedPane();

  private JLabel jLabel3 = new JLabel();
  private JLabel lblDetailKey = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel lblDetailName = new JLabel();
  private JLabel lblDetailDescription = new JLabel();

  private JScrollPane jScrollPaneCategory = new JScrollPane();
  private JTable jTableCategory = new JTable();
  /**
   * Rows for the category table, each a Vector of three cells in column order; InitPanelCategory
   * replaces this Vector with a new one.
   */
  private Vector CategoryList = new Vector();
  private JLabel lblCaption = new JLabel();

  public ServicePanel(JSplitPane ControlArea, DefaultMutableTreeNode node, Vector vecBusinessNode) {
    this.ControlArea = ControlArea;
    this.node = node;
    this.vecBusinessNode = vecBusinessNode;

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Every container uses a null layout, so each component is positioned only by its setBounds
   * call; a component added without bounds would have zero size and not appear.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(null);

    jPanelMain.setBounds(new Rectangle(0, 10, 477, 368));
    jPanelMain.setLayout(null);
    jPanelDetail.setLayout(null);
    jPanelCategory.setLayout(null);
    jTabbedPaneMain.setBounds(new Rectangle(9, 45, 450, 271));
    jLabel3.setText("ServiceKey");
    jLabel3.setBounds(new Rectangle(4, 14, 78, 22));
    lblDetailKey.setBounds(new Rectangle(93, 14, 379, 22));
    jLabel5.setText("Name");
    jLabel5.setBounds(new Rectangle(2, 48, 77, 22));
    jLabel6.setText("Description");
    jLabel6.setBounds(new Rectangle(1, 79, 81, 24));
    lblDetailName.setBounds(new Rectangle(93, 47, 313, 22));
    lblDetailDescription.setVerticalAlignment(SwingConstants.TOP);
    lblDetailDescription.setBounds(new Rectangle(92, 84, 312, 89));
    lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
    lblCaption.setText("企业所提供服务的信息");
    lblCaption.setBounds(new Rectangle(11, 10, 169, 27));

    jPanelDetail.add(jLabel5, null);
    jPanelDetail.add(jLabel3, null);
    jPanelDetail.add(lblDetailKey, null);
    jPanelDetail.add(lblDetailName, null);
    jPanelDetail.add(jLabel6, null);
    jPanelDetail.add(lblDetailDescription, null);
    jPanelCategory.add(jScrollPaneCategory, null);

    jPanelMain.add(lblCaption, null);
    Vector CategoryColumnNames = new Vector(3);
    jScrollPaneCategory.setBounds(new Rectangle(8, 17, 377, 233));

    CategoryColumnNames.add("tModelKey");
    CategoryColumnNames.add("KeyName");
    CategoryColumnNames.add("KeyValue");
    // This first table is bound to the still-empty CategoryList, so the Categories tab shows
    // headers and no rows when InitPanelCategory returns early.
    jTableCategory = new JTable(CategoryList, CategoryColumnNames);
    jTableCategory.setAutoscrolls(true);
    jTableCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    jTabbedPaneMain.add(jPanelDetail, "Details");
    jTabbedPaneMain.add(jPanelCategory, "Categories");

    getContentPane().add(jPanelMain, null);
    jPanelMain.add(jTabbedPaneMain, null);
    // A JViewport holds a single view, so adding the table here makes it the scrolled content.
    jScrollPaneCategory.getViewport().add(jTableCategory, null);

    // InitPanelDetail must come first because it sets businessService. It sits outside any try
    // here, so an exception from it reaches the constructor's catch and InitPanelCategory never
    // runs.
    InitPanelDetail();
    InitPanelCategory();
  }

  /**
   * 根据树结点在树中的位置和节点在该位置下挂的业务节点，找出有关服务信息
   * @param node DefaultMutableTreeNode
   * @param vecBusinessNode Vector
   * @return BusinessService
   */
  private BusinessService getService(DefaultMutableTreeNode node, Vector vecBusinessNode) {
    // The node is a service node whose parent is a business node. The business node's index among
    // its siblings picks the entry in vecBusinessNode, and the node's index under the business
    // node picks the service. Example: a business at index 1 and a service at index 2 resolve to
    // vecBusinessNode[1][1][2][0].
    DefaultMutableTreeNode businessNode = (DefaultMutableTreeNode) node.getParent();
    int intBusinessPos = businessNode.getParent().getIndex(businessNode);
    int intServicePos = businessNode.getIndex(node);

    // Each business entry is a Vector whose element 1 is the Vector of services. Each service
    // entry is itself a Vector whose element 0 is the BusinessService.
    Vector vecServices = (Vector) ( (Vector) vecBusinessNode.elementAt(intBusinessPos)).
        elementAt(1);
    return (BusinessService) ( (Vector) vecServices.elementAt(intServicePos)).
        elementAt(0);
  }

  private void InitPanelDetail() {
    businessService = getService(this.node, this.vecBusinessNode);
    lblDetailKey.setText(businessService.getServiceKey());

    lblDetailName.setText(businessService.getDefaultNameString());
    String strDescription = "";
    // All description texts are joined with no separator, so descriptions "A" and "B" show as
    // "AB"; with no descriptions the label gets "".
    if (businessService.getDescriptionVector().size() > 0) {
      for (int i = 0; i < businessService.getDescriptionVector().size(); i++) {
        strDescription += ( (Description) businessService.
                           getDescriptionVector().
                           elementAt(i)).
            getText();
      }
    }

    lblDetailDescription.setText(strDescription);
  }

  private void InitPanelCategory() {
    Vector columnNames = new Vector(3);
    columnNames.add("tModelKey");
    columnNames.add("keyName");
    columnNames.add("keyValue");
    // If the method returns early at the null check below, the table built in jbInit stays in
    // place and still refers to the previous empty Vector, not this one.
    CategoryList = new Vector();
    Vector vecCategory = new Vector();
    try {
      if (businessService.getCategoryBag() == null) return;
      if (businessService.getCategoryBag().getKeyedReferenceVector().size() > 0) {
        Vector vecKeyedReference = businessService.getCategoryBag().
            getKeyedReferenceVector();
        for (int i = 0; i < vecKeyedReference.size(); i++) {
          KeyedReference keyedReference = (KeyedReference) vecKeyedReference.
              elementAt(i);
          // A fresh Vector per row keeps rows from sharing cells; the order must match
          // columnNames.
          vecCategory = new Vector();
          vecCategory.addElement(keyedReference.getTModelKey());
          vecCategory.addElement(keyedReference.getKeyName());
          vecCategory.addElement(keyedReference.getKeyValue());
          CategoryList.addElement(vecCategory);
        }
      }
      // Adding the new table to the viewport replaces the empty one from jbInit, and its headers
      // come from this method's columnNames.
      jTableCategory = new JTable(CategoryList, columnNames);
      jTableCategory.setAutoscrolls(true);
      jTableCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jPanelCategory.add(jScrollPaneCategory, null);
      jScrollPaneCategory.getViewport().add(jTableCategory, null);
    }
    catch (Exception ex) {
      System.out.println(ex.toString());
      CommonFunc.alert(ex.toString());
    }
  }
  /**
   * Returns the laid-out content for embedding elsewhere; it is fully populated only if the
   * constructor finished without an exception.
   */
  public JPanel getServicePanel() {
    return jPanelMain;
  }
}
