/*
 * Builds a Swing panel that shows and edits the first contact of the business entity held by a
 * BusinessContext, and publishes that entity through a UDDI proxy. The constructor copies the
 * first description, phone, email, address and address line of that contact into local strings
 * that become the initial text of the fields. Save calls saveContacts, which checks that some
 * field is filled, builds a new first contact from the fields and keeps the other stored contacts
 * after it. It then sends the whole entity with save_business using the token from UserManage. The
 * entity is changed in place before the request, so it holds the edits even when publishing fails.
 */
package org.beltavex.uddi.client.business.admin;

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
import org.uddi4j.datatype.business.Address;
import org.uddi4j.datatype.business.AddressLine;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.business.Contact;
import org.uddi4j.datatype.business.Contacts;
import org.uddi4j.datatype.business.Email;
import org.uddi4j.datatype.business.Phone;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessDetail;

public class AdminContacts implements ActionListener
{
  private JLabel lblContacts;
  private JPanel ContactsPanel;

  private JLabel lblPerson;
  private JTextField tfPerson;
  private JLabel lblPhone;
  private JTextField tfPhone;
  private JLabel lblEmail;
  private JLabel lblUseType;
  private JLabel lblAddressUsetype;
  private JLabel lblSortCode;
  private JLabel lbltModelKey;
  private JLabel lblAddressLine;
  private JLabel lblPhoneUsetype;
  private JLabel lblEmailUsetype;
  private JLabel lblDescription;
  private JTextField tfEmail;
  private JTextField tfUseType;
  private JTextField tfAddressUsetype;
  private JTextField tfSortCode;
  private JTextField tftModelKey;
  private JTextField tfAddressLine;
  private JTextField tfPhoneUsetype;
  private JTextField tfEmailUsetype;
  private JTextField tfDescription;


  private JButton btnService;
  private JButton btnContact;
  private JButton btnPrev;
  private JButton btnSave;
  private JButton btnDel;

  private JSplitPane ControlArea;

