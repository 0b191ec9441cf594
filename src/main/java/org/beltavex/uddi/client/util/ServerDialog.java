/*
 * Shows a modal dialog where the user picks or types the inquiry URL of a registry server, stores
 * it in GlobalProperty and shows the choice in the right pane of the given split pane. The combo
 * box holds a placeholder plus three preset servers, and picking a preset only copies its URL into
 * the text field; the text field is what OK saves. When the dialog opens, InitUDDIServer records
 * the current URL in a static field and preselects the matching preset. If OK saves a different
 * URL, the login flag is cleared, four fixed subtrees under the selected node's parent are emptied
 * and the tree is redrawn.
 */
package org.beltavex.uddi.client.util;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.user.UserManage;

public class ServerDialog extends JDialog
{
  private JPanel MainPanel = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JTextField txtServer = new JTextField();
  private JButton btnOK = new JButton();
  private JButton btnCancel = new JButton();
  private JComboBox cbServer = new JComboBox();
  private JLabel lblCaption = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JSplitPane ControlArea;
  private JTree ControlTree;
  private DefaultMutableTreeNode selectedNode;
  /**
   * Inquiry URL in effect when a dialog was last built, or empty if none was set;
   * btnOK_actionPerformed compares against it to detect a server change, and being static it is
   * shared by all instances.
   */
  private static String strOldUDDIServer = "";

  public ServerDialog(JSplitPane ControlArea, JTree ControlTree, DefaultMutableTreeNode selectedNode)
  {
    this.ControlArea = ControlArea;
    this.ControlTree = ControlTree;
    this.selectedNode = selectedNode;
    setSize(380, 180);
    setTitle("选择注册中心");
    setResizable(false);
    setModal(true);
    //window in the center
    ToolSet.SetCenter(this);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    // With a null layout every component is placed only by the absolute bounds set below.
    this.getContentPane().setLayout(null);
    MainPanel.setBounds(new Rectangle(0, 2, 373, 178));
    MainPanel.setLayout(null);
    jLabel2.setText("注册中心");
    jLabel2.setBounds(new Rectangle(6, 89, 50, 24));
    txtServer.setBounds(new Rectangle(62, 87, 298, 24));
    btnOK.setBounds(new Rectangle(82, 128, 70, 28));
    btnOK.setText("确定");
    btnOK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnOK_actionPerformed(e);
      }
    });
    btnCancel.setText("清空");
    btnCancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnCancel_actionPerformed(e);
      }
    });
    btnCancel.setBounds(new Rectangle(206, 126, 70, 28));
    btnCancel.setActionCommand("取消");
    cbServer.setBounds(new Rectangle(63, 51, 299, 26));
    cbServer.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cbServer_actionPerformed(e);
      }
    });
    // Item order is a contract: indexes 1 to 3 must match arrServer in InitUDDIServer and the
    // cases in cbServer_actionPerformed, and index 0 is a placeholder.
    cbServer.addItem("Select UDDI Server");
    cbServer.addItem("ACT UDDI Server");
    cbServer.addItem("Microsoft UDDI Server");
    cbServer.addItem("IBM UDDI Server");
    // Runs after the items are added because it selects by index; the combo listener is already
    // registered, so selecting a preset here also fires cbServer_actionPerformed.
    InitUDDIServer();
    lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
    lblCaption.setBounds(new Rectangle(133, 14, 105, 24));
    lblCaption.setText("选择注册中心");
    jLabel3.setBounds(new Rectangle(4, 54, 50, 24));
    jLabel3.setText("选择");
    MainPanel.add(cbServer, null);
    MainPanel.add(jLabel2, null);
    MainPanel.add(txtServer, null);
    MainPanel.add(btnOK, null);
    MainPanel.add(btnCancel, null);
    MainPanel.add(lblCaption, null);
    MainPanel.add(jLabel3, null);
    this.getContentPane().add(MainPanel, null);
  }
  private void InitUDDIServer()
  {
    if (!GlobalProperty.isInquiryURLNotNull())
    {
      strOldUDDIServer = "";
      return;
    }
    String strInquiryURL = GlobalProperty.getInquiryURL();
    strOldUDDIServer = strInquiryURL;
    // Slot 0 stays unused so each array index equals the matching combo index.
    String[] arrServer = new String[4];
    arrServer[1] = "http://203.0.113.16:8080/UDDIProxy/UDDIProxy";
    arrServer[2] = "http://uddi.microsoft.com/inquiryurl";
    arrServer[3] = "http://uddi.IBM.com/inquiryurl";
    // A URL matching no preset leaves the placeholder selected and is shown as typed; a URL equal
    // to arrServer[2] selects index 2, fills the field and returns.
    cbServer.setSelectedIndex(0);
    for (int i = 1; i <= 3; i++)
    {
      if (strInquiryURL.equals(arrServer[i]))
      {
        cbServer.setSelectedIndex(i);
        txtServer.setText(arrServer[i]);
        return;
      }
    }
    txtServer.setText(strInquiryURL);
  }
  void cbServer_actionPerformed(ActionEvent e)
  {
    String strServer = "";
    switch (cbServer.getSelectedIndex())
    {
      // Choosing the placeholder returns early, so whatever is already in the text field is kept.
      case 0:
        return;

      case 1:

	  strServer = "http://203.0.113.16:8080/UDDIProxy/UDDIProxy";

        break;
      case 2:

        strServer = "http://uddi.microsoft.com/inquiryurl";
        break;
      case 3:
        strServer = "http://uddi.IBM.com/inquiryurl";
        break;
    }
    txtServer.setText(strServer);
  }
  void btnOK_actionPerformed(ActionEvent e)
  {
    // Text is trimmed on every use, so input of only spaces is rejected here and saved URLs never
    // carry outer spaces.
    if (txtServer.getText().trim().equals(""))
    {
      CommonFunc.alert("注册中心不能为空！");
      txtServer.grabFocus();
      return;
    }
    GlobalProperty.setInquiryURL(txtServer.getText().trim());
    String strMsg = "<htmL><body>你选择的UDDI服务器是：" + txtServer.getText().trim() +
        "</body></htmL>";
    DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
    ControlArea.setRightComponent(dcif.getCommonInfoPanel());
    // Compared with the URL captured when the dialog opened, so saving the same server again keeps
    // the login and the tree contents.
    if (!strOldUDDIServer.equals(txtServer.getText().trim()))
    {
      // Assumes the parent of selectedNode has at least seven children, child 5 at least five and
      // child 6 at least two, otherwise getChildAt throws.
      UserManage.setLogined(false);
      ((DefaultMutableTreeNode) selectedNode.getParent().getChildAt(5).getChildAt(1)).
          removeAllChildren();
      ((DefaultMutableTreeNode) selectedNode.getParent().getChildAt(5).getChildAt(4)).
          removeAllChildren();
      ((DefaultMutableTreeNode) selectedNode.getParent().getChildAt(6).getChildAt(0)).
          removeAllChildren();
      ((DefaultMutableTreeNode) selectedNode.getParent().getChildAt(6).getChildAt(1)).
          removeAllChildren();
      // Redraws the tree so the emptied nodes appear collapsed without children.
      ControlTree.updateUI();
    }
  }
  public JPanel getMainPanel()
  {
    return MainPanel;
  }
  void btnCancel_actionPerformed(ActionEvent e)
  {
    // Setting index 0 fires the listener, which returns at case 0 without touching the field, so
    // the text is cleared explicitly.
    cbServer.setSelectedIndex(0);
    txtServer.setText("");
  }
}
