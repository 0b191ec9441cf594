/*
 * Builds a fixed-layout Swing panel that lists the current business entity's services in a table
 * and lets the user add rows, delete rows, publish all rows to a UDDI registry, and move on to a
 * selected service's bindings. Each row is a four-element vector of service key, name, description
 * text and language, held in ServiceList, which is also the table's data. On btnSave, saveServices
 * turns every row into a BusinessService and replaces the entity's service list, then save_service
 * sends them and the returned keys are written back into both the entity and the rows. saveflag
 * makes btnNext demand a save after any add or delete.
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
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.service.BusinessServices;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.ServiceDetail;

public class AdminServices implements ActionListener {

    private JLabel lblService, lblServiceName, lblDescription, lblLanguage ;
	
	private JTextField tfServiceName, tfDescription, tfLanguage;

    private JSplitPane ControlArea;

    private JButton btnPrev, btnNext, btnAdd, btnSave, btnDel ;

    private JPanel ServicePanel;

    /**
     * ServiceList holds one row per service and is shared by the table, the handlers and
     * saveServices; new rows carry an empty key until they are saved.
     */
    private Vector ServiceList, columnNames;

    private JTable ServiceListTable;

    private JScrollPane scrollPane;

    private BusinessServices services;

    /**
     * Rebuilt by saveServices and sent by the btnSave handler; its order matches the order of
     * ServiceList.
     */
    private Vector servicesvector;

    private Description description;

    private Vector descriptionsvector;

    private Vector ServiceEntities;

    public BusinessService Service;

    private BusinessContext bc;

    private FrameContainer framecontainer;

    public AdminServices(BusinessContext bc, FrameContainer framecontainer) {        
        this.bc = bc;
        this.framecontainer = framecontainer;

        ServicePanel = new JPanel();
        ServicePanel.setLayout(null);
        
        //title lbl
        lblService = new JLabel("<html><h2>\u4f01\u4e1a\u670d\u52a1");
        ServicePanel.add(lblService);
        lblService.setBounds(10, 5, 150, 40);
        
        // Any exception while reading the entity's services leaves an empty table instead of
        // failing construction.
        try {
            if (this.bc.getBusinessEntity().getBusinessServices() != null) {
                ServiceList = new Vector(5);
                Vector servicesvector = bc.getBusinessEntity()
                .getBusinessServices().getBusinessServiceVector();
                for (int i = 0; i < servicesvector.size(); i++) {
                    BusinessService service = (BusinessService) servicesvector
                    .elementAt(i);
                    Vector servicevector = new Vector();
                    servicevector.add(service.getServiceKey());
                    servicevector.add(service.getNameString());
                    // Services without descriptions show empty text and language; only the first
                    // description is displayed.
                    servicevector.add(service.getDescriptionVector().size() == 0 ? "" : ((Description) service
                            .getDescriptionVector().elementAt(0)).getText());
                    servicevector.add(service.getDescriptionVector().size() == 0 ? "" : ((Description) service
                            .getDescriptionVector().elementAt(0)).getLang());
                    ServiceList.add(servicevector);
                }
            } else {
                ServiceList = new Vector(5);
            }
        } catch (Exception ex) {
            System.out.println("[RegisterService]:" + ex.toString());
            ServiceList = new Vector(5);
        }
        columnNames = new Vector(4);
        columnNames.add("      \u670d\u52a1\u952e\u503c");
        columnNames.add("      \u670d\u52a1\u540d\u79f0");
        columnNames.add("             \u63cf\u8ff0");
        columnNames.add("             \u8bed\u8a00");
        //name lbl
        lblServiceName = new JLabel("\u670d\u52a1\u540d\u79f0");
        ServicePanel.add(lblServiceName);
        lblServiceName.setBounds(50, 50, 80, 25);
        
        //name tf
        tfServiceName = new JTextField();
        ServicePanel.add(tfServiceName);
        tfServiceName.setBounds(110, 50, 250, 25);
        
        //description lbl
		lblDescription = new JLabel("\u63cf\u8ff0");
        ServicePanel.add(lblDescription);
        lblDescription.setBounds(50, 80, 80, 25);
        
        //description tf
        tfDescription = new JTextField();
		ServicePanel.add(tfDescription);
		tfDescription.setBounds(110, 80, 250, 25);
        
		//language lbl
		lblLanguage = new JLabel("\u8bed\u8a00");
        ServicePanel.add(lblLanguage);
        lblLanguage.setBounds(50, 110, 80, 25);
		
        //language tf
		tfLanguage = new JTextField();
		ServicePanel.add(tfLanguage);
		tfLanguage.setBounds(110, 110, 250, 25);
		
		
		// The JTable uses ServiceList directly as its data, so the handlers edit ServiceList and
		// then rebuild the view through refreshTable.
		ServiceListTable = new JTable(ServiceList, columnNames);
		scrollPane = new JScrollPane(ServiceListTable);
        ServicePanel.add(scrollPane);
        scrollPane.setBounds(50, 150, 310, 140);
		
		
		btnAdd = new JButton("\u6dfb \u52a0");
        btnAdd.addActionListener(this);
		ServicePanel.add(btnAdd);
        btnAdd.setBounds(10, 300, 70, 25);
        
        btnDel = new JButton("\u5220 \u9664");
        btnDel.addActionListener(this);
		ServicePanel.add(btnDel);
		btnDel.setBounds(90, 300, 70, 25);
		//save btn
        btnSave = new JButton("\u4fdd \u5b58");
        btnSave.addActionListener(this);
		ServicePanel.add(btnSave);
        btnSave.setBounds(170, 300, 70, 25);
		
		//prev btn
		btnPrev = new JButton("\u4e0a\u4e00\u6b65");
		btnPrev.addActionListener(this);
        ServicePanel.add(btnPrev);
        btnPrev.setBounds(250, 300, 70, 25);

        //next btn
		btnNext = new JButton("\u4e0b\u4e00\u6b65");
        btnNext.addActionListener(this);
		ServicePanel.add(btnNext);
        btnNext.setBounds(330, 300, 70, 25);
    }

    public JPanel getServiceFrame() {
        return ServicePanel;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if(source == btnAdd){
            // A row needs at least one non-blank field; for example, a name with blank description
            // and language is accepted.
            if(tfServiceName.getText().trim().equals("")
                    && tfDescription.getText().trim().equals("")
                    && tfLanguage.getText().trim().equals("") ){
                JOptionPane.showMessageDialog(this.bc.getMainFrame(),
                        "\u8bf7\u60a8\u8f93\u5165\u6570\u636e!", "\u8b66\u544a", JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            Vector ServiceItem = new Vector(4);
            // The empty key marks the row as new, so saveServices builds a fresh BusinessService
            // for it instead of reusing an existing one.
            ServiceItem.add("");
            ServiceItem.add(tfServiceName.getText());
            ServiceItem.add(tfDescription.getText());
            ServiceItem.add(tfLanguage.getText());
            ServiceList.add(ServiceItem);
            refreshTable();
            // Any add or delete clears saveflag, so btnNext refuses until the next successful
            // save.
            saveflag = false;

        }

        if (source == btnDel) {
            int selectedIndex = ServiceListTable.getSelectedRow();
            if (selectedIndex < 0) {
                JOptionPane.showMessageDialog(this.bc.getMainFrame(),
                        "\u8bf7\u60a8\u9009\u62e9!", "\u8b66\u544a", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Passes the row's key, which is empty for unsaved rows, to CommonFunc.deleteSaved; a
            // false result cancels the deletion.
            if (!CommonFunc.deleteSaved((String) ((Vector) ServiceList.elementAt(selectedIndex)).elementAt(0), false))
                return;
            // The removal affects only ServiceList; the entity's service list is replaced only
            // when saveServices runs.
            ServiceList.removeElementAt(selectedIndex);
            refreshTable();
            saveflag = false;
        }

        if (source == btnPrev) {
            framecontainer.InvokeFrame("BusinessEntity", bc, null);
        }
        if (source == btnNext) {
            
            if(!saveflag){
                JOptionPane.showMessageDialog(this.bc.getMainFrame(),
                        "\u8bf7\u60a8\u4fdd\u5b58!", "\u8b66\u544a", JOptionPane.WARNING_MESSAGE);
                return;
            }
            int selectedIndex = ServiceListTable.getSelectedRow();
            // The index is stored in the context before the range check, so -1 is left there when
            // nothing is selected. The next screen indexes the entity's service vector with it,
            // and saveServices keeps that vector in row order.
            bc.setServiceSelectedIndex(selectedIndex);
            if (selectedIndex < 0) {
                JOptionPane.showMessageDialog(ControlArea, "\u8bf7\u60a8\u9009\u62e9!", "\u8b66\u544a",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            framecontainer.InvokeFrame("adminBindingTemplate", bc, null);

        }

        if (source == btnSave) {             
            // saveServices runs first to rebuild servicesvector and the entity's service list from
            // the current rows.
            saveServices();            
            UDDIProxy uddiproxy = new UDDIProxy();
            
            try {
                uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            } catch (Exception ex) {
                System.out.println("[ServiceEntity:]" + ex.toString());
            }

            AuthToken token = UserManage.getAuthToken();

            try {
                ServiceDetail sd = uddiproxy.save_service(token.getAuthInfoString(), servicesvector);
                System.out.println(sd.toString());
                ServiceEntities = sd.getBusinessServiceVector();
                
                // Returned services are matched to entity services and table rows by position; for
                // example, the key returned third goes to the third entity service and to column 0
                // of the third row.
                for (int i = 0; i < ServiceEntities.size(); i++) {
                    BusinessService returnedBusinessService = (BusinessService) ServiceEntities
                            .elementAt(i);

                    ((BusinessService) bc.getBusinessEntity()
                            .getBusinessServices().getBusinessServiceVector()
                            .elementAt(i))
                            .setServiceKey(returnedBusinessService
                                    .getServiceKey());

                        ((Vector) ServiceList.elementAt(i)).setElementAt(returnedBusinessService
                                .getServiceKey(), 0);
          
                    System.out.println("Returned ServiceKey:" + returnedBusinessService.getServiceKey());
                }
                refreshTable();
                // saveflag becomes true only after every returned key has been written back.
                saveflag = true;
            } catch (Exception ex) {
                System.out.println("[ServiceEntity:]" + ex.toString());
                CommonFunc.alert(ex.toString());
                saveflag = false;
            }
        }

    }// end of action performed
    
    /**
     * Replaces the table and its scroll pane with new ones over the same ServiceList and
     * columnNames, so the current selection is lost. Single selection applies only to tables built
     * here, not to the one built in the constructor.
     */
    public void refreshTable(){

        ServiceListTable = new JTable(ServiceList, columnNames);
        ServiceListTable.setAutoscrolls(true);
        ServiceListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ServicePanel.remove(scrollPane);
        scrollPane = new JScrollPane(ServiceListTable);
        ServicePanel.add(scrollPane);
        scrollPane.setBounds(50, 150, 310, 140);

    }
    
	/**
	 * Starts true because freshly loaded rows match the entity's stored services.
	 */
	private boolean saveflag = true;

	/**
	 * Rebuilds servicesvector with one BusinessService per row, in row order, then installs it as
	 * the entity's service list. Rows with a null or empty key become new services under the
	 * entity's business key. Rows with a key reuse the existing BusinessService that has that key,
	 * updating its name and replacing its descriptions; if no stored service has the key, an empty
	 * BusinessService is added for the row.
	 */
	private void saveServices() {
		try {
		    servicesvector = new Vector();
			for (int i = 0; i < this.ServiceList.size(); i++) {
				BusinessService service = new BusinessService();
				String ServiceKey = (String) ((Vector) ServiceList
						.elementAt(i)).elementAt(0);
				if(ServiceKey == null || ServiceKey.equals("")){
				      service.setBusinessKey(bc.getBusinessEntity().getBusinessKey());
				      service.setServiceKey((String) ((Vector) ServiceList
				      .elementAt(i)).elementAt(0));

			        service.setName((String) ((Vector) ServiceList.elementAt(i))
							.elementAt(1));
			        Description description = new Description();
			        description.setText((String) ((Vector) ServiceList
			                  .elementAt(i)).elementAt(2)); 
			        description.setLang((String) ((Vector) ServiceList
			                  .elementAt(i)).elementAt(3));
			        Vector descriptionvector = new Vector();
			        descriptionvector.addElement(description);
			        service.setDescriptionVector(descriptionvector);	    
			    }else{
                    // The entity's service list is replaced only after all rows are processed, so
                    // this lookup always searches the previously stored services.
                    for(int j = 0 ; j <bc.getBusinessEntity()
                            .getBusinessServices().getBusinessServiceVector().size(); j++){
                        BusinessService tempservice = (BusinessService) bc
                        .getBusinessEntity().getBusinessServices()
                        .getBusinessServiceVector().elementAt(j);
                        if(ServiceKey.equals(tempservice.getServiceKey())){
                            service = tempservice;
				            service.setBusinessKey(bc.getBusinessEntity().getBusinessKey());
                        	service.setName((String) ((Vector) ServiceList.elementAt(i))
							.elementAt(1));				
			                Description description = new Description();
			                description.setText((String) ((Vector) ServiceList
			                    .elementAt(i)).elementAt(2)); 
			                description.setLang((String) ((Vector) ServiceList
			                    .elementAt(i)).elementAt(3));
			                Vector descriptionvector = new Vector();
			                descriptionvector.addElement(description);
			                service.setDescriptionVector(descriptionvector);
			            }
			        }
			    }			    
			    servicesvector.addElement(service);			    
			}
			services = new BusinessServices();
			services.setBusinessServiceVector(servicesvector);
			bc.getBusinessEntity().setBusinessServices(services);
			
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

	}
}// end of AdminServices class