  private BusinessContext bc;
  public AdminContacts(BusinessContext bc)
  {
      this.bc = bc;
    //创建ContactsPanel
      ContactsPanel = new JPanel();
      ContactsPanel.setLayout(null);
   //Fetch Contacts info
      String personname = "";
      // Every value defaults to an empty string, so a field shows blank whenever the entity has no
      // matching data.
      String description = "";
      String phone = "";
      String phoneusetype = "";
      String email = "";
      String emailusetype = "";
      String usetype = "";
      String addrusetype = "";
      String addrsortcode = "";
      String addrtmodelkey = "";
      String addrline = "";
      try
      {
        // Only element 0 of the contact vector is read. An empty vector throws, and the catch
        // below then leaves every value not yet read at its empty default while keeping those read
        // before the throw.
        if ( this.bc.getBusinessEntity().getContacts() != null  ) {
          Contacts contacts = this.bc.getBusinessEntity().getContacts();
          Vector contactvector = contacts.getContactVector();
          Contact contact = (Contact) contactvector.get(0);
          personname = contact.getPersonName().getText();
          // Each list is checked for size before element 0 is read, so an empty phone, email or
          // address list leaves its fields blank without stopping the rest of the read.
          if (contact.getDescriptionVector().size() > 0)
            description = ((Description)contact.getDescriptionVector().get(0)).getText();
          if (contact.getPhoneVector().size() > 0) {
            phone = ((Phone)contact.getPhoneVector().get(0)).getText();
            phoneusetype = ((Phone)contact.getPhoneVector().get(0)).getUseType();
          }
          if (contact.getEmailVector().size() > 0) {
            email = ((Email)contact.getEmailVector().get(0)).getText();
            emailusetype = ((Email)contact.getEmailVector().get(0)).getUseType();
          }
          usetype = contact.getUseType();
          if (contact.getAddressVector().size() > 0) {
            Address address = (Address)contact.getAddressVector().get(0);
            addrusetype = address.getUseType();
            addrsortcode = address.getSortCode();
            addrtmodelkey = address.getTModelKey();
            if (address.getAddressLineVector().size() > 0)
              addrline = ((AddressLine)address.getAddressLineVector().get(0)).getText();
          }
        }
      }
      catch ( Exception ex )
      {
        System.out.println("[RegisterContacts]:no Contacts" );
      }

      lblContacts = new JLabel("<html><h2>联系方式");
      ContactsPanel.add(lblContacts);
      lblContacts.setBounds(10,5,150,40);

      // The panel uses absolute bounds: left labels at x 40 with fields at x 110, right labels at
      // x 220 with fields at x 290, and rows every 30 pixels from y 50.
      lblPerson = new JLabel("联系人  ");
      ContactsPanel.add(lblPerson);
      lblPerson.setBounds(40,50,80,25);
      tfPerson = new JTextField(personname);
      ContactsPanel.add(tfPerson);
      tfPerson.setBounds(110,50,100,25);
      lblUseType = new JLabel("联系类型");
      ContactsPanel.add(lblUseType);
      lblUseType.setBounds(220,50,60,25);
      tfUseType = new JTextField(usetype);
      ContactsPanel.add(tfUseType);
      tfUseType.setBounds(290,50,70,25);
      lblPhone = new JLabel("电话");
      ContactsPanel.add(lblPhone);
      lblPhone.setBounds(40,80,80,25);
      tfPhone = new JTextField(phone);
      ContactsPanel.add(tfPhone);
      tfPhone.setBounds(110,80,100,25);
      lblPhoneUsetype = new JLabel("电话类型");
      ContactsPanel.add(lblPhoneUsetype);
      lblPhoneUsetype.setBounds(220,80,60,25);
      tfPhoneUsetype = new JTextField(phoneusetype);
      ContactsPanel.add(tfPhoneUsetype);
      tfPhoneUsetype.setBounds(290,80,70,25);
      lblEmail = new JLabel("电子邮件");
      ContactsPanel.add(lblEmail);
      lblEmail.setBounds(40,110,80,25);
      tfEmail = new JTextField(email);
      ContactsPanel.add(tfEmail);
      tfEmail.setBounds(110,110,100,25);
      lblEmailUsetype = new JLabel("邮件类型");
      ContactsPanel.add(lblEmailUsetype);
      lblEmailUsetype.setBounds(220,110,60,25);
      tfEmailUsetype = new JTextField(emailusetype);
      ContactsPanel.add(tfEmailUsetype);
      tfEmailUsetype.setBounds(290,110,70,25);
      lblDescription = new JLabel("描述");
      ContactsPanel.add(lblDescription);
      lblDescription.setBounds(40,140,80,25);
      tfDescription = new JTextField(description);
      ContactsPanel.add(tfDescription);
      tfDescription.setBounds(110,140,250,25);
      lblAddressUsetype = new JLabel("地址类别");
      ContactsPanel.add(lblAddressUsetype);
      lblAddressUsetype.setBounds(40,170,80,25);
      tfAddressUsetype = new JTextField(addrusetype);
      ContactsPanel.add(tfAddressUsetype);
      tfAddressUsetype.setBounds(110,170,250,25);
      lblAddressLine = new JLabel("地 址");
      ContactsPanel.add(lblAddressLine);
      lblAddressLine.setBounds(40,200,80,25);
      tfAddressLine = new JTextField(addrline);
      ContactsPanel.add(tfAddressLine);
      tfAddressLine.setBounds(110,200,250,25);
      btnSave = new JButton("保 存");
      btnSave.addActionListener(this);
      ContactsPanel.add(btnSave);
      btnSave.setBounds(300,290,70,25);


  }

 //Get ContactsFrame

