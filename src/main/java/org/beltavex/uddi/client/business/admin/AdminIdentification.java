/*
 * Builds a Swing panel for editing the identifier bag of the business entity held by the
 * BusinessContext, and publishes that entity through UDDI4J. The constructor copies each existing
 * KeyedReference into a three-element row Vector in IdentificationList, which backs the JTable.
 * Add and Delete change that list and rebuild the table through refreshTable, while the select
 * button opens a tModel search dialog whose result fills the key field. Save first turns every row
 * into a KeyedReference inside a new IdentifierBag on the entity, then sends the whole entity in
 * one save_business call with the current auth token.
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

public class AdminIdentification implements ActionListener
{
    private JLabel lblBinding;
    private JLabel lblIdentification;

    private JTextField tfIdentification;


    private JLabel lblKeyName;
    private JLabel lblKeyValue;

    private JTextField tfKeyName;
    private JTextField tfKeyValue;

    /**
     * Each row holds tModelKey, keyName and keyValue at indexes 0, 1 and 2. saveIdentification
     * reads them back by these indexes, so changing the columns means changing both places.
     */
    private Vector IdentificationList;
    private Vector columnNames;
    private Vector krvector;

    private JTable IdentificationListTable;

    private JScrollPane scrollPane;

    private JPanel IdentificationPanel;
    private JSplitPane ControlArea;

    private JButton btnSelectTModel;
    private JButton btnPrev;
    private JButton btnAdd;
    private JButton btnDel;
    private JButton btnSave;
    /**
     * Supplies the business entity being edited and the main frame used as the parent of the
     * warning dialogs.
     */
    private BusinessContext bc;


    public AdminIdentification(BusinessContext bc)
    {
        this.bc = bc;
        IdentificationPanel = new JPanel();
        // With a null layout every component is placed by absolute setBounds coordinates.
        IdentificationPanel.setLayout(null);

        //Register Identification
        lblBinding = new JLabel("<html><h2>企业标识");
        IdentificationPanel.add(lblBinding);
        lblBinding.setBounds(10, 5, 150, 40);

        //Label
        lblIdentification = new JLabel("标准键值");
        IdentificationPanel.add(lblIdentification);
        lblIdentification.setBounds(50, 50, 80, 25);
        //Text Field
        tfIdentification = new JTextField("");
        IdentificationPanel.add(tfIdentification);
        tfIdentification.setBounds(110, 50, 170, 25);
        //Button Select TModel
        btnSelectTModel = new JButton("选取");
        // The select button only fills the key field; it never adds a row by itself.
        btnSelectTModel.addActionListener(this);
        IdentificationPanel.add(btnSelectTModel);
        btnSelectTModel.setBounds(290, 50, 70, 25);

        //Label
        lblKeyName = new JLabel("名");
        IdentificationPanel.add(lblKeyName);
        lblKeyName.setBounds(50, 80, 80, 25);
        //Text Field
        tfKeyName = new JTextField("");
        IdentificationPanel.add(tfKeyName);
        tfKeyName.setBounds(110, 80, 250, 25);

        //Label
        lblKeyValue = new JLabel("值");
        IdentificationPanel.add(lblKeyValue);
        lblKeyValue.setBounds(50, 110, 80, 25);
        //Text Field
        tfKeyValue = new JTextField("");
        IdentificationPanel.add(tfKeyValue);
        tfKeyValue.setBounds(110, 110, 250, 25);


        // 显示已有条目
        try {
            // Any exception in this chain, such as a null entity or a null identifier bag, is
            // caught and leaves an empty list, just like a null vector does.
            if (this.bc.getBusinessEntity().getIdentifierBag().getKeyedReferenceVector() != null) {
                IdentificationList = new Vector(5);
                Vector tempKRV = this.bc.getBusinessEntity().getIdentifierBag().getKeyedReferenceVector();

                for (int i = 0; i < tempKRV.size(); i++) {
                    KeyedReference kr = (KeyedReference) tempKRV.elementAt(i);

                    // The cell order here must match the columnNames order below and the indexes
                    // read in saveIdentification.
                    Vector element = new Vector(3);
                    element.add(kr.getTModelKey());
                    element.add(kr.getKeyName());
                    element.add(kr.getKeyValue());

                    IdentificationList.addElement(element);
                }
            } else {
                IdentificationList = new Vector(5);
            }
        } catch (Exception ex) {
            System.out.println("[RegisterCatetory]:no KeyedReferenceVector");
            IdentificationList = new Vector(5);
        }

        columnNames = new Vector(3);
        columnNames.add("      标准键值");
        columnNames.add("      名");
        columnNames.add("      值");

        // The table wraps IdentificationList and columnNames directly, so later changes to the
        // list reach the display only through refreshTable.
        IdentificationListTable = new JTable(IdentificationList, columnNames);
        IdentificationListTable.setAutoscrolls(true);
        IdentificationListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        scrollPane = new JScrollPane(IdentificationListTable);
        scrollPane.setBounds(50, 150, 310, 110);
        IdentificationPanel.add(scrollPane);


        // -----------------------------------------------------------------------------------------------------------------------
        // Button Add
        btnAdd = new JButton("添 加");
        btnAdd.addActionListener(this);
        IdentificationPanel.add(btnAdd);
        btnAdd.setBounds(60, 290, 70, 25);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Delete
        btnDel = new JButton("删 除");
        btnDel.addActionListener(this);
        IdentificationPanel.add(btnDel);
        btnDel.setBounds(140, 290, 70, 25);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Save
        btnSave = new JButton("保 存");
        btnSave.addActionListener(this);
        IdentificationPanel.add(btnSave);
        btnSave.setBounds(220, 290, 70, 25);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Prev
        btnPrev = new JButton("上一步");
        btnPrev.addActionListener(this);
        IdentificationPanel.add(btnPrev);
        btnPrev.setBounds(300, 290, 70, 25);
    }

    public JPanel getIdentificationFrame() {
        return IdentificationPanel;
    }

    /**
     * Each button is handled in its own independent if-branch keyed on the event source.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if(source == btnPrev)
        {
        }

        if(source == btnSave)
        {
            // This must run first: it copies the table rows into the entity's IdentifierBag, and
            // without it save_business would send the entity's previous identifiers.
            saveIdentification();
            UDDIProxy uddiproxy = new UDDIProxy();

            try {
                // A failure here is only logged, and the save below is still attempted.
                uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            } catch (Exception ex) {
                System.out.println("[Identification:]" + ex.toString());
            }

            // The token comes from UserManage, and the single entity is wrapped in a Vector
            // because save_business takes a list of entities.
            AuthToken token = UserManage.getAuthToken();
            java.util.Vector entities = new Vector();

            entities.addElement(bc.getBusinessEntity());

            try {
                BusinessDetail bd = uddiproxy.save_business(token.getAuthInfoString(), entities);

                java.util.Vector businessEntities = bd.getBusinessEntityVector();

                // The first returned entity is treated as the saved one and its businessKey is
                // only logged; any exception, including an empty result, is logged and shown to
                // the user through CommonFunc.alert.
                BusinessEntity returnedBusinessEntity = (BusinessEntity)businessEntities.elementAt(0);
                System.out.println("Returned businessKey:" + returnedBusinessEntity.getBusinessKey());
            } catch (Exception ex) {
                System.out.println("[Identification:]" + ex.toString());
                CommonFunc.alert(ex.toString());
            }
        }

        if(source == btnAdd)
        {
            //add a new Identification to the table.
            if(tfIdentification.getText().trim().equals("")&&tfKeyName.getText().trim().equals("")&&tfKeyValue.getText().trim().equals(""))
            {
                JOptionPane.showMessageDialog(this.bc.getMainFrame(), "请您输入数据!", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Vector IdentificationItem = new Vector(3);
            IdentificationItem.add(tfIdentification.getText());
            IdentificationItem.add(tfKeyName.getText());
            IdentificationItem.add(tfKeyValue.getText());

            IdentificationList.add(IdentificationItem);
            // The row was appended straight to the backing Vector, so the table is rebuilt to show
            // it.
            refreshTable();
        }

        if(source == btnDel)
        {
            int selectedIndex = IdentificationListTable.getSelectedRow();

            // getSelectedRow returns -1 when no row is selected; the warning and return keep
            // removeElementAt from receiving -1.
            if(selectedIndex<0)
            {
                JOptionPane.showMessageDialog(this.bc.getMainFrame(), "请您选择!", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // The view row index is used directly as the list index, which holds because no sorter
            // is installed on the table.
            IdentificationList.removeElementAt(selectedIndex);
            refreshTable();
        }

        if(source == btnSelectTModel)
        {
            // gstr is passed to the dialog and read after show() returns; the key field is
            // overwritten only when gstr lists at least one tModel key/name pair, and otherwise
            // keeps its text.
            GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
            GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
            gstd.show();

            if(gstr.GetVectorTmodelKeyAndName().size()>0) tfIdentification.setText(gstr.getTmodelKey());
        }
    }


    /**
     * Builds a new JTable and scroll pane over the same IdentificationList and swaps them in,
     * removing the old pane first so the panel holds only one. The new pane needs setBounds
     * because of the null layout, and the previous row selection is lost.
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
     * Each call builds a fresh krvector with one KeyedReference per row, so an empty table
     * produces an empty IdentifierBag that replaces the old one.
     */
    private void saveIdentification()
    {
        krvector = new Vector();

        for(int i=0;i<IdentificationList.size();i++)
        {
            KeyedReference kr = new KeyedReference();
            kr.setTModelKey((String)((Vector)IdentificationList.elementAt(i)).elementAt(0));
            kr.setKeyName((String)((Vector)IdentificationList.elementAt(i)).elementAt(1));
            kr.setKeyValue((String)((Vector)IdentificationList.elementAt(i)).elementAt(2));

            krvector.addElement(kr);
        }

        IdentifierBag ib = new IdentifierBag();
        ib.setKeyedReferenceVector(krvector);
        // The bag is attached only when the entity exists; with a null entity the rows are dropped
        // here.
        if(this.bc.getBusinessEntity()!=null) this.bc.getBusinessEntity().setIdentifierBag(ib);
    }
}
