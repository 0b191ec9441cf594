/*
 * Shows and edits the binding templates of one business service, taken from the shared context's
 * business entity at the service index the context holds. The constructor copies each template
 * into a table row, and Add and Delete change only those rows. Save turns the rows back into
 * templates with saveBindings, sends them with save_binding and writes the returned keys into the
 * rows. Next opens the tModel instance step for the selected row, but only after the current rows
 * have been saved. Previous returns to the service step.
 */
package org.beltavex.uddi.client.business.admin;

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
import javax.swing.ListSelectionModel;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.business.FrameContainer;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.HostingRedirector;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BindingDetail;

public class AdminBindings implements ActionListener
{
	/**
	 * True when the rows match the last successful save; Add and Delete set it false, a successful
	 * Save sets it true, and Next refuses to continue while it is false.
	 */
	private boolean saveflag = true;

	private JScrollPane BindingListPane;

	private JPanel BindingPanel;

	private JSplitPane ControlArea;

	private JButton btnPrev;

	private JButton btnNext;

	private JButton btnAdd;

	private JButton btnSave;

	private JButton btnDel;

	private JTable BindingListTable;

	private JScrollPane scrollPane;

	/**
	 * Table rows, one Vector of six Strings per binding: binding key, access point text, URL type,
	 * hosting redirector binding key, description text and description language. A row whose key
	 * is empty has not been saved yet.
	 */
	private Vector BindingList;

	private Vector columnNames;

	private Vector bindingsvector;

	/**
	 * Templates built by saveBindings in the same order as the rows; this is the list that
	 * save_binding sends.
	 */
	private Vector bindingtemplates;

	private Vector BindingEntities;

	public BindingTemplate bindingtemplate;

	private BusinessContext bc;

	private BusinessService bs;

	private FrameContainer framecontainer;

	private JLabel lblBinding;

	private JLabel lblAccessPoint;
	private JLabel lblAccessType;
	private JTextField tfAccessPoint;
	private JTextField tfAccessPointType;

	private JLabel lblHostingRedir;
	private JTextField tfHostingRedir;

	private JLabel lblDescription;
	private JLabel lblLanguage;
	private JTextField tfDescription;
	private JTextField tfLanguage;