 public JPanel getContactsFrame()
 {
    // The panel already holds all fields and the Save button when returned, so callers only need
    // to place it.
    return ContactsPanel;
 }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == btnPrev)
    {
    }
    //****************************************
    //保存当前的business entity
    //****************************************
    if (source == btnSave)
    {
      // A false result means every field was blank and the warning was already shown, so nothing
      // is sent.
      if (!saveContacts())
        return;
      UDDIProxy uddiproxy = new UDDIProxy();
      try
      {
        // The proxy's publish URL is set from GlobalProperty.getInquiryURL(). If this throws, the
        // error is only printed and the save below is still attempted.
        uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
      }
      catch ( Exception ex )
      {
        System.out.println("[ContactsEntity:]" + ex.toString() );
      }

      AuthToken token;
      token = UserManage.getAuthToken();

      Vector entities = new Vector();
      entities.addElement(bc.getBusinessEntity());

      try
      {
        // save_business takes a vector of entities, here holding just the one from the context.
        // Any failure, including one while reading the response, is printed and shown through
        // CommonFunc.alert.
        BusinessDetail bd = uddiproxy.save_business(token.getAuthInfoString(), entities);

        Vector  businessEntities = bd.getBusinessEntityVector();
        // Only the first returned entity is read, and only to log its business key.
        BusinessEntity returnedBusinessEntity = (BusinessEntity)businessEntities.elementAt(0);

        System.out.println("Returned businessKey:" + returnedBusinessEntity.getBusinessKey());
       }
       catch ( Exception ex )
       {
          System.out.println("[ContactsEntity:]" + ex.toString() );
          CommonFunc.alert(ex.toString());
       }
    }
  }

  //*****************************************************
  //保存联系方式
  //*****************************************************
  public boolean saveContacts()
  {

    // Returns false with a warning only when all nine fields are blank after trimming. One
    // non-blank field is enough to go on, and the blank fields still produce elements holding
    // empty strings.
    if (     tfPerson.getText().trim().equals("")
         && tfDescription.getText().trim().equals("")
         && tfUseType.getText().trim().equals("")
         && tfPhone.getText().trim().equals("")
         && tfEmail.getText().trim().equals("")
         && tfPhoneUsetype.getText().trim().equals("")
         && tfEmailUsetype.getText().trim().equals("")
         && tfAddressUsetype.getText().trim().equals("")
         && tfAddressLine.getText().trim().equals("")
       )
    {
        JOptionPane.showMessageDialog(bc.getMainFrame(), "请您输入数据!", "警告",
                                    JOptionPane.WARNING_MESSAGE);
        return false;
    }

    //添加Contact
    Contact contact = new Contact();
    // The new contact replaces the stored first contact entirely, so any further descriptions,
    // phones, emails or addresses that contact had beyond the ones shown are dropped.
    contact.setPersonName(tfPerson.getText());

    // Description, phone, email and address are each wrapped in a one-element vector because the
    // Contact setters take vectors.
    Description description = new Description();
    description.setText(tfDescription.getText());
    Vector descriptionvector = new Vector();
    descriptionvector.addElement(description);
    contact.setDescriptionVector(descriptionvector);

    contact.setUseType(tfUseType.getText());
    //PhoneVector
    Vector phonevector = new Vector(1);
    Phone phone = new Phone(tfPhone.getText());
    phone.setUseType(tfPhoneUsetype.getText());
    phonevector.addElement(phone);
    contact.setPhoneVector(phonevector);
    //EmailVector
    Vector emailvector = new Vector(1);
    Email email = new Email(tfEmail.getText());
    email.setUseType(tfEmailUsetype.getText());
    emailvector.addElement(email);
    contact.setEmailVector(emailvector);
    //AddressVector
    Vector addressvector = new Vector(1);
    // The new address gets only a use type and one address line; the sort code and tModel key read
    // in the constructor are not carried over.
    Address address = new Address();
    address.setUseType(tfAddressUsetype.getText());
    AddressLine addressline = new AddressLine();
    addressline.setText(tfAddressLine.getText());
    Vector addresslinevector = new Vector();
    addresslinevector.addElement(addressline);
    address.setAddressLineVector(addresslinevector);
    addressvector.addElement(address);
    contact.setAddressVector(addressvector);

    //Create Contact's Vector
    Vector contactvector = new Vector(1);
    // The edited contact goes in at index 0, and the loop below starts at 1, so it takes the old
    // first contact's place. With three stored contacts the result is edited, old 1, old 2.
    contactvector.addElement(contact);
    //页面只编辑第一个联系人，其余的联系人保持不变
    if (bc.getBusinessEntity().getContacts() != null)
      for (int i = 1; i < bc.getBusinessEntity().getContacts().getContactVector().size(); i++)
        contactvector.addElement(bc.getBusinessEntity().getContacts().getContactVector().elementAt(i));

    //Create Contacts
   Contacts contacts = new Contacts();
   // The fresh Contacts object replaces the entity's own, so the stored list becomes exactly
   // contactvector.
   contacts.setContactVector(contactvector);


    //Add Contacts to businessEntity
    bc.getBusinessEntity().setContacts(contacts);
    return true;
  }
}
