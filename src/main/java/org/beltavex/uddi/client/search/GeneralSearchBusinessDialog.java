/*
 * Shows a modal dialog that searches a UDDI registry for businesses and returns the business key
 * the user picks. Each of the two search buttons builds a UDDIProxy against the globally
 * configured inquiry URL and calls find_business. It then empties the shared two-column table
 * model and refills it with one row of name and key per returned BusinessInfo. OK copies the key
 * of the selected row into Result, or an empty string when no row is selected, and Cancel stores
 * an empty string; both dispose the dialog. The caller shows the dialog, which blocks because it
 * is modal, and then reads the outcome through getSelectdBusinessKey.
 */
package org.beltavex.uddi.client.search;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ToolSet;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;

public class GeneralSearchBusinessDialog extends JDialog {
    private JPanel SearchBusiPanel = new JPanel();

    private JPanel UpperPanel = new JPanel();
    private JLabel lblBusinessName = new JLabel();
    private JTextField tfBusinessname = new JTextField();
    private JButton btnSearchBusiness = new JButton();

    private JScrollPane LowerScrollPane = new JScrollPane();
    private JButton btnOk = new JButton();
    private JButton btnCancel = new JButton();
    /**
     * Column 0 holds the business name and column 1 the business key; btnOk_actionPerformed reads
     * index 1, so the column order must not change.
     */
    private DefaultTableModel SearchBusitablemodel;
    private JTable tblSearchedBusi;
    /**
     * Stays null until OK or Cancel runs, then holds either the chosen key or an empty string.
     */
    private String Result;

    private JPanel jPanel1 = new JPanel();
    private JButton btnSearchPrivateBusiness = new JButton();

