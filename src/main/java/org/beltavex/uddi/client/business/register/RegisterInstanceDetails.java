/*
 * Builds a Swing panel for editing the instance details of one tModel instance inside a binding
 * template, and publishes that binding. The constructor uses the service, binding and
 * tModel-instance indices held in the BusinessContext to find the binding template and instance
 * info, and fills the fields from any instance details already there. When Save is pressed,
 * SaveInstanceDetails checks the fields, writes a new InstanceDetails into the selected instance
 * info and wraps the template in a one-element BindingTemplates. actionPerformed then sends that
 * through UDDIProxy.save_binding with the user's auth token.
 */
package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.business.FrameContainer;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.InstanceParms;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BindingDetail;

/**
 * <p>
 * Used to register instance details for service
 */

public class RegisterInstanceDetails
    implements ActionListener {
  private JLabel lblBinding;
  private JLabel lblOverViewDoc;
  private JTextField tfOverViewDoc;
  private JLabel lblInstanceParams;
  private JTextField tfInstanceParams;
  private JLabel lblDescription;
  private JLabel lblLanguage;
  private JTextField tfDescription;
  private JTextField tfLanguage;
  private JPanel InstanceDetailPanel;
  private JSplitPane ControlArea;
  private RegisterTModelInstanceInfo RegTModelIns;
  private Vector InstanceDetailList, columnNames;
  private JTable InstanceDetailTable;
  private JScrollPane scrollPane;
  private JTable InstanceDetailListTable;
  private BindingTemplates bindingtemplates;
  private Vector BindingEntities;
  private JButton btnPrev, btnNext, btnSave, btnDel;
  private BusinessContext bc;
  private BindingTemplate bindtemplate;
  private TModelInstanceInfo tmodelinstanceinfo;
  private FrameContainer framecontainer;

  /**
   * Constructor
   */
  public RegisterInstanceDetails(BusinessContext bc,
                                 FrameContainer fc) {
    this.bc = bc;
    this.framecontainer = fc;
    // The casts assume the context's business entity has services, bindings and instance infos at
    // the selected indices. If any index is out of range, Vector.elementAt throws and the panel is
    // never built.
    this.bindtemplate = (BindingTemplate)
        ( (BusinessService) this.bc.getBusinessEntity().getBusinessServices().
        getBusinessServiceVector().elementAt(this.bc.getServiceSelectedIndex()))
        .getBindingTemplates().getBindingTemplateVector()
        .elementAt(this.bc.getBindingSelectedIndex());
    this.tmodelinstanceinfo = (TModelInstanceInfo)
        bindtemplate.getTModelInstanceDetails().getTModelInstanceInfoVector().
        elementAt(this.bc.getTModelInstanceInfoSelectedIndex());
    InstanceDetailPanel = new JPanel();
    // With a null layout, every component is placed by its own setBounds pixel rectangle, so
    // adding or moving a field means editing those numbers by hand.
    InstanceDetailPanel.setLayout(null);
    lblBinding = new JLabel("<html><h2>实例信息");
    InstanceDetailPanel.add(lblBinding);
    lblBinding.setBounds(10, 5, 150, 40);

    // 初始化
    String description = "", lang = "", overviewurl = "", params = "";
    // The four values start as empty strings, so any part that is absent leaves its field blank.
    // An exception part way through is only logged, and the values already read are kept.
    try {
      if (tmodelinstanceinfo.getInstanceDetails() != null) {
        InstanceDetails instancedetails = tmodelinstanceinfo.
            getInstanceDetails();
        // Only the first description and its language are shown. Saving replaces the whole
        // description vector with a single entry, so any further descriptions are dropped.
        if (instancedetails.getDescriptionVector().size() > 0) {
          description = ( (Description) instancedetails.getDescriptionVector().
                         elementAt(0)).getText();
          lang = ( (Description) instancedetails.getDescriptionVector().
                  elementAt(0)).getLang();
        }
        // The URL is read only when both the overview doc and its URL are present, which avoids a
        // null dereference.
        if (instancedetails.getOverviewDoc() != null && instancedetails.getOverviewDoc().getOverviewURL() != null)
          overviewurl = instancedetails.getOverviewDoc().getOverviewURL().getText();
        if (instancedetails.getInstanceParms() != null)
          params = instancedetails.getInstanceParms().getText();
      }
    }
    catch (Exception ex) {
      System.out.println("[RegisterInstanceDetails]:no InstanceDetails");
    }
    lblDescription = new JLabel("描述"); // 描述
    InstanceDetailPanel.add(lblDescription);
    // 显示该实例描述的内容
    lblDescription.setBounds(50, 50, 80, 25);
    tfDescription = new JTextField(description);
    InstanceDetailPanel.add(tfDescription);
    tfDescription.setBounds(110, 50, 250, 25);
    lblLanguage = new JLabel("语言");
    InstanceDetailPanel.add(lblLanguage);
    lblLanguage.setBounds(50, 80, 80, 25);

    tfLanguage = new JTextField(lang); // 显示该实例的语言
    InstanceDetailPanel.add(tfLanguage);
    tfLanguage.setBounds(110, 80, 250, 25);
    lblOverViewDoc = new JLabel("文档位置"); // 概述文档
    InstanceDetailPanel.add(lblOverViewDoc);
    lblOverViewDoc.setBounds(50, 110, 80, 25);
    tfOverViewDoc = new JTextField(overviewurl);
    InstanceDetailPanel.add(tfOverViewDoc);
    tfOverViewDoc.setBounds(110, 110, 250, 25);
    lblInstanceParams = new JLabel("实例参数"); // 实例参数	
    InstanceDetailPanel.add(lblInstanceParams);
    lblInstanceParams.setBounds(50, 140, 80, 25);
    tfInstanceParams = new JTextField(params);
    InstanceDetailPanel.add(tfInstanceParams);
    tfInstanceParams.setBounds(110, 140, 250, 25);
    btnDel = new JButton("清 空");
    btnDel.addActionListener(this);
    InstanceDetailPanel.add(btnDel);
    // The buttons sit in one row: Clear at x 140, Save at 220 and Previous at 300. Each is 70 px
    // wide with a 10 px gap.
    btnDel.setBounds(140, 290, 70, 25);
    btnSave = new JButton("保 存");
    btnSave.addActionListener(this);
    InstanceDetailPanel.add(btnSave);
    btnSave.setBounds(220, 290, 70, 25);
    btnPrev = new JButton("上一步");
    btnPrev.addActionListener(this);
    InstanceDetailPanel.add(btnPrev);
    btnPrev.setBounds(300, 290, 70, 25);
  }

  /**
   * getInstanceDetailFrame
   *
   * @return JPanel
   */
  public JPanel getInstanceDetailFrame() {
    return InstanceDetailPanel;
  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == btnPrev) {
      // Goes back by asking the frame container to show the "TModelInstanceInfo" frame with the
      // same context. Edits that were not saved are not written anywhere.
      this.framecontainer.InvokeFrame("TModelInstanceInfo", this.bc, null);
    }
    // Clears only the text fields; the binding template is untouched. A Save right after this is
    // rejected by the all-blank check.
    if (source == btnDel) {
      tfDescription.setText("");
      tfInstanceParams.setText("");
      tfLanguage.setText("");
      tfOverViewDoc.setText("");
    }
    if (source == btnSave) {
      // SaveInstanceDetails must run first because it builds the bindingtemplates field sent
      // below. When it returns false, nothing is published.
      if (!SaveInstanceDetails())
        return;
      UDDIProxy uddiproxy = new UDDIProxy();
      try {
        // A failure here is only logged and the save is still attempted.
        uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
      }
      catch (Exception ex) {
        System.out.println("[TModelInstanceInfoEntity:]" + ex.toString());
      }
      AuthToken token = UserManage.getAuthToken();

      // Save with given required data
      try {
        // If the token is null, the NullPointerException is raised inside this try and is shown
        // through the alert like any service error.
        BindingDetail bd = uddiproxy.save_binding(token.getAuthInfoString(),
            this.bindingtemplates.getBindingTemplateVector());
        BindingEntities = bd.getBindingTemplateVector();
        // The first returned template becomes the one that later saves edit. On failure,
        // bindtemplate keeps the locally edited object.
        BindingTemplate returnedBindingTemplate = (BindingTemplate)
            BindingEntities.elementAt(0);
        this.bindtemplate = returnedBindingTemplate;
        System.out.println("Returned BindingKey:" +
                           returnedBindingTemplate.getServiceKey());
      }
      catch (Exception ex) {
        System.out.println("[InstanceEntity:]" + ex.toString());
      CommonFunc.alert(ex.toString());
      }
    }
  }

  /**
   * Returns false and shows a warning only when every field is blank after trimming; otherwise it
   * returns true. Values are stored untrimmed. For example, if only the language "en" is entered,
   * the check passes and the result is empty parameter and URL text plus a description with empty
   * text and lang "en".
   */
  public boolean SaveInstanceDetails() {

    if (tfInstanceParams.getText().trim().equals("") &&
        tfOverViewDoc.getText().trim().equals("") &&
        tfDescription.getText().trim().equals("") &&
        tfLanguage.getText().trim().equals("") &&
        tfLanguage.getText().trim().equals("")) {
      JOptionPane.showMessageDialog(bc.getMainFrame(),
                                    "请您输入数据!", "警告",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
// writing ionstanceDetails
    InstanceDetails instancedetails = new InstanceDetails();
    // The parameters and overview doc are always set, even when blank, so an empty string is
    // stored rather than the element being left out.
    InstanceParms instanceparms = new InstanceParms();
    instanceparms.setText(tfInstanceParams.getText());
    instancedetails.setInstanceParms(instanceparms);
    OverviewDoc overviewdoc = new OverviewDoc();
    overviewdoc.setOverviewURL(tfOverViewDoc.getText());
    instancedetails.setOverviewDoc(overviewdoc);
    Description description = new Description();
    description.setText(tfDescription.getText());
    description.setLang(tfLanguage.getText());
    Vector descriptionvector = new Vector();
    descriptionvector.addElement(description);
    // This changes the instance info inside bindtemplate in place. Before the first successful
    // save, that object is the one taken from the context's business entity, so the context sees
    // the edit too.
    instancedetails.setDescriptionVector(descriptionvector);

    ( (TModelInstanceInfo)
     bindtemplate.getTModelInstanceDetails().getTModelInstanceInfoVector().
     elementAt(bc.getTModelInstanceInfoSelectedIndex())).
        setInstanceDetails(instancedetails);

    // Only this one binding template is sent, so save_binding touches no other binding of the
    // service.
    Vector bindingtemplatesvector = new Vector();
    bindingtemplatesvector.add(bindtemplate);
    bindingtemplates = new BindingTemplates();
    bindingtemplates.setBindingTemplateVector(bindingtemplatesvector);
    return true;
  }
}
