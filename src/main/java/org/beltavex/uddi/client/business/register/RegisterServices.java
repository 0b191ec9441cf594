/*
 * Builds a Swing panel for editing the services of the business held in a BusinessContext and
 * publishing them to a UDDI registry through uddi4j. The constructor copies the entity's services
 * into ServiceList, a vector of four-column rows that backs the JTable. Add and Delete change only
 * these rows. Save turns the rows back into BusinessService objects on the entity, sends them with
 * save_service, and writes the returned keys into both the entity and the table. The saveflag
 * field ties the steps together: Add and Delete clear it, saveServices sets it, and Next refuses
 * to move on while it is false.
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

/**
 * The class listens to its own five buttons, and actionPerformed tells them apart by the event
 * source.
 */
public class RegisterServices implements ActionListener{
    
    /**
     * Every widget is placed with absolute bounds on a null layout, and the table rows are read
     * from bc only here.
     */
    public RegisterServices(BusinessContext bc, FrameContainer framecontainer){
        this.bc=bc;
        this.framecontainer=framecontainer;
        //ServicePanel
        ServicePanel= new JPanel();
        ServicePanel.setLayout(null);
        lblService = new JLabel("<html><h2>企业服务");
        ServicePanel.add(lblService);
        lblService.setBounds(10,5,150,40);
        try{
            // A business with no services gets an empty row list rather than null, so each branch
            // leaves ServiceList as a vector that later add and remove calls can use.
            if (this.bc.getBusinessEntity().getBusinessServices()!=null){
                ServiceList= new Vector(5);
                Vector servicesvector = this.bc.getBusinessEntity().getBusinessServices().getBusinessServiceVector();
                for (int i=0;i<servicesvector.size();i++){
                    BusinessService service = (BusinessService) servicesvector.elementAt(i);
                    Vector servicevector = new Vector();
                    // Each row holds the key, default name, description text and language in that
                    // order, and saveServices and the Save handler read the columns by these
                    // positions.
                    servicevector.add(service.getServiceKey());
                    servicevector.add(service.getDefaultNameString());
                    // Only the first description is shown. A service with two descriptions shows
                    // just the first one's text and language, and a service with none gets empty
                    // strings for both.
                    servicevector.add(service.getDescriptionVector().size()==0 ? "" : ((Description)service.getDescriptionVector().elementAt(0)).getText());
                    servicevector.add(service.getDescriptionVector().size()==0 ? "" : ((Description)service.getDescriptionVector().elementAt(0)).getLang());
                    ServiceList.add(servicevector);
                }
            }else{
                ServiceList= new Vector(5);
            }
        }catch (Exception ex){
            System.out.println("[RegisterService]:"+ex.toString());
            ServiceList= new Vector(5);
        }
        columnNames= new Vector(4);
        // 准备列标题
        columnNames.add("      服务键值");
        columnNames.add("      服务名称");
        columnNames.add("             描述");
        columnNames.add("             语言");
        
        lblServiceName = new JLabel("服务名称");
        ServicePanel.add(lblServiceName);
        lblServiceName.setBounds(50,50,80,25);
        
        tfServiceName = new JTextField();
        ServicePanel.add(tfServiceName);
        tfServiceName.setBounds(110,50,250,25);
        
        lblDescription = new JLabel("描述");
        ServicePanel.add(lblDescription);
        lblDescription.setBounds(50,80,80,25);
        
        tfDescription = new JTextField();
        ServicePanel.add(tfDescription);
        tfDescription.setBounds(110,80,250,25);
        
        lblLanguage = new JLabel("语言");
        ServicePanel.add(lblLanguage);
        lblLanguage.setBounds(50,110,80,25);
        
        tfLanguage = new JTextField();
        ServicePanel.add(tfLanguage);
        tfLanguage.setBounds(110,110,250,25);
        
        // The JTable is built directly on ServiceList and columnNames, so the row vectors are the
        // table's data.
        ServiceListTable= new JTable(ServiceList,columnNames);
        scrollPane = new JScrollPane(ServiceListTable);
        
        ServicePanel.add(scrollPane);
        scrollPane.setBounds(50,150,310,140);
        
        btnAdd= new JButton("添 加");
        btnAdd.addActionListener(this);
        ServicePanel.add(btnAdd);
        btnAdd.setBounds(10,300,70,25);
        
        btnDel= new JButton("删 除");
        btnDel.addActionListener(this);
        ServicePanel.add(btnDel);
        btnDel.setBounds(90,300,70,25);
        
        btnSave= new JButton("保 存");
        btnSave.addActionListener(this);
        ServicePanel.add(btnSave);
        btnSave.setBounds(170,300,70,25);
        
        btnPrev= new JButton("上一步");
        btnPrev.addActionListener(this);
        ServicePanel.add(btnPrev);
        btnPrev.setBounds(250,300,70,25);
        
        btnNext= new JButton("下一步");
        btnNext.addActionListener(this);
        ServicePanel.add(btnNext);
        btnNext.setBounds(330,300,70,25);
    }
    public JPanel getServiceFrame() {
        return ServicePanel;
    }
    public void actionPerformed(ActionEvent e) {
        Object source= e.getSource();
        if (source==btnAdd){//当点击“添加”按钮时
            // The click is rejected only when all three fields are blank. A row with name "A" and
            // an empty description and language is accepted.
            if (tfServiceName.getText().trim().equals("")&&tfDescription.getText().trim().equals("")&&tfLanguage.getText().trim().equals("")){
                JOptionPane.showMessageDialog(bc.getMainFrame(),"请您输入数据!","警告",JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The new row is unsaved, so Next stays blocked until Save runs again.
            saveflag=false;
            Vector ServiceItem= new Vector(4);
            // An empty key marks the row as new. saveServices builds a fresh BusinessService for
            // it, and the Save handler later fills in the key the registry returns.
            ServiceItem.add("");
            ServiceItem.add(tfServiceName.getText());
            ServiceItem.add(tfDescription.getText());
            ServiceItem.add(tfLanguage.getText());
            ServiceList.add(ServiceItem);
            refreshTable();
        }
        if (source==btnDel){//当点击“删除”按钮时
            int selectedIndex;
            selectedIndex=ServiceListTable.getSelectedRow();
            if (selectedIndex<0){
                JOptionPane.showMessageDialog(bc.getMainFrame(),"请您选择!","警告",JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The removal depends on CommonFunc.deleteSaved, called with the row's key. When it
            // returns false, the row stays and saveflag is unchanged.
            if (!CommonFunc.deleteSaved((String)((Vector)ServiceList.elementAt(selectedIndex)).elementAt(0),false))
                return;
            saveflag=false;
            // Removing the row changes only the table data. The entity's services are rebuilt from
            // the remaining rows on the next Save.
            ServiceList.removeElementAt(selectedIndex);
            refreshTable();
        }
        if (source==btnPrev){//当点击“上一步”按钮时
            // This returns to the business entity step with the same context, without checking
            // saveflag.
            framecontainer.InvokeFrame("BusinessEntity",bc,null);
        }
        if (source==btnNext){//当点击“下一步”按钮时
            if (!saveflag){
                JOptionPane.showMessageDialog(bc.getMainFrame(),"请您保存!","警告",JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The selected index is stored in the context before the check, so -1 is stored when
            // nothing is selected. BindingTemplate opens only when a row is selected.
            int selectedIndex=ServiceListTable.getSelectedRow();
            bc.setServiceSelectedIndex(selectedIndex);
            if (selectedIndex<0){
                JOptionPane.showMessageDialog(ControlArea,"请您选择!","警告",JOptionPane.WARNING_MESSAGE);
                return;
            }
            framecontainer.InvokeFrame("BindingTemplate",bc,null);
        }
        if (source==btnSave){//当点击“保存”按钮时
            // saveServices must run first because it fills servicesvector, which save_service
            // sends, and puts the same services on the business entity.
            saveServices();//保存BusinessServices
            UDDIProxy uddiproxy = new UDDIProxy();
            try{
                uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            }catch(Exception ex){
                System.out.println("[ServiceEntity:]"+ex.toString());
            }
            // The auth info string of the token from UserManage authorises the save_service call.
            AuthToken token= UserManage.getAuthToken(); //从UserManage对象取得当前用户令牌
            try{
                ServiceDetail sd = uddiproxy.save_service(token.getAuthInfoString(),servicesvector);  //保存服务信息并接收回馈
                System.out.println(sd.toString());
                ServiceEntities=sd.getBusinessServiceVector();  //获取回馈的ServiceEntity信息
                // Returned keys are copied back by position: the i-th returned service updates the
                // i-th service on the entity and column 0 of the i-th table row. After saving rows
                // [new, existing], row 0's empty key is replaced by the first returned key.
                for (int i=0;i<ServiceEntities.size();i++){
                  BusinessService returnedBusinessService = (BusinessService) ServiceEntities.elementAt(i);
                  ((BusinessService) bc.getBusinessEntity().getBusinessServices().getBusinessServiceVector().elementAt(i)).setServiceKey(returnedBusinessService.getServiceKey());
                  ((Vector) (ServiceList.elementAt(i))).setElementAt(returnedBusinessService.getServiceKey(),0);
                  System.out.println("Returned ServiceKey:"+returnedBusinessService.getServiceKey());
                }
                refreshTable();
            }catch (Exception ex){
                System.out.println("[ServiceEntity:]"+ex.toString());
                CommonFunc.alert(ex.toString());
                saveflag=false;
            }
        }
    }
    /**
     * The table and its scroll pane are replaced with new ones over the same ServiceList, so the
     * row selection is lost. Single selection means getSelectedRow names the one row that Delete
     * and Next act on.
     */
    public void refreshTable(){
        ServiceListTable= new JTable(ServiceList,columnNames);
        ServiceListTable.setAutoscrolls(true);
        ServiceListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The old scroll pane is removed before the new one is added at the same bounds, so that
        // only one pane sits in that spot.
        ServicePanel.remove(scrollPane);
        scrollPane = new JScrollPane(ServiceListTable);
        
        ServicePanel.add(scrollPane);
        scrollPane.setBounds(50,150,310,140);
    }
    /**
     * The entity's BusinessServices is rebuilt from the table rows, one service per row in table
     * order.
     */
    private void saveServices(){
        try{
            servicesvector= new Vector();
            for (int i=0;i<ServiceList.size();i++){
                BusinessService service = new BusinessService();
                String ServiceKey=(String)((Vector)ServiceList.elementAt(i)).elementAt(0);
                // A row with a null or empty key becomes a fresh service tied to the entity's
                // business key, with a single description taken from columns 2 and 3.
                if ((ServiceKey==null)||(ServiceKey.equals(""))){
                    service.setBusinessKey(bc.getBusinessEntity().getBusinessKey());
                    service.setServiceKey((String)((Vector)ServiceList.elementAt(i)).elementAt(0));
                    service.setName((String)((Vector)ServiceList.elementAt(i)).elementAt(1));
                    Description description=new Description();
                    description.setText((String)((Vector)ServiceList.elementAt(i)).elementAt(2));
                    description.setLang((String)((Vector)ServiceList.elementAt(i)).elementAt(3));
                    Vector descriptionvector = new Vector();
                    descriptionvector.addElement(description);
                    service.setDescriptionVector(descriptionvector);
                }else{
                    // A row with a key reuses the entity's existing service object with that key
                    // and overwrites its name and description, keeping its other fields.
                    for (int j=0;j<bc.getBusinessEntity().getBusinessServices().getBusinessServiceVector().size();j++){
                        BusinessService tempservice = (BusinessService)(bc.getBusinessEntity().getBusinessServices().getBusinessServiceVector().elementAt(j));
                        if (ServiceKey.equals(tempservice.getServiceKey())){
                            service=tempservice;
                            service.setBusinessKey(bc.getBusinessEntity().getBusinessKey());
                            service.setName((String)((Vector)ServiceList.elementAt(i)).elementAt(1));
                            Description description=new Description();
                            description.setText((String)((Vector)ServiceList.elementAt(i)).elementAt(2));
                            description.setLang((String)((Vector)ServiceList.elementAt(i)).elementAt(3));
                            Vector descriptionvector = new Vector();
                            descriptionvector.addElement(description);
                            service.setDescriptionVector(descriptionvector);
                        }
                    }
                }
                servicesvector.addElement(service);
            }
            // Replacing the entity's services drops any rows deleted from the table from the
            // entity as well.
            services = new BusinessServices();
            services.setBusinessServiceVector(servicesvector);
            bc.getBusinessEntity().setBusinessServices(services);
            saveflag=true;
        }catch(Exception ex){
            System.out.println(ex.toString());
            saveflag=true;
        }
    }
    /**
     * The flag starts true, so a freshly opened panel can go to the next step without saving.
     */
    private boolean saveflag=true; //记录保存状态以进入下一步
    private JSplitPane ControlArea;
    private RegisterBusiness RegBusi;
    private RegisterBindings RegBind;
    private JButton btnPrev;
    private JButton btnNext;
    private JButton btnAdd;
    private JButton btnSave;
    private JButton btnDel;
    private JPanel ServicePanel;
    private Vector ServiceList; //表格数据，每个元素为一个Vector（服务键值、名称、描述、语言）
    private Vector columnNames;
    private JTable ServiceListTable;
    private JScrollPane scrollPane;
    private BusinessServices services;
    /**
     * saveServices builds this vector and the Save handler sends it. It is null until the first
     * Save.
     */
    private Vector servicesvector;
    private Description description;
    private Vector descriptionsvector;
    private Vector ServiceEntities; //返回的对Service的新描述（包含ServiceKey）
    private JLabel lblService;
    private JLabel lblServiceName;
    private JTextField tfServiceName;
    private JLabel lblDescription;
    private JLabel lblLanguage;
    private JTextField tfDescription;
    private JTextField tfLanguage;
    public BusinessService Service;
    private FrameContainer framecontainer;
    private BusinessContext bc;
}