    public GeneralSearchBusinessDialog(BusinessContext bc, String title, boolean modal)
    {
        // The owner frame comes from the business context and modality is fixed to true, so
        // showing the dialog blocks the caller until dispose is called.
        super(bc.getMainFrame(), "\u9009\u62e9\u4f01\u4e1a", true);
        this.setSize(445, 335);
        this.setResizable(false);
        ToolSet.SetCenter(this);

        try {
            // Any exception from building the components is only printed, so a failure leaves a
            // partly built dialog on screen.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Every panel uses a null layout, so each component appears only where its setBounds
        // rectangle puts it; resizing anything means editing those coordinates by hand.
        SearchBusiPanel.setLayout(null);
        this.getContentPane().setLayout(null);
        this.getContentPane().setSize(445, 315);
        SearchBusiPanel.setBounds(new Rectangle(0, 0, 445, 315));
        ToolSet.SetCenter(this);
        UpperPanel.setBorder(BorderFactory.createEtchedBorder());
        UpperPanel.setBounds(new Rectangle(21, 21, 284, 45));
        UpperPanel.setLayout(null);
        lblBusinessName.setText("\u4f01\u4e1a\u540d\u79f0");
        lblBusinessName.setBounds(new Rectangle(8, 16, 58, 16));
        tfBusinessname.setBounds(new Rectangle(64, 14, 123, 21));
        btnSearchBusiness.setBounds(new Rectangle(205, 12, 64, 26));
        btnSearchBusiness.setText("\u68c0 \u7d22");
        btnSearchBusiness.addActionListener(new
            GeneralSearchBusinessDialog_btnSearchBusiness_actionAdapter(this));
        LowerScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        LowerScrollPane.setBounds(new Rectangle(21, 75, 409, 187));
        btnOk.setBounds(new Rectangle(275, 274, 63, 27));
        btnOk.setText("\u786e \u5b9a");
        btnOk.addActionListener(new
                                GeneralSearchBusinessDialog_btnOk_actionAdapter(this));
        btnCancel.setText("\u53d6 \u6d88");
        btnCancel.addActionListener(new
            GeneralSearchBusinessDialog_btnCancel_actionAdapter(this));
        btnCancel.setBounds(new Rectangle(351, 274, 63, 27));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBounds(new Rectangle(310, 22, 120, 44));
        jPanel1.setLayout(null);
        btnSearchPrivateBusiness.addActionListener(new
                                                   GeneralSearchBusinessDialog_btnSearchPrivateBusiness_actionAdapter(this));

        btnSearchPrivateBusiness.setBounds(new Rectangle(18, 10, 83, 26));
        btnSearchPrivateBusiness.setText("\u79c1\u6709\u4f01\u4e1a");
        UpperPanel.add(lblBusinessName, null);
        UpperPanel.add(tfBusinessname, null);
        UpperPanel.add(btnSearchBusiness, null);
        SearchBusiPanel.add(jPanel1, null);
        jPanel1.add(btnSearchPrivateBusiness, null);
        SearchBusiPanel.add(LowerScrollPane, null);
        SearchBusiPanel.add(btnOk, null);
        SearchBusiPanel.add(btnCancel, null);
        SearchBusiPanel.add(UpperPanel, null);
        getContentPane().add(SearchBusiPanel, null);
        //Table
        SearchBusitablemodel = new DefaultTableModel();
        // Both search handlers add name first and key second, matching this column order.
        SearchBusitablemodel.addColumn("\u4f01\u4e1a\u540d\u79f0");
        SearchBusitablemodel.addColumn("\u4f01\u4e1a\u952e\u503c");

        tblSearchedBusi = new JTable(SearchBusitablemodel);
        tblSearchedBusi.setAutoscrolls(true);
        // Single selection means getSelectedRow identifies exactly one business for OK.
        tblSearchedBusi.setSelectionMode(javax.swing.ListSelectionModel.
                                         SINGLE_SELECTION);
        // Putting the table in the scroll pane's viewport gives it a header and scrolling when
        // results outgrow the 187-pixel-high area.
        LowerScrollPane.getViewport().add(tblSearchedBusi, null);
    }

    /**
     * Runs a substring search on the business name typed by the user.
     */
    void btnSearchBusiness_actionPerformed(ActionEvent e) {
        UDDIProxy uddiproxy = new UDDIProxy();
        try {
            // If setting the URL fails, the error is only printed; find_business below still runs,
            // and its own failure is reported through the alert.
            uddiproxy.setInquiryURL(GlobalProperty.getInquiryURL());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Wrapping the text in % asks for a contains-style match: typing abc sends %abc%, and
            // an empty field sends %%.
            BusinessList busilist = uddiproxy.find_business(
                "%" + tfBusinessname.getText() + "%", null, 0);
            Vector busivector = busilist.getBusinessInfos().getBusinessInfoVector();
            //remove all elements
            int datasize = SearchBusitablemodel.getDataVector().size();
            // The row count is captured before the loop because each removeRow(0) shrinks the
            // model; with 3 rows, row 0 is removed three times and the model ends empty.
            for (int i = 0; i < datasize; i++) {
                SearchBusitablemodel.removeRow(0);
            }
            // Adds one row per BusinessInfo, in the order the registry returned them.
            for (int i = 0; i < busivector.size(); i++) {
                BusinessInfo busiinfo = (BusinessInfo) busivector.elementAt(i);
                Vector element = new Vector(2);
                element.add(busiinfo.getNameString());
                element.add(busiinfo.getBusinessKey());
                SearchBusitablemodel.addRow(element);
            }
            tblSearchedBusi.updateUI();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a response with no business infos, shows the exception text;
            // rows already removed or added before the exception stay as they are.
            CommonFunc.alert(ex.toString());
        }
    }

    /**
     * With no selection, getSelectedRow returns -1 and the result becomes an empty string rather
     * than null.
     */
    void btnOk_actionPerformed(ActionEvent e) {
        int selectedIndex = tblSearchedBusi.getSelectedRow();
        if (selectedIndex >= 0) {
            // Reads column 1, the business key, not the displayed name.
            String busikey = (String) SearchBusitablemodel.getValueAt(
                selectedIndex, 1);
            Result = busikey;
        }
        else
            Result = "";

        this.dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        Result = "";
        this.dispose();
    }
    
    /**
     * Returns null if the dialog was closed without pressing OK or Cancel.
     */
    public String getSelectdBusinessKey()
    {	
    	return Result;
    }



    /**
     * Works like the name search, but the name sent is a fixed prefix followed by the current user
     * name from UserManage, with no % wildcards added.
     */
    void btnSearchPrivateBusiness_actionPerformed(ActionEvent e) {
        UDDIProxy uddiproxy = new UDDIProxy();
        try {
            uddiproxy.setInquiryURL(GlobalProperty.getInquiryURL());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            BusinessList busilist = uddiproxy.find_business(
                "[User LoginID:]" + UserManage.getUserName(), null, 0);
            Vector busivector = busilist.getBusinessInfos().
                                getBusinessInfoVector();
            //remove all elements
            int dataSize = SearchBusitablemodel.getDataVector().size();
            // As in the name search, removes row 0 once for each row counted before the loop.
            for (int i = 0; i < dataSize; i++) {
                SearchBusitablemodel.removeRow(0);
            }
            for (int i = 0; i < busivector.size(); i++) {
                BusinessInfo busiinfo = (BusinessInfo) busivector.elementAt(i);
                Vector element = new Vector(2);
                element.add(busiinfo.getNameString());
                element.add(busiinfo.getBusinessKey());
                SearchBusitablemodel.addRow(element);
            }
            tblSearchedBusi.updateUI();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            CommonFunc.alert(ex.toString());
        }
    }

}


/**
 * Each adapter holds the dialog and forwards the button's click to the matching package-private
 * handler.
 */
class GeneralSearchBusinessDialog_btnSearchBusiness_actionAdapter implements
    ActionListener {
    private GeneralSearchBusinessDialog adaptee;
    GeneralSearchBusinessDialog_btnSearchBusiness_actionAdapter(
        GeneralSearchBusinessDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnSearchBusiness_actionPerformed(e);
    }
}


class GeneralSearchBusinessDialog_btnOk_actionAdapter implements ActionListener {
    private GeneralSearchBusinessDialog adaptee;
    GeneralSearchBusinessDialog_btnOk_actionAdapter(GeneralSearchBusinessDialog
                                                    adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnOk_actionPerformed(e);
    }
}


class GeneralSearchBusinessDialog_btnCancel_actionAdapter implements ActionListener {
    private GeneralSearchBusinessDialog adaptee;
    GeneralSearchBusinessDialog_btnCancel_actionAdapter(
        GeneralSearchBusinessDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}


class GeneralSearchBusinessDialog_btnSearchPrivateBusiness_actionAdapter implements
    ActionListener {
    private GeneralSearchBusinessDialog adaptee;
    GeneralSearchBusinessDialog_btnSearchPrivateBusiness_actionAdapter(
        GeneralSearchBusinessDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnSearchPrivateBusiness_actionPerformed(e);
    }
}
