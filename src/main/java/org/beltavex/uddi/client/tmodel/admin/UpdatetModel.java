/*
 * Builds a Swing editor for one existing UDDI tModel, with tabs for its details (name, authorized
 * name, description), its overview document, its identifier bag and its category bag. On
 * construction the tModel is read into globaltModel, either from the caller's cache vector or from
 * the registry through UDDI4J, and every tab reads from it and writes into it. Each tab's save
 * copies only that tab's fields into globaltModel, sends the whole tModel with save_tModel, then
 * swaps in the registry's reply. The caller's tree node, tree, split pane and two parallel vectors
 * are shared: saving renames the node, and deleting removes the tModel from both vectors and from
 * the tree.
 */
package org.beltavex.uddi.client.tmodel.admin;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.search.GeneralSearchTmodelDialog;
import org.beltavex.uddi.client.search.GeneralSearchTmodelReturnValue;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.DispositionReport;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;

public class UpdatetModel extends JFrame {

  /**
   * Keeps references to the caller's tree, node, split pane and vectors rather than copies, so
   * every update made here is seen by the caller. A failure while building the UI or loading the
   * tModel is only printed, and the frame is still created.
   */
  public UpdatetModel(JSplitPane ControlArea, DefaultMutableTreeNode node,
		              Vector vecTModelNode, Vector vecTModelDetail, JTree ControlTree) {
  	this.ControlArea = ControlArea;
	 this.node = node;
	 this.vecTModelNode = vecTModelNode;
	 this.vecTModelDetail = vecTModelDetail;
	 this.ControlTree = ControlTree;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private JSplitPane ControlArea;
  private DefaultMutableTreeNode node;
  /**
   * Holds one TModelInfo per tModel, at the index CommonFunc.getTModelPosition(node) gives. It
   * must stay index-aligned with vecTModelDetail, because both are read, written and removed at
   * that same position.
   */
  private Vector vecTModelNode; //当前用户的TModel连关键字和标准值
  /**
   * Caches the TModelDetail for each position. A null slot means the detail has not been fetched
   * yet, and InitDetail fills it on first use.
   */
  private Vector vecTModelDetail; //当前用户的TModelDetail
  private JTree ControlTree;
  AuthToken authToken = null;
  
  /**
   * Holds the tModel being edited. Each save first mutates this object, sends it, then replaces it
   * with the first tModel in the registry's reply. It therefore carries the last saved state of
   * the other tabs, not their unsaved text.
   */
  TModel globaltModel = null;
  boolean isFirstSave = true;

  private JPanel jPanelMain = new JPanel();
  private JPanel jPanelIdentifier = new JPanel();
  private JPanel jPanelCategory = new JPanel();
  private JPanel jPanelOverview = new JPanel();

  private JTabbedPane jTabbedPaneMain = new JTabbedPane();

  private JLabel jLabel14 = new JLabel();
  private JTextArea tfDetailDesc = new JTextArea();
  private JTextField tfDetailtModelName = new JTextField();
  private JButton btnDetailSave = new JButton();
  private JTextField tfDetailauthName = new JTextField();
  private JPanel jPanelDetail = new JPanel();
  private JLabel lblDetailtModelKey = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel3 = new JLabel();

  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField tfOverviewDesc = new JTextField();
  private JTextField tfOverviewLang = new JTextField();
  private JButton btnOverviewSave = new JButton();
  private JTextField tfOverviewUrl = new JTextField();
  private JLabel jLabel4 = new JLabel();

  private JLabel lblIdentifiertModelKey = new JLabel();
  private JTextField tfIdentifiertModelkey = new JTextField();
  private JLabel lblIdentifierKeyName = new JLabel();
  private JLabel lblIdentifierKeyValue = new JLabel();
  private JTextField tfIdentifierKeyName = new JTextField();
  private JTextField tfIdentifierKeyValue = new JTextField();
  private JButton btnIdentifierAdd = new JButton();
  private JButton btnIdentifierDel = new JButton();
  private JButton btnIdentifierSave = new JButton();
  private Vector IdentifierList = new Vector();
  private Vector IdentifierColumnNames = new Vector();
  private JTable IdentifierListTable = new JTable();
  private JScrollPane IdentifierScrollPane = new JScrollPane();

  private JLabel lblCategorytModelKey = new JLabel();
  private JTextField tfCategorytModelkey = new JTextField();
  private JLabel lblCategoryKeyName = new JLabel();
  private JLabel lblCategoryKeyValue = new JLabel();
  private JTextField tfCategoryKeyName = new JTextField();
  private JTextField tfCategoryKeyValue = new JTextField();
  private JButton btnCategoryAdd = new JButton();
  private JButton btnCategoryDel = new JButton();
  private JButton btnCategorySave = new JButton();
  private Vector CategoryList = new Vector();
  private Vector CategoryColumnNames = new Vector();
  private JTable CategoryListTable = new JTable();
  private JScrollPane CategoryScrollPane = new JScrollPane();
  private JButton btnIdentifierSelectTmodel = new JButton();
  private JButton btnCategorySelectTmodel = new JButton();
  private JButton btnDetailDeltModel = new JButton();

  /**
   * Every panel uses a null layout, so each component is placed only by its setBounds rectangle.
   * Any new control needs explicit bounds or it will not show.
   */
  private void jbInit() throws Exception {

    getContentPane().setLayout(null);
    jPanelMain.setBounds(new Rectangle(4, 5, 486, 395));
    jPanelMain.setLayout(null);
    jPanelIdentifier.setLayout(null);
    jPanelCategory.setLayout(null);
    jPanelOverview.setLayout(null);
    jTabbedPaneMain.setBounds(new Rectangle(9, 39, 471, 310));
    btnCategorySelectTmodel.setBounds(new Rectangle(359, 16, 97, 25));
    btnCategorySelectTmodel.setText("选择tModel");
    btnCategorySelectTmodel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnCategorySelectTmodel_actionPerformed(e);
        }
    });
    btnDetailDeltModel.setBounds(new Rectangle(280, 225, 95, 26));
    btnDetailDeltModel.setText("删除tModel");
    btnDetailDeltModel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnDetailDeltModel_actionPerformed(e);
        }
    });
    tfDetailauthName.setEnabled(false);
    jPanelDetail.add(jLabel5, null);
    jPanelDetail.add(jLabel3, null);
    jPanelDetail.add(jLabel14, null);
    jPanelDetail.add(lblDetailtModelKey, null);
    jPanelDetail.add(tfDetailtModelName, null);
    jPanelDetail.add(tfDetailauthName, null);
    jPanelDetail.add(jLabel6, null);
    jPanelDetail.add(tfDetailDesc, null);
    jPanelDetail.add(btnDetailSave, null);
    jPanelDetail.add(btnDetailDeltModel, null);
    jLabel1.setText("描述");
    jLabel1.setBounds(new Rectangle(7, 73, 72, 23));
    jLabel2.setBounds(new Rectangle(9, 106, 69, 23));
    jLabel2.setText("语言");
    tfOverviewDesc.setBounds(new Rectangle(97, 75, 300, 27));
    tfOverviewLang.setText("English");
    tfOverviewLang.setBounds(new Rectangle(97, 107, 300, 27));
    tfOverviewUrl.setBounds(new Rectangle(96, 41, 300, 27));
    jLabel4.setText("概览URL");
    jLabel4.setBounds(new Rectangle(8, 40, 77, 23));
    btnOverviewSave.setBounds(new Rectangle(175, 163, 68, 27));
    btnOverviewSave.setText("保存");
    btnOverviewSave.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnOverviewSave_actionPerformed(e);
        }
    });
    jLabel14.setBounds(new Rectangle(3, 84, 98, 22));
    jLabel14.setText("发布部门");
    tfDetailDesc.setBounds(new Rectangle(98, 122, 303, 84));
    tfDetailtModelName.setBounds(new Rectangle(99, 47, 304, 29));
    btnDetailSave.setBounds(new Rectangle(114, 228, 71, 24));
    btnDetailSave.setText("保存");
    btnDetailSave.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnDetailSave_actionPerformed(e);
        }
    });
    tfDetailauthName.setText("Example Dept");
    tfDetailauthName.setBounds(new Rectangle(98, 85, 304, 25));
    jPanelDetail.setLayout(null);
    lblDetailtModelKey.setForeground(Color.red);
    lblDetailtModelKey.setBounds(new Rectangle(100, 12, 295, 29));
    jLabel6.setText("描述");
    jLabel6.setBounds(new Rectangle(3, 116, 81, 24));
    jLabel5.setText("类型模型名字");
    jLabel5.setBounds(new Rectangle(2, 48, 80, 22));
    jLabel3.setText("类型模型键值");
    jLabel3.setBounds(new Rectangle(4, 14, 80, 22));

    btnCategorySave.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnCategorySave_actionPerformed(e);
        }
    });
    btnCategoryDel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnCategoryDel_actionPerformed(e);
        }
    });
    btnCategoryAdd.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnCategoryAdd_actionPerformed(e);
        }
    });
    jPanelOverview.add(tfOverviewLang, null);
    jPanelOverview.add(jLabel2, null);
    jPanelOverview.add(btnOverviewSave, null);
    jPanelOverview.add(tfOverviewDesc, null);
    jPanelOverview.add(jLabel1, null);
    jPanelOverview.add(jLabel4, null);
    jPanelOverview.add(tfOverviewUrl, null);

    jTabbedPaneMain.add(jPanelDetail, "细节");
    jTabbedPaneMain.add(jPanelOverview, "概览");
    jTabbedPaneMain.add(jPanelIdentifier, "标示符");
    jTabbedPaneMain.add(jPanelCategory, "分类符");
    jPanelCategory.setLayout(null);

    lblCategorytModelKey.setText(" <html><h2>企业类别");
    lblCategorytModelKey.setBounds(10, 5, 150, 40);
    lblCategorytModelKey.setText(" 标准键值");
    lblCategorytModelKey.setBounds(new Rectangle(14, 16, 59, 25));

    tfCategorytModelkey.setBounds(new Rectangle(74, 16, 276, 25));
    lblCategoryKeyName.setText(" 名");
    lblCategoryKeyName.setBounds(new Rectangle(14, 46, 57, 25));
    tfCategoryKeyName.setBounds(new Rectangle(74, 46, 385, 25));
    lblCategoryKeyValue.setText(" 值");
    lblCategoryKeyValue.setBounds(new Rectangle(14, 76, 58, 25));
    tfCategoryKeyValue.setBounds(new Rectangle(74, 76, 384, 25));

    CategoryColumnNames.add("      标准键值");
    CategoryColumnNames.add("             名");
    CategoryColumnNames.add("             值");
    // The table is built over CategoryList, and the rows are three-element vectors holding the
    // tModel key, the key name and the key value. InitCategory replaces both the list and this
    // table later.
    CategoryListTable = new JTable(CategoryList, CategoryColumnNames);
    CategoryListTable.setAutoscrolls(true);
    CategoryListTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

    CategoryScrollPane.setBounds(new Rectangle(14, 116, 443, 110));
    CategoryScrollPane.getViewport().add(CategoryListTable, null);
    btnCategoryAdd.setText("添 加");
    btnCategoryAdd.setBounds(new Rectangle(66, 241, 70, 25));
    btnCategoryDel.setText("删 除");
    btnCategoryDel.setBounds(new Rectangle(166, 241, 70, 25));
    btnCategorySave.setText("保 存");
    btnCategorySave.setBounds(new Rectangle(277, 240, 70, 25));
    jPanelCategory.add(lblCategorytModelKey);
    jPanelCategory.add(tfCategorytModelkey);
    jPanelCategory.add(lblCategoryKeyName);
    jPanelCategory.add(tfCategoryKeyName);
    jPanelCategory.add(lblCategoryKeyValue);
    jPanelCategory.add(tfCategoryKeyValue);
    jPanelCategory.add(CategoryScrollPane);
    jPanelCategory.add(btnCategorySave);
    jPanelCategory.add(btnCategoryAdd);
    jPanelCategory.add(btnCategoryDel);
    jPanelCategory.add(btnCategorySelectTmodel, null);
    jPanelCategory.add(lblCategorytModelKey);
    jPanelIdentifier.setLayout(null);

    lblIdentifiertModelKey.setText(" <html><h2>企业类别");
    lblIdentifiertModelKey.setBounds(10, 5, 150, 40);
    lblIdentifiertModelKey.setText(" 标准键值");
    lblIdentifiertModelKey.setBounds(new Rectangle(14, 16, 59, 25));

    tfIdentifiertModelkey.setBounds(new Rectangle(74, 16, 278, 25));
    lblIdentifierKeyName.setText(" 名");
    lblIdentifierKeyName.setBounds(new Rectangle(14, 46, 57, 25));
    tfIdentifierKeyName.setBounds(new Rectangle(74, 46, 385, 25));
    lblIdentifierKeyValue.setText(" 值");
    lblIdentifierKeyValue.setBounds(new Rectangle(14, 76, 58, 25));
    tfIdentifierKeyValue.setBounds(new Rectangle(74, 76, 384, 25));

    IdentifierColumnNames.add("      标准键值");
    IdentifierColumnNames.add("             名");
    IdentifierColumnNames.add("             值");
    IdentifierListTable = new JTable(IdentifierList, IdentifierColumnNames);
    IdentifierListTable.setAutoscrolls(true);
    IdentifierListTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

    IdentifierScrollPane.setBounds(new Rectangle(14, 116, 443, 110));
    IdentifierScrollPane.getViewport().add(IdentifierListTable, null);

    btnIdentifierAdd.setText("添 加");
    btnIdentifierAdd.setBounds(new Rectangle(66, 241, 70, 25));
    btnIdentifierDel.setText("删 除");
    btnIdentifierDel.setBounds(new Rectangle(166, 241, 70, 25));
    btnIdentifierSave.setText("保 存");
    btnIdentifierSave.setBounds(new Rectangle(277, 240, 70, 25));
    btnIdentifierSelectTmodel.setBounds(new Rectangle(359, 16, 97, 26));
    btnIdentifierSelectTmodel.setText("选择tModel");
    jPanelIdentifier.add(lblIdentifiertModelKey);
    jPanelIdentifier.add(tfIdentifiertModelkey);
    jPanelIdentifier.add(lblIdentifierKeyName);
    jPanelIdentifier.add(tfIdentifierKeyName);
    jPanelIdentifier.add(lblIdentifierKeyValue);
    jPanelIdentifier.add(tfIdentifierKeyValue);
    jPanelIdentifier.add(IdentifierScrollPane);
    jPanelIdentifier.add(btnIdentifierSave);
    jPanelIdentifier.add(btnIdentifierAdd);
    jPanelIdentifier.add(btnIdentifierDel);
    jPanelIdentifier.add(btnIdentifierSelectTmodel, null);
    jPanelIdentifier.add(lblIdentifiertModelKey);
    btnIdentifierSelectTmodel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnIdentifierSelectTmodel_actionPerformed(e);
        }
    });
    btnIdentifierSave.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnIdentifierSave_actionPerformed(e);
        }
    });
    btnIdentifierDel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnIdentifierDel_actionPerformed(e);
        }
    });
    btnIdentifierAdd.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            btnIdentifierAdd_actionPerformed(e);
        }
    });
    // The auth token must be fetched before any save or delete handler runs, because each one
    // passes authToken.getAuthInfoString() to the registry.
    authToken = UserManage.getAuthToken();
    getContentPane().add(jPanelMain, null);
    jPanelMain.add(jTabbedPaneMain, null);
    // InitDetail must run first. The three calls after it dereference globaltModel, which only
    // InitDetail sets. If that load fails or returns no tModel, globaltModel stays null and the
    // exception from the next call reaches the constructor's catch.
    InitDetail();
    InitOverview();
    InitCategory();
    InitIdentifier();
  }

  ///////////////////////
  //  细节
  ///////////////////////
  private void InitDetail() {
    // Uses one position for both vectors. The node's TModelInfo gives the key, and the detail slot
    // at the same index is the cache.
    int intTModelPos = CommonFunc.getTModelPosition(node);
    TModelInfo tModelInfo = (TModelInfo) vecTModelNode.elementAt(intTModelPos);
    String strTModelKey = tModelInfo.getTModelKey();
    this.lblDetailtModelKey.setText(strTModelKey);
    TModelDetail tModelDetail = null;
    try {
      // On a cache miss the detail is fetched by key and stored back in the slot, so later
      // openings of the same node skip the network call. setElementAt needs the slot to exist
      // already: an index at or beyond the vector's size throws, and the catch below reports it.
      if (this.vecTModelDetail.elementAt(intTModelPos) != null) {
        tModelDetail = (TModelDetail) this.vecTModelDetail.elementAt(
            intTModelPos);
      }
      else {
        UDDIProxy proxy = new UDDIProxy();
        proxy.setInquiryURL(GlobalProperty.getInquiryURL());
        proxy.setPublishURL(GlobalProperty.getInquiryURL());
        tModelDetail = proxy.get_tModelDetail(strTModelKey);
        this.vecTModelDetail.setElementAt(tModelDetail, intTModelPos);
      }
      // Only the first tModel of the detail is edited. If the reply is empty, globaltModel is left
      // unset and the fields keep their defaults.
      if (tModelDetail.getTModelVector().size() > 0) {
        this.globaltModel = (TModel) tModelDetail.getTModelVector().elementAt(0);
        this.tfDetailauthName.setText(globaltModel.getAuthorizedName());
        this.tfDetailtModelName.setText(globaltModel.getNameString());
        this.tfDetailDesc.setText(globaltModel.getDefaultDescriptionString());
      }
    } catch (Exception ex) {
    	System.out.println(ex.toString());
        CommonFunc.alert(ex.toString());
    }
  }

  //////////////////////
  // 概览
  //////////////////////
  private void InitOverview() {
    // Only the first description of the overview document is shown. The language field keeps its
    // "English" default when the document has no descriptions.
    if (globaltModel.getOverviewDoc() != null) {
      this.tfOverviewUrl.setText(globaltModel.getOverviewDoc().
                                 getOverviewURLString());
      if (globaltModel.getOverviewDoc().getDescriptionVector().size() > 0) {
        Description desc = (Description) globaltModel.getOverviewDoc().
            getDescriptionVector().elementAt(0);
        this.tfOverviewDesc.setText(desc.getText());
        this.tfOverviewLang.setText(desc.getLang());
      }
    }
  }

  //////////////////////
  // 分类符
  /////////////////////
  private void InitCategory() {
    // Rebuilds the row list from scratch, one row per keyed reference, in the bag's order. If the
    // tModel has no category bag it returns before refreshing, so the table from jbInit stays on
    // screen with no rows.
    CategoryList = new Vector();
    Vector vecCategory = new Vector();
    if (globaltModel.getCategoryBag() == null) {
      return;
    }
    if (globaltModel.getCategoryBag().getKeyedReferenceVector().size() > 0) {
      Vector vecKeyedReference
          = globaltModel.getCategoryBag().getKeyedReferenceVector();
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
    refreshCategoryTable();
  }

  ////////////////////
  // 标示符
  ////////////////////
  private void InitIdentifier() {
    IdentifierList = new Vector();
    Vector vecIdentifier = new Vector();
    if (globaltModel.getIdentifierBag() == null) {
      return;
    }
    if (globaltModel.getIdentifierBag().getKeyedReferenceVector().size() > 0) {
      Vector vecKeyedReference
          = globaltModel.getIdentifierBag().getKeyedReferenceVector();
      for (int i = 0; i < vecKeyedReference.size(); i++) {
        KeyedReference keyedReference = (KeyedReference) vecKeyedReference.
            elementAt(i);
        vecIdentifier = new Vector();
        vecIdentifier.addElement(keyedReference.getTModelKey());
        vecIdentifier.addElement(keyedReference.getKeyName());
        vecIdentifier.addElement(keyedReference.getKeyValue());
        IdentifierList.addElement(vecIdentifier);
      }
    }
    refreshIdentifierTable();
  }

  /**
   * Returns the panel that holds the tabs, so a caller can place the editor inside another
   * container instead of showing this frame.
   */
  public JPanel getRegistertModelPanel() {
    return this.jPanelMain;
  }

  void btnDetailSave_actionPerformed(ActionEvent e) {
    String strtModelName = this.tfDetailtModelName.getText().trim();
    String strAuthorizedName = this.tfDetailauthName.getText().trim();
    String strDescription = this.tfDetailDesc.getText().trim();
    // The name is checked after trimming, so input made only of spaces is rejected as empty. The
    // authorized name and description may be empty.
    if (strtModelName.equals("")) {
        CommonFunc.alert("tModelName不能为空，请重新输入！");
      this.tfDetailtModelName.grabFocus();
      return;
    }
    // globaltModel is changed before the registry call. If the call fails, these values stay in it
    // and are sent again by the next save from any tab.
    globaltModel.setName(strtModelName);
    globaltModel.setAuthorizedName(strAuthorizedName);

    globaltModel.setDefaultDescriptionString(strDescription);

    try {
      UDDIProxy proxy = new UDDIProxy();
      proxy.setInquiryURL(GlobalProperty.getInquiryURL());
      proxy.setPublishURL(GlobalProperty.getInquiryURL());
      Vector tModels = new Vector();
      tModels.add(globaltModel);
      TModelDetail tModelDetail = proxy.save_tModel(authToken.
          getAuthInfoString(), tModels);
      Vector tModelVector = tModelDetail.getTModelVector();
      globaltModel = (TModel) tModelVector.elementAt(0);
      // The registry's reply replaces the cached detail at this node's position. Then the cached
      // TModelInfo and the tree node take the new name, and updateUI redraws the tree with it.
      vecTModelDetail.setElementAt(tModelDetail, CommonFunc.getTModelPosition(node));
      int intTModelPos = CommonFunc.getTModelPosition(node);
      TModelInfo tModelInfo = (TModelInfo) vecTModelNode.elementAt(intTModelPos);
      tModelInfo.setName(strtModelName);
      vecTModelNode.setElementAt(tModelInfo, intTModelPos);
      node.setUserObject(strtModelName);
      ControlTree.updateUI();
    } catch (Exception ex) {
        CommonFunc.alert(ex.toString());
    }
  }

  void btnOverviewSave_actionPerformed(ActionEvent e) {
    String strOverviewDesc = this.tfOverviewDesc.getText().trim();
    String strOverviewLang = this.tfOverviewLang.getText().trim();
    String strOverviewUrl = this.tfOverviewUrl.getText().trim();
    // Builds a fresh OverviewDoc holding exactly one description. Saving therefore replaces any
    // earlier overview descriptions with the single text and language typed here, even when those
    // fields are blank.
    OverviewDoc overviewDoc = new OverviewDoc();
    overviewDoc.setOverviewURL(strOverviewUrl);
    Vector vecOverviewDesc = new Vector();
    Description overViewDesc = new Description();
    overViewDesc.setText(strOverviewDesc);
    overViewDesc.setLang(strOverviewLang);
    vecOverviewDesc.addElement(overViewDesc);
    overviewDoc.setDescriptionVector(vecOverviewDesc);
    try {
      UDDIProxy proxy = new UDDIProxy();
      proxy.setInquiryURL(GlobalProperty.getInquiryURL());
      proxy.setPublishURL(GlobalProperty.getInquiryURL());
      globaltModel.setOverviewDoc(overviewDoc);
      Vector tModels = new Vector();
      tModels.add(globaltModel);
      TModelDetail tModelDetail = proxy.save_tModel(authToken.
          getAuthInfoString(), tModels);
      Vector tModelVector = tModelDetail.getTModelVector();
      globaltModel = (TModel) tModelVector.elementAt(0);
      vecTModelDetail.setElementAt(tModelDetail, CommonFunc.getTModelPosition(node));
    }
    catch (Exception ex) {
        CommonFunc.alert(ex.toString());
    }

  }


/**
 * Builds a new JTable over the current CategoryList and puts it into the scroll pane's viewport,
 * replacing the old table. This is how added or deleted rows become visible, and the previous row
 * selection is lost.
 */
private void refreshCategoryTable() {
  CategoryListTable = new JTable(CategoryList, CategoryColumnNames);
  CategoryListTable.setAutoscrolls(true);
  CategoryListTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
  jPanelCategory.add(CategoryScrollPane, null);
  CategoryScrollPane.getViewport().add(CategoryListTable, null);
}



/**
 * Turns every current table row into a KeyedReference, in row order, and sends a new CategoryBag
 * that replaces the stored one. Rows added or deleted only change the registry when this runs, and
 * an empty list saves an empty bag.
 */
void btnCategorySave_actionPerformed(ActionEvent e) {
  Vector krvector = new Vector();
  for (int i = 0; i < CategoryList.size(); i++) {
    KeyedReference kr = new KeyedReference();
    kr.setTModelKey((String) ( (Vector) CategoryList.elementAt(i)).elementAt(0));
    kr.setKeyName((String) ( (Vector) CategoryList.elementAt(i)).elementAt(1));
    kr.setKeyValue((String) ( (Vector) CategoryList.elementAt(i)).elementAt(2));
    krvector.addElement(kr);
  }
  CategoryBag categoryBag = new CategoryBag();
  categoryBag.setKeyedReferenceVector(krvector);
      try {
        UDDIProxy proxy = new UDDIProxy();
        proxy.setInquiryURL(GlobalProperty.getInquiryURL());
        proxy.setPublishURL(GlobalProperty.getInquiryURL());

      globaltModel.setCategoryBag(categoryBag);
        Vector tModels = new Vector();
        tModels.add(globaltModel);
        TModelDetail tModelDetail = proxy.save_tModel(authToken.getAuthInfoString(), tModels);
        Vector tModelVector = tModelDetail.getTModelVector();
        globaltModel = (TModel) tModelVector.elementAt(0);
        vecTModelDetail.setElementAt(tModelDetail, CommonFunc.getTModelPosition(node));
      }
      catch (Exception ex) {
    	  System.out.println(ex.toString());
          CommonFunc.alert(ex.toString());
      }
}

void btnCategoryDel_actionPerformed(ActionEvent e) {
  // The selected row index is used directly as the list index. This holds because the table model
  // is built over CategoryList with no sorting. The alerts do not stop the method, which still
  // refreshes the table.
  int selectedIndex = CategoryListTable.getSelectedRow();
    if (CategoryList.size() < 1) {
        CommonFunc.alert("当前没有可供删除的选项");
    }
  if (selectedIndex < 0) {
      CommonFunc.alert("在删除之前必须选择一条记录");
  }
  if (selectedIndex >= 0) {
    CategoryList.removeElementAt(selectedIndex);
  }
  refreshCategoryTable();
}

void btnCategoryAdd_actionPerformed(ActionEvent e) {

  // These checks compare the raw text without trimming, so a field holding only spaces passes and
  // is stored as is.
  if (tfCategorytModelkey.getText().equals("")) {
      CommonFunc.alert("键值不能为空");
    tfCategorytModelkey.grabFocus();
    return;
  }
  if (tfCategoryKeyName.getText().equals("")) {
      CommonFunc.alert("名不能为空");
    tfCategoryKeyName.grabFocus();
    return;
  }

  if (tfCategoryKeyValue.getText().equals("")) {
      CommonFunc.alert("键值不能为空");
    tfCategoryKeyValue.grabFocus();
    return;
  }
  // Each new row follows the same key, name and value order that the save handler reads back with
  // elementAt(0), (1) and (2).
  Vector CategoryItem = new Vector(3);
  CategoryItem.add(tfCategorytModelkey.getText());
  CategoryItem.add(tfCategoryKeyName.getText());
  CategoryItem.add(tfCategoryKeyValue.getText());
  CategoryList.add(CategoryItem);
  refreshCategoryTable();
  // The tModel key field is kept while name and value are cleared, so several entries under the
  // same key can be added in a row. For example, pick a key once, then add two name and value
  // pairs.
  tfCategoryKeyName.setText("");
  tfCategoryKeyValue.setText("");
}

/**
 * Works the same way as refreshCategoryTable, but for the identifier list and its scroll pane.
 */
private void refreshIdentifierTable() {
  IdentifierListTable = new JTable(IdentifierList, IdentifierColumnNames);
  IdentifierListTable.setAutoscrolls(true);
  IdentifierListTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
  jPanelIdentifier.add(IdentifierScrollPane, null);
  IdentifierScrollPane.getViewport().add(IdentifierListTable, null);
}

/**
 * Mirrors the category save: every row becomes a KeyedReference in row order, and the new
 * IdentifierBag replaces the stored one in full before the tModel is sent.
 */
void btnIdentifierSave_actionPerformed(ActionEvent e) {
  Vector krvector = new Vector();
  for (int i = 0; i < IdentifierList.size(); i++) {
    KeyedReference kr = new KeyedReference();
    kr.setTModelKey((String) ( (Vector) IdentifierList.elementAt(i)).elementAt(0));
    kr.setKeyName((String) ( (Vector) IdentifierList.elementAt(i)).elementAt(1));
    kr.setKeyValue((String) ( (Vector) IdentifierList.elementAt(i)).elementAt(2));
    krvector.addElement(kr);
  }
  IdentifierBag IdentifierBag1 = new IdentifierBag();
  IdentifierBag1.setKeyedReferenceVector(krvector);
  try {
        UDDIProxy proxy = new UDDIProxy();
        proxy.setInquiryURL(GlobalProperty.getInquiryURL());
        proxy.setPublishURL(GlobalProperty.getInquiryURL());
    globaltModel.setIdentifierBag(IdentifierBag1);
    Vector tModels = new Vector();
    tModels.add(globaltModel);
    TModelDetail tModelDetail = proxy.save_tModel(authToken.
        getAuthInfoString(), tModels);
    Vector tModelVector = tModelDetail.getTModelVector();
    globaltModel = (TModel) tModelVector.elementAt(0);
    vecTModelDetail.setElementAt(tModelDetail, CommonFunc.getTModelPosition(node));
  } catch (Exception ex) {
	  System.out.println(ex.toString());
      CommonFunc.alert(ex.toString());
  }
}

/**
 * The row index maps straight onto IdentifierList. Both alerts only warn, and removal happens only
 * when a row is selected.
 */
void btnIdentifierDel_actionPerformed(ActionEvent e) {
  int selectedIndex = IdentifierListTable.getSelectedRow();
  if (IdentifierList.size() < 1) {
      CommonFunc.alert("当前没有可供删除的选项");
  }
  if (selectedIndex < 0) {
      CommonFunc.alert("在删除之前必须选择一条记录");
  }
  if (selectedIndex >= 0) {
    IdentifierList.removeElementAt(selectedIndex);
  }
  refreshIdentifierTable();
}

/**
 * The same unchecked-text rules apply as in the category add. Only the name and value fields are
 * cleared afterwards.
 */
void btnIdentifierAdd_actionPerformed(ActionEvent e) {
  if (tfIdentifiertModelkey.getText().equals("")) {
      CommonFunc.alert("键值不能为空");
    tfIdentifiertModelkey.grabFocus();
    return;
  }
  if (tfIdentifierKeyName.getText().equals("")) {
      CommonFunc.alert("名不能为空");
    tfIdentifierKeyName.grabFocus();
    return;
  }

  if (tfIdentifierKeyValue.getText().equals("")) {
      CommonFunc.alert("键值不能为空");
    tfIdentifierKeyValue.grabFocus();
    return;
  }
  Vector IdentifierItem = new Vector(3);
  IdentifierItem.add(tfIdentifiertModelkey.getText());
  IdentifierItem.add(tfIdentifierKeyName.getText());
  IdentifierItem.add(tfIdentifierKeyValue.getText());
  IdentifierList.add(IdentifierItem);
  refreshIdentifierTable();
  tfIdentifierKeyName.setText("");
  tfIdentifierKeyValue.setText("");
}

/**
 * The result object is read right after show() returns, so this relies on the dialog having filled
 * gstr by then. Only the first element of the returned vector is used, turned into text and placed
 * in the key field.
 */
void btnIdentifierSelectTmodel_actionPerformed(ActionEvent e) {
  GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
  GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
  gstd.show();
  if (gstr.GetVectorTmodelKeyAndName().size() > 0) {
    tfIdentifiertModelkey.setText(gstr.GetVectorTmodelKeyAndName().elementAt(0)
                                  + "");
  }
}

/**
 * Works the same way as the identifier selector, but fills the category tab's key field.
 */
void btnCategorySelectTmodel_actionPerformed(ActionEvent e) {
  GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
  GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
  gstd.show();
  if (gstr.GetVectorTmodelKeyAndName().size() > 0) {
    tfCategorytModelkey.setText(gstr.GetVectorTmodelKeyAndName().elementAt(0)
                                + "");
  }

}

/**
 * Deletes only after the user confirms with OK. Any other choice, including closing the dialog,
 * returns without changes.
 */
void btnDetailDeltModel_actionPerformed(ActionEvent e) {
  int intTModelPos = CommonFunc.getTModelPosition(node);
  TModelInfo tModelInfo = (TModelInfo) vecTModelNode.elementAt(intTModelPos);
  String strMessage = "确定要删除 " + tModelInfo.getNameString() + "?";
  if (JOptionPane.showConfirmDialog(null, strMessage, "提示",
                                    JOptionPane.OK_CANCEL_OPTION)
  		 != JOptionPane.OK_OPTION) {
    return;
  }
  try {
    UDDIProxy proxy = new UDDIProxy();
    proxy.setInquiryURL(GlobalProperty.getInquiryURL());
    proxy.setPublishURL(GlobalProperty.getInquiryURL());
    DispositionReport dispositionReport =
        proxy.delete_tModel(authToken.getAuthInfoString(),
                            tModelInfo.getTModelKey());
    // On success the entries at the same index are removed from both vectors, keeping them
    // aligned. The right pane then shows a result panel and the node is detached from the tree. On
    // failure nothing local changes, and the registry's error text is shown.
    if (dispositionReport.success()) {
      String strMsg =
          "<htmL>" + "删除" + tModelInfo.getNameString() + "</htmL>成功";
      DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
      vecTModelDetail.removeElementAt(intTModelPos);
      vecTModelNode.removeElementAt(intTModelPos);
      ControlArea.setRightComponent(dcif.getCommonInfoPanel());
      node.removeFromParent();
  		ControlTree.updateUI();
    } else {
        CommonFunc.alert("删除" + tModelInfo.getNameString() +
                         "失败，原因：" + dispositionReport.getErrInfoText());
    }
  }
  catch (Exception ex) {
	  System.out.println(ex.toString());
      CommonFunc.alert(ex.toString());
  }
}

}
