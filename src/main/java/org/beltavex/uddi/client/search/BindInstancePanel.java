/*
 * Shows one tModel instance of a UDDI binding in a three-tab panel: the tModel's key, name and
 * descriptions, the instance parameters, and the overview document URL. The constructor stores the
 * split pane, tree node and nested data Vectors, then jbInit places every label and fills the
 * tabs. InitPanelDetail finds the instance by matching the node's tree position against the
 * Vectors, and fetches only the tModel name from the registry. The other two fill methods read the
 * instance it stores, so they must run after it. Pressing the name label swaps a TmodelPanel into
 * the split pane.
 */
package org.beltavex.uddi.client.search;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.TModelDetail;

public class BindInstancePanel extends JFrame {
  /**
   * Assigned by InitPanelDetail and read by InitPanelInstance and InitPanelOverView, so it is null
   * until InitPanelDetail has run.
   */
  TModelInstanceInfo tModelInstanceInfo;

  //构造函数所需
  private DefaultMutableTreeNode node;
  /**
   * Split pane whose right component is replaced when the tModel name label is pressed.
   */
  private JSplitPane ControlArea;
  /**
   * Nested Vectors that mirror the tree: each business entry holds its services at index 1, each
   * service entry holds its bindings at index 1, and each binding entry holds its tModel instances
   * at index 1.
   */
  private Vector vecBusinessNode;

  /**
   * The content pane and these panels use null layouts, so every component needs explicit bounds
   * or it will not be visible.
   */
  private JPanel jPanelMain = new JPanel();
  private JPanel jPanelDetail = new JPanel();
  private JPanel jPanelInstance = new JPanel();
  private JPanel jPanelOverviewDocument = new JPanel();
  private JTabbedPane jTabbedPaneMain = new JTabbedPane();
  private JLabel jLabel3 = new JLabel();
  private JLabel lblDetailKey = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel lblDetailName = new JLabel();
  private JLabel lblDetailDescription = new JLabel();
  private JLabel jLabel4 = new JLabel();
  private JLabel lblOverviewDocument = new JLabel();
  private JLabel lblInstanceParameters = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JLabel lblCaption = new JLabel();

  public BindInstancePanel( JSplitPane ControlArea , DefaultMutableTreeNode node , Vector vecBusinessNode) {
    //保存传递过来的参数以备将来使用
    this.ControlArea = ControlArea;
    this.node = node;
    this.vecBusinessNode = vecBusinessNode;

    // Any exception from layout or from the lookup, such as a bad index or cast in
    // getTModelInstance, is only printed, leaving the panel partly filled.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    getContentPane().setLayout( null );
    jPanelMain.setBounds(new Rectangle(0, 10, 476, 368));
    jPanelMain.setLayout( null );
    jPanelDetail.setLayout( null );
    jPanelInstance.setLayout(null);
    jPanelOverviewDocument.setLayout(null);
    jTabbedPaneMain.setBounds(new Rectangle(9, 45, 450, 271));
    jLabel3.setText("tModelKey");
    jLabel3.setBounds(new Rectangle(4, 14, 78, 22));
    lblDetailKey.setBounds(new Rectangle(93, 14, 379, 22));
    jLabel5.setText("tModelName");
    jLabel5.setBounds(new Rectangle(2, 48, 77, 22));
    jLabel6.setText("Description");
    jLabel6.setBounds(new Rectangle(1, 79, 81, 24));
    lblDetailName.setBounds(new Rectangle(93, 47, 313, 22));
    lblDetailName.setToolTipText("双击，可以查看tModel的信息");
    // Each mouse press on the name label opens the tModel view through lblDetailName_mousePressed.
    lblDetailName.addMouseListener(new MouseAdapter() {
      public void mousePressed( MouseEvent e ) {
        lblDetailName_mousePressed(e);
      }
    });
    lblDetailDescription.setVerticalAlignment(SwingConstants.TOP);
    lblDetailDescription.setBounds(new Rectangle(92, 84, 312, 89));
    jLabel4.setText("OverView Document URL");
    jLabel4.setBounds(new Rectangle(9, 15, 147, 22));
    lblOverviewDocument.setBounds(new Rectangle(22, 46, 419, 69));
    lblOverviewDocument.setVerticalAlignment(SwingConstants.TOP);
    lblInstanceParameters.setVerticalAlignment(SwingConstants.TOP);
    lblInstanceParameters.setBounds(new Rectangle(20, 44, 419, 69));
    jLabel7.setBounds(new Rectangle(7, 13, 147, 22));
    jLabel7.setText("Instance Parameters");
    lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
    lblCaption.setText("绑定模板实例的信息");
    lblCaption.setBounds(new Rectangle(11, 9, 157, 27));
    jPanelDetail.add(jLabel5, null);
    jPanelDetail.add(jLabel3, null);
    jPanelDetail.add(lblDetailKey, null);
    jPanelDetail.add(lblDetailName, null);
    jPanelDetail.add(jLabel6, null);
    jPanelDetail.add(lblDetailDescription, null);
    jPanelOverviewDocument.add(jLabel4, null);
    jPanelOverviewDocument.add(lblOverviewDocument, null);
    jPanelMain.add(lblCaption, null);
    jPanelInstance.add(jLabel7, null);
    jPanelInstance.add(lblInstanceParameters, null);
    jTabbedPaneMain.add( jPanelDetail , "Details" );
    jTabbedPaneMain.add( jPanelInstance , "Instance Details" );
    jTabbedPaneMain.add( jPanelOverviewDocument , "Overview Document" );
    getContentPane().add( jPanelMain , null );
    jPanelMain.add(jTabbedPaneMain, null);

    // Order matters: InitPanelDetail assigns tModelInstanceInfo, which the next two methods
    // dereference.
    InitPanelDetail();
    InitPanelInstance();
    InitPanelOverView();
  }

