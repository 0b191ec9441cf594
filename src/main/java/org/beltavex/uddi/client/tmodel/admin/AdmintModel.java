/*
 * Lists the current user's tModels from a UDDI registry as children of a Swing tree node for
 * selection. The constructor stores the caller's tree, parent node and two vectors, then queries
 * the registry at once. Each child added under the parent node matches, by index, a TModelInfo in
 * the node-content vector and a null slot in the detail vector. Because the vectors are the
 * caller's own objects, the caller sees the refreshed contents.
 */
package org.beltavex.uddi.client.tmodel.admin;

import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelList;

public class AdmintModel {
  private Vector  vecNodeContent  = new Vector();
  private Vector  vecTModelDetail = new Vector();

  private JTree ControlTree;
  private DefaultMutableTreeNode node;
  private JSplitPane ControlArea;

  //----------------------------------------------------------------------------
  public AdmintModel(JSplitPane ControlArea, DefaultMutableTreeNode node,
                     Vector vecTModelNode,
                     Vector vecTModelDetail, JTree ControlTree) {
    this.ControlArea = ControlArea;
    this.ControlTree = ControlTree;
    this.vecNodeContent = vecTModelNode;
    this.node = node;
    this.vecTModelDetail = vecTModelDetail;
    InitTree();
  }

  //----------------------------------------------------------------------------
  /**  Finds the user's TModels and places them into the tree for selection
   *   purposes.
   */
  private void InitTree() {
    // Without an inquiry URL the user is alerted and the tree and vectors are left as they were.
    if (!GlobalProperty.isInquiryURLNotNull()) {
      CommonFunc.alert("目前没有指定服务器的位置，请首先指定服务器！");
      return;
    }
    String strInquiryURL = GlobalProperty.getInquiryURL();
    searchByName(strInquiryURL);
  }


//-------------------------------------------------------------------------------
  /**  Searches for TModels whose name starts with the personal search prefix
   *   followed by the current user's name, and fills the tree with them.
   */
  void searchByName(String inquiryURL) {
    // Clearing the node and both vectors together keeps their indices aligned before refilling.
    this.node.removeAllChildren();
    this.vecNodeContent.removeAllElements();
    this.vecTModelDetail.removeAllElements();

    String strPersonSearchPrefix = GlobalProperty.getPersonSearchPrefix();//个人查询的前缀
    String strUserID = UserManage.getUserName();//用户的ID

    // The query name joins prefix and user name, so prefix "p_" with user "alice" searches for
    // "p_alice".
    String tModelName = strPersonSearchPrefix + strUserID;

    UDDIProxy proxy = new UDDIProxy();
    try {
      proxy.setInquiryURL(inquiryURL);
      proxy.setPublishURL(inquiryURL);
      TModelList    tModelList = proxy.find_tModel(tModelName, null, null, null, 0);
      Vector    tModelInfoVector = tModelList.getTModelInfos().
          getTModelInfoVector();

      // An empty result still refreshes the tree so the cleared children disappear from view.
      if (tModelInfoVector.size() < 1) {
        this.ControlTree.updateUI();
        return;
      }

      DefaultMutableTreeNode tModelChildNode = null;
      for (int i = 0; i < tModelInfoVector.size(); i++) {
        TModelInfo tModelInfo = (TModelInfo) tModelInfoVector.elementAt(i);

        tModelChildNode = new DefaultMutableTreeNode(tModelInfo.
            getNameString()); //stores a name for display
        this.vecNodeContent.addElement(tModelInfo);
        // The null placeholder keeps the detail vector as long as the content vector, so index i
        // addresses the same tModel in both.
        this.vecTModelDetail.addElement(null);
        this.node.add(tModelChildNode);
      }
      this.ControlTree.updateUI();
      return;
    }
    catch (Exception ex) {
      // Any failure, such as a network or registry error, is shown to the user as the exception
      // text.
      CommonFunc.alert(ex.toString());
      return;
    }
  }
}
