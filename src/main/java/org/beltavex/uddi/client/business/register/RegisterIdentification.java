/*
 * Edits the identifier bag of the business entity in the shared BusinessContext, where each row is
 * a keyed reference made of a tModel key, a key name and a key value. The constructor loads
 * existing keyed references into row vectors. The select button fills the key field from a tModel
 * search dialog, and Add and Delete edit rows and rebuild the table. Save first replaces the
 * entity's IdentifierBag with one built from the rows, then publishes the whole entity through
 * save_business with the current user's auth token.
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
import javax.swing.ListSelectionModel;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.search.GeneralSearchTmodelDialog;
import org.beltavex.uddi.client.search.GeneralSearchTmodelReturnValue;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;

public class RegisterIdentification implements ActionListener {

	private JLabel lblBinding;

	private JLabel lblIdentification;

	private JTextField tfIdentification;

	private JLabel lblKeyName;

	private JLabel lblKeyValue;

	private JTextField tfKeyName;

	private JTextField tfKeyValue;

	/**
	 * Each element is a three-item Vector of tModel key, key name and key value, in the order
	 * saveIdentification reads them; it is also the table's live row data.
	 */
	private Vector IdentificationList; //为IdentificationListTable更新数据所用

	private Vector columnNames;//用于显示表头
    
    /**
     * Rebuilt on each save; holds the KeyedReference objects that go into the new IdentifierBag.
     */
    private Vector krvector;//用于保存KeyedReferenceVector数据

	private JTable IdentificationListTable;

	private JScrollPane scrollPane; //为IdentificationListTable使用

	private JPanel IdentificationPanel;

	private JSplitPane ControlArea;//作为ControlPanel

	private RegisterBusiness RegBusi;

	private RegisterTModelInstanceInfo RegTModelIns;

	private JButton btnSelectTModel;

	private JButton btnPrev;

	private JButton btnAdd;

	private JButton btnDel;

	private JButton btnSave;

	private BusinessContext bc;

	public RegisterIdentification(BusinessContext bc) {
		this.bc=bc;
		
		IdentificationPanel = new JPanel();
		IdentificationPanel.setLayout(null);

		lblBinding = new JLabel(
				"<html><h2>企业标识");
		IdentificationPanel.add(lblBinding);
		lblBinding.setBounds(10, 5, 150, 40);

		lblIdentification = new JLabel("标准键值");
		IdentificationPanel.add(lblIdentification);
		lblIdentification.setBounds(50, 50, 80, 25);

		tfIdentification = new JTextField("");
		IdentificationPanel.add(tfIdentification);
		tfIdentification.setBounds(110, 50, 170, 25);

		btnSelectTModel = new JButton("选取");
		btnSelectTModel.addActionListener(this);
		IdentificationPanel.add(btnSelectTModel);
		btnSelectTModel.setBounds(290, 50, 70, 25);

		lblKeyName = new JLabel("名");
		IdentificationPanel.add(lblKeyName);
		lblKeyName.setBounds(50, 80, 80, 25);

		tfKeyName = new JTextField("");
		IdentificationPanel.add(tfKeyName);
		tfKeyName.setBounds(110, 80, 250, 25);

		lblKeyValue = new JLabel("值");
		IdentificationPanel.add(lblKeyValue);
		lblKeyValue.setBounds(50, 110, 80, 25);

		tfKeyValue = new JTextField("");
		IdentificationPanel.add(tfKeyValue);
		tfKeyValue.setBounds(110, 110, 250, 25);
        
		//建立三列参照表,分别为标准键值,名,值
		try{
		    // A null entity or a null identifier bag throws here, and the catch falls back to an
		    // empty list, so an entity without identifiers starts with no rows.
		    if(this.bc.getBusinessEntity().getIdentifierBag().getKeyedReferenceVector()!=null)
		    {
		        IdentificationList=new Vector(5);
		        Vector tempKRV = (this.bc.getBusinessEntity().getIdentifierBag()).getKeyedReferenceVector();
		        Vector element;
		        for(int i=0;i<tempKRV.size();i++)
		        {
		            KeyedReference kr = (KeyedReference)(tempKRV.elementAt(i));
		            element=new Vector(3); 		            
		            // Columns follow the header order: tModel key, name, value.
		            element.add(kr.getTModelKey());
		            element.add(kr.getKeyName());
		            element.add(kr.getKeyValue());
		            IdentificationList.addElement(element);
		        }
		    }
		    else
			{
			    IdentificationList=new Vector(5); //企业标识列表
			}
		}catch(Exception ex)
		{
		    System.out.println("[RegisterCatetory]:no KeyedReferenceVector");
		    IdentificationList=new Vector(5); //企业标识列表
		}

		columnNames = new Vector(3);
		columnNames.add("      标准键值");
		columnNames.add("      名");
		columnNames.add("      值");
		IdentificationListTable = new JTable(IdentificationList, columnNames);
		IdentificationListTable.setAutoscrolls(true);
		IdentificationListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		scrollPane = new JScrollPane(IdentificationListTable);
		scrollPane.setBounds(50, 150, 310, 110);
		IdentificationPanel.add(scrollPane);

		btnAdd = new JButton("添 加");
		btnAdd.addActionListener(this);
		IdentificationPanel.add(btnAdd);
		btnAdd.setBounds(140, 290, 70, 25);
		btnDel = new JButton("删 除");
		btnDel.addActionListener(this);
		IdentificationPanel.add(btnDel);
		btnDel.setBounds(220, 290, 70, 25);
		btnSave = new JButton("保 存");
		btnSave.addActionListener(this);
		IdentificationPanel.add(btnSave);
		btnSave.setBounds(300, 290, 70, 25);
	}

	public JPanel getIdentificationFrame() {
		return IdentificationPanel;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnPrev) {
			ControlArea.setRightComponent(RegBusi.getBusinessFrame());

		} 
        
        if (source == btnSave) {
			// Rows are written onto the entity before sending, so the request carries the table's
			// current identifiers rather than those loaded at construction.
			saveIdentification();
			UDDIProxy uddiproxy = new UDDIProxy();
			
            try{
            	uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            }catch(Exception ex) {System.out.println("[Identification:]"+ex.toString());}; 
            
            AuthToken token=UserManage.getAuthToken();
            
            Vector entities=new Vector();
          
	        entities.addElement(bc.getBusinessEntity());//保存修改的业务实体
            try{
	            // The reply's first entity is read only to log its business key; an empty reply or
	            // any publish error lands in the catch, which prints the message and shows it to
	            // the user.
	            BusinessDetail bd=uddiproxy.save_business(token.getAuthInfoString(),entities);
		        Vector businessEntities=bd.getBusinessEntityVector();
		        BusinessEntity returnedBusinessEntity=(BusinessEntity) businessEntities.elementAt(0);

		        System.out.println("Returned businessKey:"+returnedBusinessEntity.getBusinessKey());
               }
               catch(Exception ex) {System.out.println("[Identification:]"+ex.toString());CommonFunc.alert(ex.toString());}; 
       
		}
        
        if (source == btnAdd) {
		//若"标准键值,名,值"这三项为空,则提示用户输入数据
		if(tfIdentification.getText().trim().equals("") && tfKeyName.getText().trim().equals("")&& tfKeyValue.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(bc.getMainFrame()
					, "请您输入数据!", "警告",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		Vector IdentificationItem=new Vector(3);
		IdentificationItem.add(tfIdentification.getText());
		IdentificationItem.add(tfKeyName.getText());
		IdentificationItem.add(tfKeyValue.getText());
		IdentificationList.add(IdentificationItem);
		refreshTable();		
        }
        
        if (source == btnDel) {
			// The selection index equals the list index because the table shows IdentificationList
			// unsorted; -1 means nothing is selected.
			int selectedIndex=IdentificationListTable.getSelectedRow();
			if (selectedIndex < 0) {
				JOptionPane.showMessageDialog(bc.getMainFrame()
						, "请您选择!", "警告",
						JOptionPane.WARNING_MESSAGE);
			return;
			} 
			IdentificationList.removeElementAt(selectedIndex);
	
			refreshTable();		
		}
        if (source == btnSelectTModel) {
        	// The dialog fills this return-value object; once show() returns, the tModel key is
        	// copied only if at least one key/name entry was recorded.
        	GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
            GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
            gstd.show();

            if(gstr.GetVectorTmodelKeyAndName().size()>0)
            {
                tfIdentification.setText(gstr.getTmodelKey());
            }

		}

	}

	/**
	 * Changes to IdentificationList bypass the table model, so the table is recreated from the
	 * list and a new scroll pane is placed at the same fixed bounds. The old pane is removed first
	 * so two panes do not stack.
	 */
	public void refreshTable()
	{
	        IdentificationListTable = new JTable(IdentificationList, columnNames);
			IdentificationListTable.setAutoscrolls(true);
			IdentificationListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			IdentificationPanel.remove(scrollPane);
			scrollPane = new JScrollPane(IdentificationListTable);
			IdentificationPanel.add(scrollPane);
			scrollPane.setBounds(50, 150, 310, 110);		
	}

	/**
	 * Builds one KeyedReference per row in table order and replaces the entity's IdentifierBag, so
	 * removed rows are dropped as well; rows [k1,n1,v1] and [k2,n2,v2] give a bag with two
	 * references in that order. Nothing is stored when the context has no entity.
	 */
	private void saveIdentification() {
		krvector=new Vector();
		for(int i=0;i<IdentificationList.size();i++)
		{
			KeyedReference kr = new KeyedReference();
			kr.setTModelKey((String)((Vector)IdentificationList.elementAt(i)).elementAt(0));
			kr.setKeyName((String)((Vector)IdentificationList.elementAt(i)).elementAt(1));
			kr.setKeyValue((String)((Vector)IdentificationList.elementAt(i)).elementAt(2));
			krvector.addElement(kr);
		}
		
	    IdentifierBag ib=new IdentifierBag();
		ib.setKeyedReferenceVector(krvector);
		if(bc.getBusinessEntity()!=null)
		  bc.getBusinessEntity().setIdentifierBag(ib);

	}

}
