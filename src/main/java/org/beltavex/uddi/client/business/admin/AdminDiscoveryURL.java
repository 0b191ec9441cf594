/*
 * Builds a Swing panel for editing the discovery URLs of the business entity held by the
 * BusinessContext, and publishes that entity through UDDI4J. The constructor copies each existing
 * DiscoveryURL into a two-element row Vector inside DiscoveryList, which backs the JTable. Add and
 * Delete change that shared list and then rebuild the table through refreshTable. Save first turns
 * the rows back into a DiscoveryURLs object on the entity, then sends the whole entity in one
 * save_business call with the current auth token. Rows reach neither the entity nor the registry
 * until Save is pressed.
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
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.DiscoveryURLs;

public class AdminDiscoveryURL implements ActionListener
{
    private JLabel lblDiscovery;

    private JPanel DiscoveryPanel;

    private JLabel lblUseType;
    private JLabel lblURL;

    private JTextField tfUseType;
    private JTextField tfURL;

    private JButton btnPrev;
    private JButton btnAdd;
    private JButton btnDel;
    private JButton btnSave;

    /**
     * Row model shared with the JTable: each element is a Vector holding the URL text at index 0
     * and the use type at index 1, and saveDiscoveryURL reads them back by these indexes.
     */
    private Vector DiscoveryList;
    private Vector columnNames;
    private Vector krvector;

    private JTable DiscoveryListTable;

    private JSplitPane ControlArea;
    private JScrollPane scrollPane;

    /**
     * Supplies the business entity being edited and the main frame that owns the warning dialogs.
     */
    private BusinessContext bc;
    private Vector DiscoveryurlVector;

    public AdminDiscoveryURL(BusinessContext bc)
    {
        this.bc = bc;
        DiscoveryPanel = new JPanel();
        // With a null layout every component is placed by absolute setBounds coordinates, so
        // moving one widget means editing its bounds by hand.
        DiscoveryPanel.setLayout(null);

        //Title
        lblDiscovery = new JLabel("<html><h2>企业寻址");
        DiscoveryPanel.add(lblDiscovery);
        lblDiscovery.setBounds(10, 5, 150, 40);

        // -----------------------------------------------------------------------------------------------------------------------
        // New DiscoveryURL
        lblURL = new JLabel("URL");
        DiscoveryPanel.add(lblURL);
        lblURL.setBounds(50, 80, 80, 25);
        tfURL = new JTextField("http://");
        DiscoveryPanel.add(tfURL);
        tfURL.setBounds(110, 80, 250, 25);

        lblUseType = new JLabel("使用类型");
        DiscoveryPanel.add(lblUseType);
        lblUseType.setBounds(50, 110, 80, 25);
        tfUseType = new JTextField("businessEntity");
        DiscoveryPanel.add(tfUseType);
        tfUseType.setBounds(110, 110, 250, 25);


        // 显示已有条目
        try
        {
            // A null DiscoveryURLs, or any exception in this chain such as a null entity, leaves
            // an empty list so the table can still be built.
            if(this.bc.getBusinessEntity().getDiscoveryURLs()!=null)
            {
                DiscoveryList = new Vector(5);
                Vector tempDiscoveryURLs = this.bc.getBusinessEntity().getDiscoveryURLs().getDiscoveryURLVector();
                for (int i = 0; i < tempDiscoveryURLs.size(); i++)
                {
                    DiscoveryURL du = (DiscoveryURL)tempDiscoveryURLs.elementAt(i);
                    Vector element = new Vector(2);
                    element.add(du.getText());
                    element.add(du.getUseType());
                    DiscoveryList.addElement(element);
                }
            }else
            {
                DiscoveryList = new Vector(5);
            }
        }catch(Exception ex)
        {
            System.out.println("[RegisterDiscoveryURLs]:no DiscoveryURLs");
            DiscoveryList = new Vector(5);
        }

        columnNames = new Vector(2);
        columnNames.add("      URL");
        columnNames.add("      使用类型");

        // The JTable wraps the DiscoveryList and columnNames Vectors directly, so each row must
        // have exactly as many cells as there are column names.
        DiscoveryListTable = new JTable(DiscoveryList, columnNames);
        DiscoveryListTable.setAutoscrolls(true);
        // Single selection means getSelectedRow gives the one row that Delete removes.
        DiscoveryListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        scrollPane = new JScrollPane(DiscoveryListTable);
        scrollPane.setBounds(50, 150, 310, 110);
        DiscoveryPanel.add(scrollPane);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Add
        btnAdd = new JButton("添 加");
        DiscoveryPanel.add(btnAdd);
        btnAdd.addActionListener(this);
        btnAdd.setBounds(60, 290, 70, 25);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Delete
        btnDel = new JButton("删 除");
        DiscoveryPanel.add(btnDel);
        btnDel.addActionListener(this);
        btnDel.setBounds(140, 290, 70, 25);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Save
        btnSave = new JButton("保 存");
        btnSave.addActionListener(this);
        DiscoveryPanel.add(btnSave);
        btnSave.setBounds(220, 290, 70, 25);

        // -----------------------------------------------------------------------------------------------------------------------
        // Button Prev
        btnPrev = new JButton("上一步");
        btnPrev.addActionListener(this);
        DiscoveryPanel.add(btnPrev);
        btnPrev.setBounds(300, 290, 70, 25);

    }

    public JPanel getDiscoveryFrame()
    {
        return DiscoveryPanel;
    }

    /**
     * Each button has its own independent if-branch keyed on the event source.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if(source == btnSave)
        {
            // This must run before save_business: it writes the table rows into the entity's
            // DiscoveryURLs, and without it the registry would receive the entity's previous list.
            saveDiscoveryURL();
            UDDIProxy uddiproxy = new UDDIProxy();

            // A failure to set the URL is only logged, and the save below is still attempted.
            try {
                uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            } catch (Exception ex) {
                System.out.println("[BusinessEntity:]" + ex.toString());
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
                // only logged; any exception here, including an empty result, is logged and shown
                // through CommonFunc.alert.
                BusinessEntity returnedBusinessEntity = (BusinessEntity)businessEntities.elementAt(0);
                System.out.println("Returned businessKey:" + returnedBusinessEntity.getBusinessKey());
            } catch (Exception ex) {
                System.out.println("[DiscoveryURL:]" + ex.toString());
                CommonFunc.alert(ex.toString());
            }
        }

        if(source == btnAdd)
        {
            //add a new DiscoveryURL to the table.
            if((tfURL.getText().trim().equals(""))&&(tfUseType.getText().trim().equals("")))
            {
                JOptionPane.showMessageDialog(this.bc.getMainFrame(), "请您输入数据!", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Vector DiscoveryItem = new Vector(2);
            DiscoveryItem.add(tfURL.getText());
            DiscoveryItem.add(tfUseType.getText());
            DiscoveryList.add(DiscoveryItem);
            // The table is rebuilt because the row was appended straight to the backing Vector,
            // which the current table model is not told about.
            refreshTable();
        }

        if(source == btnDel)
        {
            int selectedIndex = DiscoveryListTable.getSelectedRow();

            // getSelectedRow returns -1 when nothing is selected; returning here keeps
            // removeElementAt from receiving -1.
            if(selectedIndex<0)
            {
                JOptionPane.showMessageDialog(this.bc.getMainFrame(), "请您选择!", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // The view row index is used directly as the list index, which holds because no sorter
            // is installed on the table.
            DiscoveryList.removeElementAt(selectedIndex);
            refreshTable();
        }

        if(source == btnPrev)
        {
        }
    }


    /**
     * Builds a new JTable and scroll pane around the same DiscoveryList, removing the old pane
     * first so only one is on the panel. Because of the null layout, the new pane needs setBounds
     * to appear, and any row selection is lost.
     */
    public void refreshTable()
    {
        DiscoveryListTable = new JTable(DiscoveryList, columnNames);
        DiscoveryListTable.setAutoscrolls(true);
        DiscoveryListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        DiscoveryPanel.remove(scrollPane);
        scrollPane = new JScrollPane(DiscoveryListTable);
        DiscoveryPanel.add(scrollPane);
        scrollPane.setBounds(50, 150, 310, 110);
    }

    /**
     * Each call rebuilds DiscoveryurlVector from scratch with one DiscoveryURL per row, so an
     * empty table produces an empty DiscoveryURLs that replaces the old one. The entity is updated
     * only when it is not null.
     */
    private void saveDiscoveryURL()
    {
        DiscoveryurlVector = new Vector();

        for(int i=0;i<DiscoveryList.size();i++)
        {
            DiscoveryURL discoveryurl = new DiscoveryURL();
            discoveryurl.setText((String)((Vector)DiscoveryList.elementAt(i)).elementAt(0));
            discoveryurl.setUseType((String)((Vector)DiscoveryList.elementAt(i)).elementAt(1));
            DiscoveryurlVector.addElement(discoveryurl);
        }

        DiscoveryURLs du = new DiscoveryURLs();
        du.setDiscoveryURLVector(DiscoveryurlVector);
        if(this.bc.getBusinessEntity()!=null) this.bc.getBusinessEntity().setDiscoveryURLs(du);
    }

}