  /**
   * Expects the node four levels below the root (root, business, service, binding, instance) and
   * turns its ancestors' sibling positions into indices into the nested Vectors.
   */
  private TModelInstanceInfo getTModelInstance( DefaultMutableTreeNode node , Vector vecBusinessNode)
  {
    DefaultMutableTreeNode businessNode = null , serviceNode = null , bindingNode = null;
    businessNode =      ( DefaultMutableTreeNode )node.getParent().getParent().getParent();
    serviceNode =       ( DefaultMutableTreeNode )node.getParent().getParent();
    bindingNode =       ( DefaultMutableTreeNode )node.getParent();

    // Each index is a position among siblings, so the tree's child order must match the Vector
    // order, or a different entry is returned.
    int intBusinessPos           = businessNode.getParent().getIndex( businessNode );
    int intServicePos            = businessNode.getIndex( serviceNode );
    int intBindingPos            = serviceNode.getIndex( bindingNode );
    int intTModelInstancePos     = bindingNode.getIndex( node );


    // For example, positions 0, 2, 0, 1 read business entry 0, its services at index 1, service
    // entry 2, its bindings at index 1, binding entry 0, its instances at index 1, and then
    // instance 1.
    Vector vecServices =           ( Vector )( ( Vector )vecBusinessNode.elementAt( intBusinessPos ) ).elementAt(1);
    Vector vecBindings =           ( Vector )( ( Vector )vecServices.elementAt( intServicePos ) ).elementAt(1);
    Vector vecTModelInstances =    ( Vector )( ( Vector )vecBindings.elementAt( intBindingPos ) ).elementAt(1);

    return ( TModelInstanceInfo )vecTModelInstances.elementAt( intTModelInstancePos );
  }

  private void InitPanelDetail(){
    tModelInstanceInfo = getTModelInstance( node , vecBusinessNode );
    lblDetailKey.setText( tModelInstanceInfo.getTModelKey() );

    // Descriptions are joined with no separator; with none, the label is blank.
    String strDescription = "";
    if (tModelInstanceInfo.getDescriptionVector().size()>0){
      for( int i = 0 ; i < tModelInstanceInfo.getDescriptionVector().size() ; i++ ){
        strDescription += ( ( Description )tModelInstanceInfo.getDescriptionVector().elementAt( i ) ).getText();
      }
    }
    lblDetailDescription.setText( strDescription );

    UDDIProxy proxy;
    try{
      // A new proxy pointed at the configured inquiry URL; only the name comes from the registry,
      // while the key and descriptions come from the cached Vectors.
      proxy = new UDDIProxy();
      proxy.setInquiryURL( GlobalProperty.getInquiryURL() );
      proxy.setPublishURL( GlobalProperty.getInquiryURL() );

      TModelDetail tModelDetail = proxy.get_tModelDetail( tModelInstanceInfo.getTModelKey() );
      // If the registry returns no tModel, the name label stays empty; a failed call is printed
      // and shown through CommonFunc.alert, and the other tabs are still filled.
      if (tModelDetail.getTModelVector().size()>0){
        TModel tm = ( TModel )tModelDetail.getTModelVector().elementAt(0);
        lblDetailName.setText( tm.getNameString() );
      }
    }catch( Exception ex ){
      System.out.println( ex.toString() );
      CommonFunc.alert( ex.toString() );    
    }
  }

  private void InitPanelInstance(){
    // Instance details and their parameters may both be absent; in that case the label stays
    // blank.
    if (tModelInstanceInfo.getInstanceDetails() != null && tModelInstanceInfo.getInstanceDetails().getInstanceParms() != null){
      lblInstanceParameters.setText( tModelInstanceInfo.getInstanceDetails().getInstanceParms().getText() );
    }
  }

  private void InitPanelOverView(){
    // Without instance details or an overview document, this tab shows only its heading.
    if (tModelInstanceInfo.getInstanceDetails() != null && tModelInstanceInfo.getInstanceDetails().getOverviewDoc() != null){
      lblOverviewDocument.setText( tModelInstanceInfo.getInstanceDetails().getOverviewDoc().getOverviewURLString() );
    }
  }

  /**
   * Callers embed this panel; the frame itself is not made visible in this class.
   */
  public JPanel getBindInstancePanel(){
    return jPanelMain;
  }

  /**
   * Builds a TmodelPanel for the same node and data and makes it the right side of the split pane.
   */
  void lblDetailName_mousePressed( MouseEvent e ) {
    TmodelPanel tp = new TmodelPanel( ControlArea , node , vecBusinessNode );
    ControlArea.setRightComponent( tp.getTmodelPanel() );
  }
}
