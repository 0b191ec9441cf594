/*
 * Shows one tModel from a search tree as a tabbed panel with Details, Identifiers, Categories and
 * Overview Document tabs. The selected tree node's position is mapped through a nested Vector of
 * search results to a TModelInstanceInfo. Its tModelKey is then used to fetch the full TModel from
 * the registry through a UDDIProxy. jbInit builds empty tables first and then runs
 * InitPanelDetail. Only if that leaves tModel set does it go on to InitPanelIdentifier,
 * InitPanelCategory and InitPanelOverview, which all read tModel. Callers embed the panel returned
 * by getTmodelPanel.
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
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.util.KeyedReference;

public class TmodelPanel extends JFrame {
  /**
   * Null until the registry lookup in InitPanelDetail yields a TModel; jbInit checks it before
   * filling the other three tabs.
   */
  TModel tModel;
  private DefaultMutableTreeNode node;
  private JSplitPane ControlArea;
  private Vector vecBusinessNode;

  private JPanel jPanelMain = new JPanel();
  private JPanel jPanelDetail = new JPanel();
  private JPanel jPanelIdentifier = new JPanel();
  private JPanel jPanelCategory = new JPanel();
  private JPanel jPanelOverviewDocument = new JPanel();
  private JTabbedPane jTabbedPaneMain = new JTabbedPane();

  private JLabel jLabel3 = new JLabel();
  private JLabel lblDetailKey = new JLabel();
  private JLabel jLabel14 = new JLabel();
  private JLabel lblDetailOwner = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel lblDetailName = new JLabel();
  private JLabel lblDetailDescription = new JLabel();

  private JScrollPane jScrollPaneIdentifier = new JScrollPane();
  /**
   * Created in jbInit over the empty IdentifierList, then replaced by InitPanelIdentifier when the
   * tModel has an identifier bag.
   */
  private JTable jTableIdentifier;
  private Vector IdentifierList = new Vector();

  private JScrollPane jScrollPaneCategory = new JScrollPane();
  private JTable jTableCategory = new JTable();
  private Vector CategoryList = new Vector();

  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel13 = new JLabel();
  private JLabel lblOverviewDescription = new JLabel();
  private JLabel lblOverviewLanguage = new JLabel();
  private JLabel lblOverviewURL = new JLabel();
  private JLabel jLabel2 = new JLabel();

  private JLabel lblCaption = new JLabel();

  public TmodelPanel(JSplitPane ControlArea, DefaultMutableTreeNode node,
                     Vector vecBusinessNode) {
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
   * Every container uses a null layout, so each component is placed only by its setBounds call.
   * The tables built here are empty placeholders that the Init methods swap out.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(null);
    jPanelMain.setBounds(new Rectangle(0, 10, 493, 342));
    jPanelMain.setLayout(null);
    jPanelDetail.setLayout(null);
    jPanelIdentifier.setLayout(null);
    jPanelCategory.setLayout(null);

    jTabbedPaneMain.setBounds(new Rectangle(9, 45, 480, 287));
    jLabel3.setText("类型模型键值");
    jLabel3.setBounds(new Rectangle(4, 14, 78, 22));
    lblDetailKey.setBounds(new Rectangle(93, 14, 379, 22));
    jLabel5.setText("名称");
    jLabel5.setBounds(new Rectangle(2, 48, 77, 22));
    jLabel6.setText("描述");
    jLabel6.setBounds(new Rectangle(1, 109, 81, 24));
    lblDetailName.setBounds(new Rectangle(93, 47, 313, 22));
    lblDetailDescription.setVerticalAlignment(SwingConstants.TOP);
    lblDetailDescription.setBounds(new Rectangle(92, 114, 312, 89));
    jLabel14.setBounds(new Rectangle(2, 78, 77, 22));
    jLabel14.setText("发布部门");
    lblDetailOwner.setBounds(new Rectangle(93, 77, 313, 22));
    jLabel13.setBounds(new Rectangle(3, 57, 101, 18));
    jLabel13.setText("Description");
    lblOverviewDescription.setVerticalAlignment(SwingConstants.TOP);
    lblOverviewDescription.setBounds(new Rectangle(113, 56, 357, 54));
    lblOverviewLanguage.setBounds(new Rectangle(115, 31, 355, 18));
    lblOverviewURL.setBounds(new Rectangle(115, 12, 358, 18));
    jLabel2.setBounds(new Rectangle(5, 32, 86, 18));
    jLabel2.setText("Langugae");
    jPanelOverviewDocument.setLayout(null);
    jLabel1.setText("Document URL");
    jLabel1.setBounds(new Rectangle(5, 13, 100, 18));
    lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
    lblCaption.setText("类型模型的信息");
    lblCaption.setBounds(new Rectangle(13, 10, 134, 27));

    jPanelDetail.add(jLabel5, null);
    jPanelDetail.add(jLabel3, null);
    jPanelDetail.add(lblDetailKey, null);
    jPanelDetail.add(lblDetailName, null);
    jPanelDetail.add(lblDetailOwner, null);
    jPanelDetail.add(jLabel14, null);
    jPanelDetail.add(jLabel6, null);
    jPanelDetail.add(lblDetailDescription, null);
    jPanelCategory.add(jScrollPaneCategory, null);
    jPanelOverviewDocument.add(jLabel1, null);
    jPanelOverviewDocument.add(jLabel2, null);
    jPanelOverviewDocument.add(lblOverviewURL, null);
    jPanelOverviewDocument.add(lblOverviewLanguage, null);
    jPanelOverviewDocument.add(lblOverviewDescription, null);
    jPanelOverviewDocument.add(jLabel13, null);

    jPanelMain.add(lblCaption, null);
    Vector CategoryColumnNames = new Vector(3);
    jScrollPaneCategory.setBounds(new Rectangle(8, 17, 377, 233));

    CategoryColumnNames.add("tModelKey");
    CategoryColumnNames.add("KeyName");
    CategoryColumnNames.add("KeyValue");
    jTableCategory = new JTable(CategoryList, CategoryColumnNames);
    jTableCategory.setAutoscrolls(true);
    jTableCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jPanelIdentifier.add(jScrollPaneIdentifier, null);
    Vector IdentifierColumnNames = new Vector(3);
    jScrollPaneIdentifier.setBounds(new Rectangle(8, 17, 377, 233));

    IdentifierColumnNames.add("tModelKey");
    IdentifierColumnNames.add("KeyName");
    IdentifierColumnNames.add("KeyValue");
    // Bound to the empty IdentifierList, so the Identifiers tab shows headers only until
    // InitPanelIdentifier replaces the table.
    jTableIdentifier = new JTable(IdentifierList, IdentifierColumnNames);
    jTableIdentifier.setAutoscrolls(true);
    jTableIdentifier.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    jTabbedPaneMain.add(jPanelDetail, "细节");
    jTabbedPaneMain.add(jPanelIdentifier, "Identifiers");
    jTabbedPaneMain.add(jPanelCategory, "Categories");
    jTabbedPaneMain.add(jPanelOverviewDocument, "Overview Document");

    getContentPane().add(jPanelMain, null);
    jPanelMain.add(jTabbedPaneMain, null);
    jScrollPaneIdentifier.getViewport().add(jTableIdentifier, null);

    jScrollPaneCategory.getViewport().add(jTableCategory, null);

    // InitPanelIdentifier, InitPanelCategory and InitPanelOverview dereference tModel without
    // checking it. When the lookup finds nothing or fails before assigning it, this return leaves
    // those tabs with their empty placeholders. An exception in any of the three reaches the
    // constructor's catch and skips the ones after it.
    InitPanelDetail();
    if (tModel == null)
      return;
    InitPanelIdentifier();
    InitPanelCategory();
    InitPanelOverview();
  }

  /**
   * 根据树结点在树中的位置和节点在该位置下挂的内容，找出有关类型模型实例信息
   * @param node DefaultMutableTreeNode
   * @param vecBusinessNode Vector
   * @return TModelInstanceInfo
   */
  private TModelInstanceInfo getTModelInstance(DefaultMutableTreeNode node,
                                               Vector vecBusinessNode) {

    // The node is expected four levels below the root: root, business, service, binding, then the
    // tModel instance node itself. getParent calls up from the node reach each ancestor.
    DefaultMutableTreeNode businessNode = (DefaultMutableTreeNode)(node.getParent().getParent().getParent());
    DefaultMutableTreeNode serviceNode = (DefaultMutableTreeNode)(node.getParent().getParent());
    DefaultMutableTreeNode bindingNode = (DefaultMutableTreeNode)(node.getParent());
    // Each index is the child's position under its parent, which is used as the position in the
    // matching Vector level below.
    int intBusinessPos = businessNode.getParent().getIndex(businessNode);
    int intServicePos = businessNode.getIndex(serviceNode);
    int intBindingPos = serviceNode.getIndex(bindingNode);
    int intTModelInstancePos = bindingNode.getIndex(node);


    // Business, service and binding entries are each a Vector whose element 1 holds the next
    // level. Example: indices 0, 2, 1, 3 resolve to vecBusinessNode[0][1][2][1][1][1][3].
    Vector vecServices = (Vector) ( (Vector) vecBusinessNode.
                            elementAt(intBusinessPos)).
        elementAt(1);
    Vector vecBindings = (Vector) ( (Vector) vecServices.elementAt(intServicePos)).
        elementAt(1);
    Vector vecTModelInstances = (Vector) ( (Vector) vecBindings.elementAt(intBindingPos)).
        elementAt(1);
    // Unlike the higher levels, the instance level holds TModelInstanceInfo objects directly, with
    // no wrapping Vector.
    return (TModelInstanceInfo) vecTModelInstances.elementAt(intTModelInstancePos);
  }

  private void InitPanelDetail() {
    // This lookup is outside the try, so a bad tree position throws through jbInit to the
    // constructor, and no later tab is filled.
    TModelInstanceInfo tModelInstanceInfo = getTModelInstance(this.node, this.vecBusinessNode);
    String strTModelKey = tModelInstanceInfo.getTModelKey();

    lblDetailKey.setText(strTModelKey);
    try {
      // The key from the local search result is used to fetch the complete TModel from the
      // registry whose address GlobalProperty supplies.
      UDDIProxy proxy = new UDDIProxy();
      proxy.setInquiryURL(GlobalProperty.getInquiryURL());
      proxy.setPublishURL(GlobalProperty.getInquiryURL());
      TModelDetail tModelDetail = proxy.get_tModelDetail(strTModelKey);
      // Only the first TModel in the response is shown. An empty response leaves tModel null,
      // which stops jbInit before the other tabs are filled.
      if (tModelDetail.getTModelVector().size() > 0) {
        tModel = (TModel) tModelDetail.getTModelVector().elementAt(0);
        lblDetailOwner.setText(tModel.getAuthorizedName());
        lblDetailName.setText(tModel.getNameString());
        lblDetailDescription.setText(tModel.getDefaultDescriptionString());
      }
    }
    catch (Exception ex) {
      System.out.println(ex.toString());
      CommonFunc.alert(ex.toString());
    }

  }
  /**
   * The URL is shown whenever an overview document exists, even without descriptions. When there
   * are several descriptions, only the first one's text and language are shown.
   */
  private void InitPanelOverview() {
    if (tModel.getOverviewDoc() != null) {
      lblOverviewURL.setText(tModel.getOverviewDoc().getOverviewURLString());
      if (tModel.getOverviewDoc().getDescriptionVector().size() > 0) {
        Description desc = (Description) tModel.getOverviewDoc().
            getDescriptionVector().elementAt(0);
        lblOverviewDescription.setText(desc.getText());
        lblOverviewLanguage.setText(desc.getLang());
      }
    }

  }
  private void InitPanelIdentifier() {
    Vector columnNames = new Vector(3);
    columnNames.add("tModelKey");
    columnNames.add("keyName");
    columnNames.add("keyValue");
    IdentifierList = new Vector();
    Vector vecIdentifier = new Vector();
    // With no identifier bag the placeholder table from jbInit stays. There is no try in this
    // method, so an exception escapes to the constructor and InitPanelCategory and
    // InitPanelOverview do not run.
    if (tModel.getIdentifierBag() == null) return;
    if (tModel.getIdentifierBag().getKeyedReferenceVector().size() > 0) {
      Vector vecKeyedReference = tModel.getIdentifierBag().getKeyedReferenceVector();
      for (int i = 0; i < vecKeyedReference.size(); i++) {
        KeyedReference keyedReference = (KeyedReference) vecKeyedReference.
            elementAt(i);
        // A fresh Vector per row keeps rows from sharing cells, and the add order matches
        // columnNames.
        vecIdentifier = new Vector();
        vecIdentifier.addElement(keyedReference.getTModelKey());
        vecIdentifier.addElement(keyedReference.getKeyName());
        vecIdentifier.addElement(keyedReference.getKeyValue());
        IdentifierList.addElement(vecIdentifier);
      }
    }
    // Adding to the viewport replaces its single view, the placeholder from jbInit, with this
    // filled table.
    jTableIdentifier = new JTable(IdentifierList, columnNames);
    jTableIdentifier.setAutoscrolls(true);
    jTableIdentifier.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jPanelIdentifier.add(jScrollPaneIdentifier, null);
    jScrollPaneIdentifier.getViewport().add(jTableIdentifier, null);
  }

  private void InitPanelCategory() {
    Vector columnNames = new Vector(3);
    columnNames.add("tModelKey");
    columnNames.add("keyName");
    columnNames.add("keyValue");
    CategoryList = new Vector();
    Vector vecCategory = new Vector();
    // With no category bag the placeholder table stays. An exception here skips InitPanelOverview
    // because the call order in jbInit puts it last.
    if (tModel.getCategoryBag() == null) return;
    if (tModel.getCategoryBag().getKeyedReferenceVector().size() > 0) {
      Vector vecKeyedReference = tModel.getCategoryBag().getKeyedReferenceVector();
      for (int i = 0; i < vecKeyedReference.size(); i++) {
        KeyedReference keyedReference = (KeyedReference) vecKeyedReference.
            elementAt(i);
        vecCategory = new Vector();
        vecCategory.addElement(keyedReference.getTModelKey());
        vecCategory.addElement(keyedReference.getKeyName());
        vecCategory.addElement(keyedReference.getKeyValue());
        CategoryList.addElement(vecCategory);
      }
    }
    // Replaces the placeholder in the category viewport. The headers now come from this method's
    // columnNames, not those set in jbInit.
    jTableCategory = new JTable(CategoryList, columnNames);
    jTableCategory.setAutoscrolls(true);
    jTableCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jPanelCategory.add(jScrollPaneCategory, null);
    jScrollPaneCategory.getViewport().add(jTableCategory, null);
  }

  /**
   * Returns the laid-out content for embedding. Its tabs are filled only as far as jbInit got
   * before returning or throwing.
   */
  public JPanel getTmodelPanel() {
    return jPanelMain;
  }
}
