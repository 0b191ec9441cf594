/*
 * Builds a Swing panel to register or update a business entity with a name and a single
 * description with its language. On Save, actionPerformed checks the name, calls Save to build the
 * entity, and publishes it through UDDIProxy.save_business with the user's auth token. The
 * returned entity is put into the BusinessContext, and its key is kept so that later saves from
 * the same panel update that business instead of creating another. The shared Saveflag reports the
 * outcome to its holder: it is set true at the start and false on each failure path.
 */
package org.beltavex.uddi.client.business.register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessDetail;

public class RegisterNewBusiness
    implements ActionListener {

  private JLabel lblBusiness;
  private JPanel BusinessPanel;
  private JLabel lblBusinessName;
  private JTextField tfBusinessName;
  private JLabel lblLanguage;
  private JTextField tfLanguage;
  private JLabel lblDescription;
  private JTextField tfDescription;
  private JButton btnRelationShip, btnCategory, btnDiscoveryURL,
      btnIdentifier, btnService, btnContact, btnSave;
  private RegisterServices RegService;
  private RegisterCategory RegCategory;
  private RegisterIdentification RegID;
  private RegisterContacts RegContact;
  private RegisterDiscoveryURL RegDiscovery;
  private JSplitPane ControlArea;
  // 保存业务ID键{businessKey} 的值
  private String BusinessKey;
  /**
   * Replaced by a new object on every Save call and published as-is.
   */
  public BusinessEntity businessentity;
  private Saveflag saveflag;
  private BusinessContext bc;
  private Vector entities;

  public RegisterNewBusiness(Saveflag saveflag, BusinessContext bc) {
    this.saveflag = saveflag;
    this.bc = bc;
    BusinessPanel = new JPanel();
    BusinessPanel.setLayout(null);
    lblBusiness = new JLabel("<html><h2>企业信息");
    BusinessPanel.add(lblBusiness);
    lblBusiness.setBounds(10, 5, 500, 40);
    lblBusinessName = new JLabel("企业名称  ");
    BusinessPanel.add(lblBusinessName);
    lblBusinessName.setBounds(50, 80, 80, 25);
    tfBusinessName = new JTextField();
    BusinessPanel.add(tfBusinessName);
    tfBusinessName.setBounds(110, 80, 250, 25);
    lblLanguage = new JLabel("语言  ");
    BusinessPanel.add(lblLanguage);
    lblLanguage.setBounds(50, 110, 80, 25);
    tfLanguage = new JTextField();
    BusinessPanel.add(tfLanguage);
    tfLanguage.setBounds(110, 110, 250, 25);
    lblDescription = new JLabel("描述  ");
    BusinessPanel.add(lblDescription);
    lblDescription.setBounds(50, 140, 80, 25);
    tfDescription = new JTextField();
    BusinessPanel.add(tfDescription);
    tfDescription.setBounds(110, 140, 250, 25);
    btnSave = new JButton("保 存");
    btnSave.addActionListener(this);
    BusinessPanel.add(btnSave);
    btnSave.setBounds(290, 300, 85, 25);
  }

  /**
   * getBusinessFrame
   *
   * @return JPanel
   */
  public JPanel getBusinessFrame() {
    return BusinessPanel;
  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == btnSave) {
      // The flag is raised before validation; each early return lowers it, so it stays true only
      // after save_business succeeds.
      this.saveflag.setSave(true);
      if (tfBusinessName.getText().trim().equals("")) {
        // The dialog has no parent frame. Focus is then returned to the name field.
        JOptionPane.showMessageDialog(null, "企业名称不能为空!");
        tfBusinessName.grabFocus();
        this.saveflag.setSave(false);
        return;
      }
      UDDIProxy uddiproxy = new UDDIProxy();
      try {
        uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
      }
      catch (Exception ex) {
        // A failure to configure the proxy aborts the save and marks it unsaved.
        this.saveflag.setSave(false);
        System.out.println("[BusinessEntity:]" + ex.toString());
        return;
      }
      // Get authentication info
      AuthToken token = UserManage.getAuthToken();

      // Save builds the entities vector used below, and it also puts the unpublished entity into
      // the context. If the call fails, the context keeps that local entity.
      Save();

      // Save with given required data
      try {
        BusinessDetail bd = uddiproxy.save_business(token.getAuthInfoString(),
            entities);
        Vector businessEntities = bd.getBusinessEntityVector();
        // The first returned entity replaces the context's entity. Its key is stored for later
        // saves and shown upper-cased in the header.
        BusinessEntity returnedBusinessEntity = (BusinessEntity)
            businessEntities.elementAt(0);
//将BusinessKey 再返回到程序中
        this.bc.setBusinessEntity(returnedBusinessEntity);
        BusinessKey = returnedBusinessEntity.getBusinessKey();
        System.out.println("Returned businessKey:" +
                           returnedBusinessEntity.getBusinessKey());
        lblBusiness.setText("<html><h2>企业信息" + ":" +
                            returnedBusinessEntity.getBusinessKey().
                            toUpperCase());
      }
      catch (Exception ex) {
        this.saveflag.setSave(false);
        System.out.println("[BusinessEntity:]" + ex.toString());
        CommonFunc.alert(ex.toString());
        return;
      }

    }
  }

  /**
   * BusinessKey is null before the first successful save, so the entity goes out with no key and
   * is registered as new. After that it carries the returned key, so a second Save updates the
   * same business.
   */
  public void Save() { // writing bussiness Entity

    entities = new Vector();
    this.businessentity = new BusinessEntity();
    businessentity.setBusinessKey(BusinessKey); // 已保存过则更新该企业，不再注册一个新的
    this.bc.setBusinessEntity(businessentity);
    businessentity.setName(tfBusinessName.getText());
    // Only one description is ever built, from the description and language fields, and it
    // replaces any previous ones.
    Description description = new Description(tfDescription.getText(),
                                             tfLanguage.getText());
    Vector descriptionvector = new Vector();
    descriptionvector.addElement(description);
    businessentity.setDescriptionVector(descriptionvector);
    entities.addElement(businessentity);
  }
}