	public AdminBindings(BusinessContext bc, FrameContainer framecontainer)
	{
		this.bc = bc;
		this.framecontainer = framecontainer;
		// The service index comes from the shared context and must be valid for the entity's
		// service vector, or this line throws.
		this.bs = (BusinessService) this.bc.getBusinessEntity()
				.getBusinessServices().getBusinessServiceVector().elementAt(
						bc.getServiceSelectedIndex());

		BindingPanel = new JPanel();
		BindingPanel.setLayout(null);

		lblBinding = new JLabel("<html><h2>服务绑定");
		BindingPanel.add(lblBinding);
		lblBinding.setBounds(10, 5, 150, 40);

		try
		{
			// If the service has no binding templates object, this chain throws and the catch
			// below starts with an empty row list.
			if (bs.getBindingTemplates().getBindingTemplateVector() == null || bs.getBindingTemplates().getBindingTemplateVector().size() == 0)
			{
				BindingList = new Vector(5);
			}
			else
			{
				BindingList = new Vector(5);
				Vector bindingsvector = bs.getBindingTemplates()
						.getBindingTemplateVector();
				for (int i = 0; i < bindingsvector.size(); i++)
				{
					BindingTemplate binding = (BindingTemplate) bindingsvector
							.elementAt(i);
					Vector bindingvector = new Vector();
					bindingvector.add(binding.getBindingKey());
					// A missing access point, a missing redirector or no description becomes an
					// empty string, so every row has six String cells; only the first description
					// is shown.
					bindingvector.add(binding.getAccessPoint() == null ? "" : binding.getAccessPoint().getText());
					bindingvector.add(binding.getAccessPoint() == null ? "" : binding.getAccessPoint().getURLType());
					bindingvector.add(binding.getHostingRedirector() == null ? "" : binding.getHostingRedirector()
							.getBindingKey());
					bindingvector.add(binding.getDescriptionVector().size() == 0 ? "" : ((Description) binding
							.getDescriptionVector().elementAt(0)).getText());
					bindingvector.add(binding.getDescriptionVector().size() == 0 ? "" : ((Description) binding
							.getDescriptionVector().elementAt(0)).getLang());
					BindingList.add(bindingvector);
				}

			}
		}
		catch (Exception ex)
		{
			System.out.println("[RegisterCatetory]:no KeyedReferenceVector");
			BindingList = new Vector(5);
		}
		columnNames = new Vector(6);
		columnNames.add("      绑定键值");
		columnNames.add("      访问点");
		columnNames.add("        访问点类型");
		columnNames.add("        重定向位置");
		columnNames.add("        描述");
		columnNames.add("        语言");

		lblAccessPoint = new JLabel("访问点");
		BindingPanel.add(lblAccessPoint);
		lblAccessPoint.setBounds(50, 50, 80, 25);
		tfAccessPoint = new JTextField();
		BindingPanel.add(tfAccessPoint);
		tfAccessPoint.setBounds(120, 50, 280, 25);

		lblAccessType = new JLabel("访问点类型");
		BindingPanel.add(lblAccessType);
		lblAccessType.setBounds(50, 80, 80, 25);
		tfAccessPointType = new JTextField();
		BindingPanel.add(tfAccessPointType);
		tfAccessPointType.setBounds(120, 80, 280, 25);

		lblHostingRedir = new JLabel("重定向位置");
		BindingPanel.add(lblHostingRedir);
		lblHostingRedir.setBounds(50, 110, 80, 25);
		tfHostingRedir = new JTextField("");
		BindingPanel.add(tfHostingRedir);
		tfHostingRedir.setBounds(120, 110, 280, 25);

		lblDescription = new JLabel("描述");
		BindingPanel.add(lblDescription);
		lblDescription.setBounds(50, 140, 80, 25);
		tfDescription = new JTextField();
		BindingPanel.add(tfDescription);
		tfDescription.setBounds(120, 140, 280, 25);

		lblLanguage = new JLabel("语言");
		BindingPanel.add(lblLanguage);
		lblLanguage.setBounds(50, 170, 80, 25);
		tfLanguage = new JTextField();
		BindingPanel.add(tfLanguage);
		tfLanguage.setBounds(120, 170, 280, 25);

		// The table is built over BindingList itself, so rows added or removed there show up once
		// refreshTable rebuilds the view.
		BindingListTable = new JTable(BindingList, columnNames);
		scrollPane = new JScrollPane(BindingListTable);
		BindingPanel.add(scrollPane);
		scrollPane.setBounds(30, 200, 400, 80);

		btnAdd = new JButton("添 加");
		BindingPanel.add(btnAdd);
		btnAdd.setBounds(30, 300, 70, 25);
		btnAdd.addActionListener(this);
		btnDel = new JButton("删 除");
		BindingPanel.add(btnDel);
		btnDel.addActionListener(this);
		btnDel.setBounds(110, 300, 70, 25);
		btnSave = new JButton("保 存");
		btnSave.addActionListener(this);
		BindingPanel.add(btnSave);
		btnSave.setBounds(190, 300, 70, 25);

		btnPrev = new JButton("上一步");
		btnPrev.addActionListener(this);
		BindingPanel.add(btnPrev);
		btnPrev.setBounds(270, 300, 70, 25);

		btnNext = new JButton("下一步");
		btnNext.addActionListener(this);
		BindingPanel.add(btnNext);
		btnNext.setBounds(350, 300, 70, 25);
	}

