/*
 * Builds a modal dialog that lists the current user's businesses from the UDDI registry and lets
 * one be picked. The constructor does all the work: jbInit lays out the table, configures a
 * UDDIProxy with the global inquiry URL, runs a name search and fills the table before the dialog
 * is shown. The OK and Cancel handlers set Result and dispose the dialog. A caller therefore shows
 * the dialog, waits for it to close, then reads getSelectdBusinessKey.
 */
package org.beltavex.uddi.client.search;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ToolSet;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;

public class PrivateSearchBusinessDialog extends JDialog
{
	private JPanel SearchBusiPanel =new JPanel();
	private JScrollPane LowerScrollPane =new JScrollPane();	
	private JButton btnOk =new JButton();
	private JButton btnCancel = new JButton(  );
	private DefaultTableModel SearchBusitablemodel; 
	private JTable tblSearchedBusi;
	/**
	 * Holds the chosen business key, or "" after Cancel or OK with no row selected; it stays null
	 * if the dialog closes some other way.
	 */
	private String Result;
  private JLabel jLabel1 = new JLabel();

	public PrivateSearchBusinessDialog(BusinessContext bc ,String title,boolean modal)
	{
		super(bc.getMainFrame(), "选择企业", true);
		setSize(445, 335);
		setResizable(false);
		
		ToolSet.SetCenter(this);
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception
	{
		// With null layouts every component is placed only by the setBounds calls that follow.
		SearchBusiPanel.setLayout(null);
		getContentPane().setLayout( null );
		getContentPane().setSize( 445, 315 );
		SearchBusiPanel.setBounds(new Rectangle(0, 0, 445, 315));
		ToolSet.SetCenter(this);
		LowerScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		LowerScrollPane.setBounds(new Rectangle(21, 75, 409, 187));
		btnOk.setBounds(new Rectangle(275, 274, 63, 27));
		btnOk.setText("确 定");
		btnOk.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnOk_actionPerformed(e);
				}
			});
		btnCancel.setText( "取 消" );
		btnCancel.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnCancel_actionPerformed(e);
				}
			});
		btnCancel.setBounds( new Rectangle( 351, 274, 63, 27 ) );
		jLabel1.setFont( new Font( "Dialog", Font.PLAIN, 20 ) );
		jLabel1.setText( "私有企业" );
		jLabel1.setBounds( new Rectangle( 168, 19, 139, 47 ) );
		SearchBusiPanel.add(LowerScrollPane, null);
		SearchBusiPanel.add(btnOk, null);
		SearchBusiPanel.add( btnCancel, null );
		SearchBusiPanel.add( jLabel1, null );
		getContentPane().add(SearchBusiPanel, null);
		
		// The column order matters: the name is column 0 and the business key is column 1, which
		// btnOk_actionPerformed reads.
		SearchBusitablemodel = new DefaultTableModel();
		SearchBusitablemodel.addColumn("企业名称");
		SearchBusitablemodel.addColumn("企业键值");
		
		tblSearchedBusi = new JTable(SearchBusitablemodel);
		tblSearchedBusi.setAutoscrolls(true);
		tblSearchedBusi.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		LowerScrollPane.getViewport().add(tblSearchedBusi, null);
        
		UDDIProxy uddiproxy = new UDDIProxy();
		// A failure here is only printed, so the find_business call below then fails and is
		// reported through the alert in the outer catch.
		try
    {
        uddiproxy.setInquiryURL(GlobalProperty.getInquiryURL());
    }
			catch(Exception ex)
    {
        ex.printStackTrace();
    }
		
		try
		{
			// the current user's businesses are found by a name prefixed with the login id
			String adminHash = "[User LoginID:]" + UserManage.getUserName();
			// The search uses the login-id prefixed name with no find qualifiers and 0 as the row
			// limit.
			BusinessList BusinessInfoList = uddiproxy.find_business(adminHash,null,0);
			Vector BusinessInfoVector = BusinessInfoList.getBusinessInfos().getBusinessInfoVector();
			for (int i=0;i<this.SearchBusitablemodel.getDataVector().size();i++)
			{
				SearchBusitablemodel.removeRow(i);
			}
			// Each BusinessInfo becomes one row of name and key, in the order the registry
			// returned them.
			for(int i = 0; i < BusinessInfoVector.size(); i++) {
				BusinessInfo busiinfo=(BusinessInfo)BusinessInfoVector.elementAt(i);
				
				Vector element  = new Vector(2);
				element.add(busiinfo.getNameString());
				element.add(busiinfo.getBusinessKey());
				SearchBusitablemodel.addRow(element);
			}
			tblSearchedBusi.updateUI();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			CommonFunc.alert(ex.toString());
		}
	}
		
	void btnOk_actionPerformed(ActionEvent e)
	{
		// getSelectedRow returns -1 when nothing is selected, which leads to an empty Result
		// rather than an exception.
		int selectedIndex=tblSearchedBusi.getSelectedRow();
		if (selectedIndex>=0)
		{
			String busikey=(String)SearchBusitablemodel.getValueAt(selectedIndex,1);
			Result=busikey;
		}
		else Result=""; 
		// Result is assigned before dispose, so a caller blocked on the modal dialog can read it
		// as soon as the dialog closes.
		dispose();
	}
	
	void btnCancel_actionPerformed(ActionEvent e)
	{
		Result="";
		dispose();
	}
	
	/**
	 * Returns "" when no business was chosen, so callers must check for the empty string as well
	 * as null.
	 */
	public String getSelectdBusinessKey()
	{
		return Result;
	}
}
