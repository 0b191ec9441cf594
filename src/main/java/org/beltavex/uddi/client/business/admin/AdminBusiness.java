/*
 * Edits the name and first description of the business entity held in the shared context, and
 * saves or deletes it through the UDDI publish API. The constructor fills the fields from that
 * entity. Save writes the fields back into it with Save(), sends it with save_business and puts
 * the returned entity into the context. It reports success or failure through the shared Saveflag
 * object. Delete removes the entity whose key the context currently holds.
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
import org.beltavex.uddi.client.business.register.RegisterCategory;
import org.beltavex.uddi.client.business.register.RegisterContacts;
import org.beltavex.uddi.client.business.register.RegisterDiscoveryURL;
import org.beltavex.uddi.client.business.register.RegisterIdentification;
import org.beltavex.uddi.client.business.register.RegisterServices;
import org.beltavex.uddi.client.business.register.Saveflag;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessDetail;

public class AdminBusiness implements ActionListener
{
	private JLabel lblBusiness;

	private JPanel BusinessPanel;

	private JLabel lblBusinessName;

	private JTextField tfBusinessName;

	private JLabel lblLanguage;

	private JTextField tfLanguage;

	private JLabel lblDescription;

	private JTextField tfDescription;

	private JButton btnRelationShip;

	private JButton btnCategory;

	private JButton btnDiscoveryURL;

	private JButton btnIdentifier;

	private JButton btnService;

	private JButton btnContact;

	private JButton btnSave;

	private JButton btnDelete;

	private RegisterServices RegService;

	private RegisterCategory RegCategory;

	private RegisterIdentification RegID;

	private RegisterContacts RegContact;

	private RegisterDiscoveryURL RegDiscovery;

	private JSplitPane ControlArea;

	private String BusinessKey;

	/**
	 * The entity read from the context at construction; Save() edits this object, even after a
	 * save has put a different object into the context.
	 */
	public BusinessEntity businessentity;

	/**
	 * Shared with the code that created this panel; a save sets it true first and sets it back to
	 * false on every failure path.
	 */
	private Saveflag saveflag;

	private BusinessContext bc;

	private Vector entities;

	public AdminBusiness(Saveflag saveflag, BusinessContext bc)
	{
		this.saveflag = saveflag;
		this.bc = bc;

		BusinessPanel = new JPanel();
		BusinessPanel.setLayout(null);

		businessentity = this.bc.getBusinessEntity();
		lblBusiness = new JLabel("<html><h2>企业信息");
		String businessname = "";
		String lang = "";
		String description = "";
		try
		{
			// A null entity leaves all fields blank and the heading without a key.
			if (businessentity != null)
			{
				businessname = businessentity.getNameString();
				try
				{
					// Only the first description is read; an empty vector throws here and leaves
					// language and description empty.
					lang = ((Description) businessentity.getDescriptionVector().elementAt(0)).getLang();
					description = ((Description) businessentity.getDescriptionVector().elementAt(0)).getText();
				}
				catch (Exception e)
				{
					// no description present; fields stay empty
				}
				lblBusiness.setText(lblBusiness.getText() + ":" + businessentity.getBusinessKey().toUpperCase());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		BusinessPanel.add(lblBusiness);
		lblBusiness.setBounds(10, 5, 500, 40);

		lblBusinessName = new JLabel("企业名称  ");
		BusinessPanel.add(lblBusinessName);
		lblBusinessName.setBounds(50, 80, 80, 25);
		tfBusinessName = new JTextField(businessname);
		BusinessPanel.add(tfBusinessName);
		tfBusinessName.setBounds(110, 80, 250, 25);

		lblLanguage = new JLabel("语言  ");
		BusinessPanel.add(lblLanguage);
		lblLanguage.setBounds(50, 110, 80, 25);
		tfLanguage = new JTextField(lang);
		BusinessPanel.add(tfLanguage);
		tfLanguage.setBounds(110, 110, 250, 25);

		lblDescription = new JLabel("描述  ");
		BusinessPanel.add(lblDescription);
		lblDescription.setBounds(50, 140, 80, 25);
		tfDescription = new JTextField(description);
		BusinessPanel.add(tfDescription);
		tfDescription.setBounds(110, 140, 250, 25);

		btnDelete = new JButton("删 除");
		btnDelete.addActionListener(this);
		BusinessPanel.add(btnDelete);
		btnDelete.setBounds(200, 300, 70, 25);

		btnSave = new JButton("保 存");
		btnSave.addActionListener(this);
		BusinessPanel.add(btnSave);
		btnSave.setBounds(290, 300, 70, 25);

	}

	public JPanel getBusinessFrame()
	{
		return BusinessPanel;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnDelete)
		{
			UDDIProxy uddiproxy = new UDDIProxy();
			try
			{
				uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());

				// The key comes from the entity currently in the context. A failure is only
				// printed, and the panel and context are left as they were.
				uddiproxy.delete_business(UserManage.getAuthToken().getAuthInfoString(), bc.getBusinessEntity().getBusinessKey());
			}
			catch (Exception ex)
			{
				System.out.println(ex.toString());
			}

		}

		if (source == btnSave)
		{
			saveflag.setSave(true);
			UDDIProxy uddiproxy = new UDDIProxy();
			try
			{
				uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
			}
			catch (Exception ex)
			{
				saveflag.setSave(false);
				System.out.println("[BusinessEntity:]" + ex.toString());
				return;
			}
			AuthToken token = UserManage.getAuthToken();
			// Save() refusing because all fields are blank also counts as a failed save.
			if (!Save())
			{
				saveflag.setSave(false);
				return;
			}

			try
			{
				BusinessDetail bd = uddiproxy.save_business(token.getAuthInfoString(), entities);
				Vector businessEntities = bd.getBusinessEntityVector();
				// The first returned entity replaces the context's entity and supplies
				// BusinessKey.
				BusinessEntity returnedBusinessEntity = (BusinessEntity) businessEntities.elementAt(0);
				bc.setBusinessEntity(returnedBusinessEntity);

				BusinessKey = returnedBusinessEntity.getBusinessKey();
				System.out.println("Returned businessKey:" + returnedBusinessEntity.getBusinessKey());
			}
			catch (Exception ex)
			{
				saveflag.setSave(false);
				System.out.println("[BusinessEntity:]" + ex.toString());
				CommonFunc.alert(ex.toString());
				return;
			}
		}
	}

	public boolean Save()
	{
		// Rejected only when all three fields are blank; for example, a name alone passes, and the
		// description and language are then saved as empty strings.
		if (tfBusinessName.getText().trim().equals("") && tfDescription.getText().trim().equals("") && tfLanguage.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(bc.getMainFrame(), "请您输入数据!", "警告", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// The list is rebuilt on each call and holds just this one entity.
		entities = new Vector();
		businessentity.setName(tfBusinessName.getText());
		Description description = new Description(tfDescription.getText(), tfLanguage.getText());
		Vector descriptionvector = new Vector();
		descriptionvector.addElement(description);
		// Replaces all existing descriptions with this single one.
		businessentity.setDescriptionVector(descriptionvector);
		entities.addElement(businessentity);
		return true;
	}
}
