/*
 * Shows one binding template's key, access point, URL type and descriptions in a single-tab panel
 * that callers embed. The constructor stores the split pane, tree node and nested data Vectors,
 * then jbInit places the labels and calls InitPanelDetail. InitPanelDetail finds the template by
 * mapping the node's tree position onto the Vectors. No registry call is made; all values come
 * from the cached data.
 */
package org.beltavex.uddi.client.search;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.BindingTemplate;

public class BindingPanel extends JFrame {
  BindingTemplate bindingTemplate;

  //构造函数所需
  private DefaultMutableTreeNode node;
  private JSplitPane ControlArea;
  /**
   * Nested Vectors mirroring the tree: business entries hold services at index 1, and service
   * entries hold bindings at index 1.
   */
  private Vector vecBusinessNode;

  private JPanel jPanelMain = new JPanel();
  private JPanel jPanelDetail = new JPanel();
  private JTabbedPane jTabbedPaneMain = new JTabbedPane();
  private JLabel jLabel3 = new JLabel();
  private JLabel lblDetailKey = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel lblDetailAccessPoint = new JLabel();
  private JLabel lblDetailDescription = new JLabel();
  private JLabel lblDetailServiceType = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JLabel lblCaption = new JLabel();

  public BindingPanel( JSplitPane ControlArea , DefaultMutableTreeNode node , Vector vecBusinessNode) {
    //保存传递过来的参数以备将来使用
    this.ControlArea = ControlArea;
    this.node = node;
    this.vecBusinessNode = vecBusinessNode;

    // Exceptions from layout or lookup are only printed, which can leave the labels blank.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    getContentPane().setLayout( null );
    jPanelMain.setBounds(new Rectangle(0, 10, 477, 328));
    jPanelMain.setLayout( null );
    jPanelDetail.setLayout( null );
    jTabbedPaneMain.setBounds(new Rectangle(9, 45, 450, 271));
    jLabel3.setText("BindingKey");
    jLabel3.setBounds(new Rectangle(4, 14, 78, 22));
    lblDetailKey.setBounds(new Rectangle(93, 14, 379, 22));
    jLabel5.setText("AccessPoint");
    jLabel5.setBounds(new Rectangle(2, 48, 77, 22));
    jLabel6.setText("Description");
    jLabel6.setBounds(new Rectangle(1, 107, 81, 24));
    lblDetailAccessPoint.setBounds(new Rectangle(93, 47, 313, 22));
    lblDetailDescription.setVerticalAlignment(SwingConstants.TOP);
    lblDetailDescription.setBounds(new Rectangle(92, 112, 312, 89));
    lblDetailServiceType.setBounds(new Rectangle(93, 77, 313, 22));
    jLabel7.setBounds(new Rectangle(2, 78, 77, 22));
    jLabel7.setText("ServiceType");
    lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
    lblCaption.setText("绑定模板的信息");
    lblCaption.setBounds(new Rectangle(11, 11, 134, 27));
    jPanelDetail.add(jLabel5, null);
    jPanelDetail.add(jLabel3, null);
    jPanelDetail.add(lblDetailKey, null);
    jPanelDetail.add(lblDetailAccessPoint, null);
    jPanelDetail.add(jLabel7, null);
    jPanelDetail.add(lblDetailServiceType, null);
    jPanelDetail.add(jLabel6, null);
    jPanelDetail.add(lblDetailDescription, null);
    jTabbedPaneMain.add( jPanelDetail , "Details" );
    jPanelMain.add(lblCaption, null);
    getContentPane().add(jPanelMain, null);
    jPanelMain.add(jTabbedPaneMain, null);

    // Filling runs last, after every label has been placed on its panel.
    InitPanelDetail();
  }

  /**
   * Expects a binding node three levels below the root (root, business, service, binding) and uses
   * each ancestor's position among its siblings as a Vector index; the tree order must match the
   * Vector order.
   */
  private BindingTemplate getBinding( DefaultMutableTreeNode node , Vector vecBusinessNode )
  {
    DefaultMutableTreeNode businessNode = null , serviceNode = null;
    businessNode =      ( DefaultMutableTreeNode )node.getParent().getParent();
    serviceNode =       ( DefaultMutableTreeNode )node.getParent();

    int intBusinessPos           = businessNode.getParent().getIndex( businessNode );
    int intServicePos            = businessNode.getIndex( serviceNode );
    int intBindingPos            = serviceNode.getIndex( node );


    // For example, positions 1, 0, 2 read business entry 1, its services at index 1, service entry
    // 0, its bindings at index 1, then binding entry 2.
    Vector vecServices =           ( Vector )( ( Vector )vecBusinessNode.elementAt( intBusinessPos ) ).elementAt(1);
    Vector vecBindings =           ( Vector )( ( Vector )vecServices.elementAt( intServicePos ) ).elementAt(1);

    // Element 0 of a binding entry is the BindingTemplate; BindInstancePanel reads that entry's
    // tModel instances from element 1.
    return ( BindingTemplate )( ( Vector )vecBindings.elementAt( intBindingPos ) ).elementAt( 0 );
  }

  private void InitPanelDetail(){
    BindingTemplate bindingTemplate = getBinding( node , vecBusinessNode );
    lblDetailKey.setText( bindingTemplate.getBindingKey() );

    // Without an access point, both the AccessPoint and ServiceType labels stay blank; the value
    // shown as the service type is the access point's URL type.
    if ( bindingTemplate.getAccessPoint() != null ){
      lblDetailAccessPoint.setText( bindingTemplate.getAccessPoint().getText() );
      lblDetailServiceType.setText( bindingTemplate.getAccessPoint().getURLType() );
    }

    // Descriptions are joined with no separator; an empty list gives a blank label.
    String strDescription = "";
    if (bindingTemplate.getDescriptionVector().size()>0){
      for( int i = 0 ; i < bindingTemplate.getDescriptionVector().size() ; i++ ){
        strDescription += ( ( Description )bindingTemplate.getDescriptionVector().elementAt( i ) ).getText();
      }
    }
    lblDetailDescription.setText( strDescription );
  }

  /**
   * Returns the content panel for the caller to place, usually in a split pane.
   */
  public JPanel getBindingPanel(){
    return jPanelMain;
  }
}
