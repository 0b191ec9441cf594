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

/**
 * This is the main Business Registry Class for process <tt>Business
 * Entity</tt> save action in UDDI interface.
 * 注册业务实体的处理类
 * 
 */
public class RegisterBusiness implements ActionListener
{
	// the panel of business in right side
    private JLabel lblBusiness;
	private JPanel BusinessPanel;
	// business name
	private JLabel lblBusinessName;
	private JTextField tfBusinessName;
	// Languages
	private JLabel lblLanguage;
	private JTextField tfLanguage;
	// descriptions
	private JLabel lblDescription;
	private JTextField tfDescription;
	private JButton btnRelationShip;
	private JButton btnCategory;
	private JButton btnDiscoveryURL;
	private JButton btnIdentifier;
	private JButton btnService;
	private JButton btnContact;
	private JButton btnSave;

	//others
	private RegisterServices RegService;
	private RegisterCategory RegCategory;
	private RegisterIdentification RegID;
	private RegisterContacts RegContact;
	private RegisterDiscoveryURL RegDiscovery;
	private JSplitPane ControlArea;
	private String BusinessKey;
	// businessEntity and its contained entities declaration
	public BusinessEntity businessentity;
	private Saveflag saveflag;
	private BusinessContext bc;
	private Vector entities;

	public RegisterBusiness(BusinessContext bc)
	{

		this.bc = bc;
		BusinessPanel = new JPanel();
		BusinessPanel.setLayout(null);

		businessentity = this.bc.getBusinessEntity();
		String businessname = "";
		String lang = "";
		String description = "";

		// the label of Business
		lblBusiness = new JLabel("<html><h2>企业信息");

		// check business is null or not?
		try
		{
			// Fields are read in order inside one try. If the description vector is empty,
			// elementAt(0) throws. The name read first is kept, but language, description and the
			// key in the heading stay empty.
			if (businessentity != null)
			{
				businessname = businessentity.getNameString();

				lang = ((Description) businessentity.getDescriptionVector()
						.elementAt(0)).getLang();

				description = ((Description) businessentity
						.getDescriptionVector().elementAt(0)).getText();

				// The key is upper-cased for the heading only, giving "<html><h2>企业信息:" followed
				// by the key.
				lblBusiness.setText(lblBusiness.getText()
						+ ":" + businessentity.getBusinessKey().toUpperCase());

			}
		} catch (Exception ex)
		{
			System.out.println(ex.toString());
		}

		BusinessPanel.add(lblBusiness);
		lblBusiness.setBounds(10, 5, 500, 40);

		// label of business name
		lblBusinessName = new JLabel("企业名称  ");
		BusinessPanel.add(lblBusinessName);
		lblBusinessName.setBounds(50, 80, 80, 25);

		// input window of business name
		tfBusinessName = new JTextField(businessname);
		BusinessPanel.add(tfBusinessName);
		tfBusinessName.setBounds(110, 80, 250, 25);

		// label of language
		lblLanguage = new JLabel("语言  ");
		BusinessPanel.add(lblLanguage);
		lblLanguage.setBounds(50, 110, 80, 25);

		// language input window
		tfLanguage = new JTextField(lang);
		BusinessPanel.add(tfLanguage);
		tfLanguage.setBounds(110, 110, 250, 25);

		// description label
		lblDescription = new JLabel("描述  ");
		BusinessPanel.add(lblDescription);
		lblDescription.setBounds(50, 140, 80, 25);

		// description input window
		tfDescription = new JTextField(description);
		BusinessPanel.add(tfDescription);
		tfDescription.setBounds(110, 140, 250, 25);

		// button of save
		btnSave = new JButton("保 存");
		btnSave.addActionListener(this);
		BusinessPanel.add(btnSave);
		btnSave.setBounds(290, 300, 85, 25);
	}

	public JPanel getBusinessFrame()
	{
		return BusinessPanel;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnSave)
		{
			// determintes whether the business name information not
			// is empty, if is ,then quit
			if (tfBusinessName.getText().trim().equals(""))
			{
				JOptionPane.showMessageDialog(null, "企业名称不能为空!");
				tfBusinessName.grabFocus();
				return;
			}
			UDDIProxy uddiproxy = new UDDIProxy();
			try
			{
				uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
			} catch (Exception ex)
			{
				System.out.println("[BusinessEntity:]"
						+ ex.toString());
				return;
			}
			AuthToken token = UserManage.getAuthToken();
			// collect the input into the business entity
			Save();
			try
			{
				// save BusinessEntity to UDDI
				BusinessDetail bd = uddiproxy.save_business(token
						.getAuthInfoString(), entities);
				Vector businessEntities = bd.getBusinessEntityVector();
				// Only one entity is sent, so only the first in the reply is read. The context
				// takes the server's copy, so later panels see the assigned key.
				BusinessEntity returnedBusinessEntity = (BusinessEntity) businessEntities
						.elementAt(0);
				// get and set BusinessEntity key from uddi server
				bc.setBusinessEntity(returnedBusinessEntity);
				BusinessKey = returnedBusinessEntity.getBusinessKey();
				System.out.println("Returned businessKey:"
						+ returnedBusinessEntity.getBusinessKey());
			} catch (Exception ex)
			{
				System.out.println("[BusinessEntity:]"
						+ ex.toString());
				CommonFunc.alert(ex.toString());
				return;
			}
		}

	}

	public void Save()
	{

		// determines whether the JTextFields are not empty
		if (tfBusinessName.getText().trim().equals("") && tfDescription.getText().trim().equals("") && tfLanguage.getText().trim().equals(""))
		{

			// showing error message to request for the TextFields information
			JOptionPane.showMessageDialog(bc.getMainFrame(), "请您输入数据!", "警告", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The vector is rebuilt on each call, so exactly one entity is sent per save.
		entities = new Vector();
		// 上下文中还没有企业时，注册一个新的企业
		if (businessentity == null)
			businessentity = new BusinessEntity();
		// set business name into BusinessEntity
		businessentity.setName(tfBusinessName.getText());

		// description of the business
		Description description = new Description(tfDescription.getText(), tfLanguage.getText());
		Vector descriptionvector = new Vector();
		descriptionvector.addElement(description);
		// The single description from the fields replaces every description the entity had.
		businessentity.setDescriptionVector(descriptionvector);
		entities.addElement(businessentity);

	}
}