	public JPanel getBindingFrame()
	{
		return BindingPanel;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == btnAdd)
		{
			// Add is refused only when all five fields are blank; one filled field is enough.
			if (tfAccessPoint.getText().trim().equals("") && tfAccessPointType.getText().trim().equals("") && tfHostingRedir.getText().trim().equals("") && tfDescription.getText().trim().equals("") && tfLanguage.getText().trim().equals(""))
			{
				JOptionPane.showMessageDialog(bc.getMainFrame(), "请您输入数据!", "警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			Vector BindingItem = new Vector(6);
			// The empty key marks the row as new, so saveBindings creates a fresh template for it
			// instead of reusing one from the service.
			BindingItem.add("");

			BindingItem.add(tfAccessPoint.getText());
			BindingItem.add(tfAccessPointType.getText());
			BindingItem.add(tfHostingRedir.getText());
			BindingItem.add(tfDescription.getText());
			BindingItem.add(tfLanguage.getText());

			BindingList.add(BindingItem);
			refreshTable();
			saveflag = false;
		}
		if (source == btnDel)
		{
			int selectedIndex = BindingListTable.getSelectedRow();
			if (selectedIndex < 0)
			{
				JOptionPane.showMessageDialog(bc.getMainFrame(), "请您选择!", "警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// The selected row's key goes to deleteSaved; if that returns false, the row and the
			// save flag stay as they were.
			if (!CommonFunc.deleteSaved((String) ((Vector) BindingList.elementAt(selectedIndex)).elementAt(0), true))
				return;
			// Only the local row is removed; the registry sees the change at the next Save, when
			// the remaining rows are sent.
			BindingList.removeElementAt(selectedIndex);
			refreshTable();

			saveflag = false;
		}
		if (source == btnPrev)
		{
			framecontainer.InvokeFrame("adminBusinessService", bc, null);
		}
		if (source == btnNext)
		{
			if (!saveflag)
			{
				JOptionPane.showMessageDialog(bc.getMainFrame(), "请您保存!", "警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			int selectedIndex = BindingListTable.getSelectedRow();
			// The index is stored in the context before the check, so -1 is stored when no row is
			// selected.
			bc.setBindingSelectedIndex(selectedIndex);
			if (selectedIndex < 0)
			{
				JOptionPane.showMessageDialog(ControlArea, "请您选择!", "警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			framecontainer.InvokeFrame("adminTModelInstanceInfo", bc, null);
		}
		if (source == btnSave)
		{
			// saveBindings first replaces the service's templates with ones built in row order, so
			// index i in the loop below refers to the same binding in BindingList, in the service
			// and in the response.
			saveBindings();
			UDDIProxy uddiproxy = new UDDIProxy();
			try
			{
				uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
			}
			catch (Exception ex)
			{
				System.out.println("[BindingEntity:]" + ex.toString());
			}
			AuthToken token = UserManage.getAuthToken();

			try
			{
				BindingDetail bd = uddiproxy.save_binding(token.getAuthInfoString(), bindingtemplates);
				BindingEntities = bd.getBindingTemplateVector();
				// Example: with two rows, the first new and the second keyed k1, the response
				// holds two templates; the first returned key goes into the service's first
				// template and into column 0 of row 0, replacing its empty string.
				for (int i = 0; i < BindingEntities.size(); i++)
				{
					BindingTemplate returnedBindingTemplate = (BindingTemplate) BindingEntities.elementAt(i);
					((BindingTemplate) bs.getBindingTemplates().getBindingTemplateVector().elementAt(i)).setBindingKey(returnedBindingTemplate.getBindingKey());
					((Vector) BindingList.elementAt(i)).setElementAt(returnedBindingTemplate.getBindingKey(), 0);
					System.out.println("Returned BindingKey:" + returnedBindingTemplate.getBindingKey());

				}
				refreshTable();
				saveflag = true;
			}
			catch (Exception ex)
			{
				// On any failure the flag is false, so Next stays blocked until a save succeeds.
				System.out.println("[BindingEntity:]" + ex.toString());
				CommonFunc.alert(ex.toString());
				saveflag = false;
			}
		}
	}

	public void refreshTable()
	{
		// The table and scroll pane are rebuilt from the same row vector, and the old scroll pane
		// is removed so only one sits at the table's bounds.
		BindingListTable = new JTable(BindingList, columnNames);
		BindingListTable.setAutoscrolls(true);
		BindingListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		BindingPanel.remove(scrollPane);
		scrollPane = new JScrollPane(BindingListTable);
		BindingPanel.add(scrollPane);

		scrollPane.setBounds(30, 200, 400, 80);
	}

	/**
	 * Converts every row into a BindingTemplate for this service, reusing the service's existing
	 * template object when the row's key matches one. It stores the result both in
	 * bindingtemplates and as the service's new template list.
	 */
	public void saveBindings()
	{
		try
		{
			Vector bindingsvector = new Vector();
			for (int i = 0; i < BindingList.size(); i++)
			{
				BindingTemplate binding = new BindingTemplate();
				binding.setServiceKey(bs.getServiceKey());

				String BindingKey = (String) ((Vector) BindingList.elementAt(i)).elementAt(0);
				// For a saved row the matching template is reused and changed in place; if several
				// share the key, the last match wins.
				if (BindingKey != null && !BindingKey.equals(""))
				{
					for (int j = 0; j < bs.getBindingTemplates().getBindingTemplateVector().size(); j++)
					{
						BindingTemplate tempbinding = (BindingTemplate) bs.getBindingTemplates().getBindingTemplateVector().elementAt(j);
						if (tempbinding.getBindingKey().equals(BindingKey))
						{
							binding = tempbinding;
						}
					}
				}
				AccessPoint ap = new AccessPoint();
				ap.setText((String) ((Vector) BindingList.elementAt(i)).elementAt(1));
				ap.setURLType((String) ((Vector) BindingList.elementAt(i)).elementAt(2));
				binding.setAccessPoint(ap);

				HostingRedirector hr = new HostingRedirector();
				hr.setBindingKey((String) ((Vector) BindingList.elementAt(i)).elementAt(3));
				// The redirector is attached only when its key cell is non-empty.
				if (!hr.getBindingKey().equals(""))
					binding.setHostingRedirector(hr);

				// Exactly one description is always set, replacing any earlier ones, even when
				// both its cells are empty.
				Description description = new Description();
				description.setText((String) ((Vector) BindingList.elementAt(i)).elementAt(4));
				description.setLang((String) ((Vector) BindingList.elementAt(i)).elementAt(5));
				Vector descriptionvector = new Vector();

				descriptionvector.addElement(description);
				binding.setDescriptionVector(descriptionvector);

				bindingsvector.addElement(binding);
			}
			bindingtemplates = bindingsvector;
			BindingTemplates bts = new BindingTemplates();
			bts.setBindingTemplateVector(bindingsvector);
			bs.setBindingTemplates(bts);
		}
		catch (Exception ex)
		{
			System.out.println(ex.toString());
		}
	}
}
