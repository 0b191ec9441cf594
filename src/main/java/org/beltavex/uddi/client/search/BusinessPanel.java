/*
 * Shows one UDDI business as five tabs: details, first contact, discovery URLs, identifiers and
 * categories. The constructor stores the tree node and the shared vector of per-business entries.
 * jbInit then places every widget at fixed pixel bounds and calls the five Init methods in a set
 * order. InitPanelDetail finds the entry by the node's position among its siblings. When that
 * entry holds only a summary, it fetches the full BusinessEntity from the configured inquiry URL
 * and writes it back into the entry. The other four Init methods read the businessEntity field it
 * leaves, and fetch again only while that field is still null.
 */
package org.beltavex.uddi.client.search;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.business.Address;
import org.uddi4j.datatype.business.AddressLine;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.business.Contact;
import org.uddi4j.datatype.business.Email;
import org.uddi4j.datatype.business.Phone;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.KeyedReference;

public class BusinessPanel extends JFrame {
    /**
     * Summary record taken from the entry when the entry has not been upgraded yet; the later Init
     * methods use its key if they must refetch.
     */
    BusinessInfo businessInfo;
    /**
     * Full record of the business, taken from the entry or fetched from the registry; every tab
     * after Details reads its data from here.
     */
    BusinessEntity businessEntity;
    /**
     * Tree node of the chosen business; its index among its parent's children selects the matching
     * entry in vecBusinessNode.
     */
    private DefaultMutableTreeNode node;
    private JSplitPane ControlArea;  //用来放置当前界面的框架
    /**
     * One entry per child of the node's parent, in child order; each entry is itself a Vector
     * whose element 0 is a BusinessInfo, or a BusinessEntity once fetched.
     */
    private Vector vecBusinessNode;
    //界面
    private JPanel jPanelMain = new JPanel();   ;
    private JPanel jPanelDetail = new JPanel();
    private JPanel jPanelContact = new JPanel();
    private JPanel jPanelIdentifier = new JPanel();
    private JPanel jPanelCategory = new JPanel();
    private JPanel jPanelDiscoveryURL = new JPanel();

    private JTabbedPane jTabbedPaneMain = new JTabbedPane();
    //Details
    private JLabel jLabel3 = new JLabel();
    private JLabel lblDetailKey = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel lblDetailName = new JLabel();
    private JLabel lblDetailDescription = new JLabel();

    //Contacts
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    private JLabel jLabel13 = new JLabel();
    private JLabel lblContactDescription = new JLabel();
    private JLabel lblContactUseType = new JLabel();
    private JLabel lblContactAddressSortCode = new JLabel();
    private JLabel lblContactAddressType = new JLabel();
    private JLabel lblContactAddress = new JLabel();
    private JLabel lblContactEmailType = new JLabel();
    private JLabel lblContactEmail = new JLabel();
    private JLabel lblContactPhoneType = new JLabel();
    private JLabel lblContactPhone = new JLabel();
    private JLabel lblContactName = new JLabel();

    //Discovery
    private JScrollPane jScrollPaneDiscovery = new JScrollPane();
    private JTable jTableDiscovery;
    /**
     * Rows for the discovery table: each row is a two-element Vector of URL text and use type, in
     * the same order as the two column names.
     */
    private Vector DiscoveryList = new Vector();
    //Identifier
    private JScrollPane jScrollPaneIdentifier = new JScrollPane();
    private JTable jTableIdentifier;
    /**
     * Rows of tModelKey, key name and key value, one row per identifier KeyedReference.
     */
    private Vector IdentifierList = new Vector();

    //Category
    private JScrollPane jScrollPaneCategory = new JScrollPane();
    /**
     * This initial table is replaced in jbInit and again in InitPanelCategory by a table built
     * over the category rows.
     */
    private JTable jTableCategory = new JTable();
    private Vector CategoryList = new Vector();

    //CaptionLabel
    private JLabel lblCaption = new JLabel();
    public BusinessPanel(JSplitPane ControlArea, DefaultMutableTreeNode node, Vector vecBusinessNode) {
        this.ControlArea = ControlArea;
        this.node=node;
        this.vecBusinessNode=vecBusinessNode;
        // Any exception while building is printed and then swallowed, so the caller still gets a
        // frame, possibly only partly filled.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With null layouts on the content pane and on every panel, a widget appears only where
        // its setBounds puts it; a widget without bounds keeps zero size.
        this.getContentPane().setLayout(null);
        jPanelMain.setBounds(new Rectangle(0, 10, 493, 368));
        jPanelMain.setLayout(null);
        jPanelDetail.setLayout(null);
        jPanelContact.setLayout(null);
        jPanelIdentifier.setLayout(null);
        jPanelCategory.setLayout(null);
        jPanelDiscoveryURL.setLayout(null);
        // The tab area starts just below the caption label, which spans y 10 to 37.
        jTabbedPaneMain.setBounds(new Rectangle(9, 45, 480, 287));
        //Details
        jLabel3.setText("BusinessKey");
        jLabel3.setBounds(new Rectangle(4, 14, 78, 22));
        lblDetailKey.setBounds(new Rectangle(93, 14, 379, 22));
        jLabel5.setText("Name");
        jLabel5.setBounds(new Rectangle(2, 48, 77, 22));
        jLabel6.setText("Description");
        jLabel6.setBounds(new Rectangle(1, 79, 81, 24));
        lblDetailName.setBounds(new Rectangle(93, 47, 313, 22));
        lblDetailDescription.setVerticalAlignment(SwingConstants.TOP);
        lblDetailDescription.setBounds(new Rectangle(92, 84, 312, 89));
        //Contact
        jLabel1.setText("Name");
        jLabel1.setBounds(new Rectangle(5, 13, 48, 18));
        jLabel2.setBounds(new Rectangle(5, 32, 48, 18));
        jLabel2.setText("Phone");
        jLabel4.setBounds(new Rectangle(5, 50, 65, 18));
        jLabel4.setText("PhoneType");
        jLabel7.setBounds(new Rectangle(5, 70, 48, 18));
        jLabel7.setText("Email");
        jLabel8.setBounds(new Rectangle(5, 91, 62, 18));
        jLabel8.setText("EmailType");
        jLabel9.setBounds(new Rectangle(5, 115, 48, 18));
        jLabel9.setText("Address");
        jLabel10.setBounds(new Rectangle(5, 139, 79, 18));
        jLabel10.setText("AddressType");
        jLabel11.setBounds(new Rectangle(5, 159, 99, 18));
        jLabel11.setText("AddressSortCode");
        jLabel12.setBounds(new Rectangle(5, 178, 98, 18));
        jLabel12.setText("UseType");
        jLabel13.setBounds(new Rectangle(5, 199, 101, 18));
        jLabel13.setText("Description");
        lblContactDescription.setVerticalAlignment(SwingConstants.TOP);
        lblContactDescription.setBounds(new Rectangle(115, 198, 357, 54));
        lblContactUseType.setBounds(new Rectangle(115, 177, 354, 18));
        // This is placeholder text; InitPanelContact overwrites it with the sort code, or with an
        // empty string, unless an exception stops it before it sets the labels.
        lblContactAddressSortCode.setText("AddressSortCode");
        lblContactAddressSortCode.setBounds(new Rectangle(115, 158, 356, 18));
        lblContactAddressType.setBounds(new Rectangle(115, 138, 356, 18));
        lblContactAddress.setBounds(new Rectangle(115, 114, 357, 18));
        lblContactEmailType.setBounds(new Rectangle(115, 90, 356, 18));
        lblContactEmail.setBounds(new Rectangle(115, 69, 356, 18));
        lblContactPhoneType.setBounds(new Rectangle(115, 49, 354, 18));
        lblContactPhone.setBounds(new Rectangle(115, 31, 355, 18));
        lblContactName.setBounds(new Rectangle(115, 12, 358, 18));

        //Discovery
        jScrollPaneDiscovery.setBounds(new Rectangle(4, 24, 378, 188));
        // Headers for the first discovery table, built here before InitPanelDiscoveryURL creates a
        // replacement table with its own headers.
        Vector columnNames = new Vector(2);
        //Category
        jScrollPaneCategory.setBounds(new Rectangle(4, 8, 404, 242));
        //CaptionLabel
        lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
        lblCaption.setText("企业的信息");
        lblCaption.setBounds(new Rectangle(11, 10, 134, 27));

        //Discovery
        columnNames.add("DiscoveryURL");
        columnNames.add("useType");
        // A Vector-based JTable reads the row and header vectors passed in; this first table
        // starts empty.
        jTableDiscovery = new JTable(DiscoveryList, columnNames);
        jTableDiscovery.setAutoscrolls(true);
        jTableDiscovery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Details
        jPanelDetail.add(jLabel5, null);
        jPanelDetail.add(jLabel3, null);
        jPanelDetail.add(lblDetailKey, null);
        jPanelDetail.add(lblDetailName, null);
        jPanelDetail.add(jLabel6, null);
        jPanelDetail.add(lblDetailDescription, null);
        //Contact
        jPanelContact.add(jLabel1, null);
        jPanelContact.add(jLabel2, null);
        jPanelContact.add(jLabel4, null);
        jPanelContact.add(jLabel7, null);
        jPanelContact.add(jLabel8, null);
        jPanelContact.add(jLabel9, null);
        jPanelContact.add(jLabel10, null);
        jPanelContact.add(jLabel11, null);
        jPanelContact.add(jLabel12, null);
        jPanelContact.add(jLabel13, null);
        jPanelContact.add(lblContactEmail, null);
        jPanelContact.add(lblContactName, null);
        jPanelContact.add(lblContactPhone, null);
        jPanelContact.add(lblContactPhoneType, null);
        jPanelContact.add(lblContactEmailType, null);
        jPanelContact.add(lblContactAddress, null);
        jPanelContact.add(lblContactAddressType, null);
        jPanelContact.add(lblContactAddressSortCode, null);
        jPanelContact.add(lblContactUseType, null);
        jPanelContact.add(lblContactDescription, null);
        //Category
        jPanelCategory.add(jScrollPaneCategory, null);
        //CaptionLabel
        jPanelMain.add(lblCaption, null);

        //Category
        Vector CategoryColumnNames = new Vector(3);
        // This second setBounds call on the category scroll pane overrides the earlier one, giving
        // the same 377 by 233 box as the identifier pane.
        jScrollPaneCategory.setBounds(new Rectangle(8, 17, 377, 233));
        CategoryColumnNames.add("tModelKey");
        CategoryColumnNames.add("KeyName");
        CategoryColumnNames.add("KeyValue");

        jTableCategory = new JTable(CategoryList, CategoryColumnNames);

        jTableCategory.setAutoscrolls(true);
        jTableCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Identifier
        jPanelIdentifier.add(jScrollPaneIdentifier, null);
        Vector IdentifierColumnNames = new Vector(3);
        jScrollPaneIdentifier.setBounds(new Rectangle(8, 17, 377, 233));
        IdentifierColumnNames.add("tModelKey");
        IdentifierColumnNames.add("KeyName");
        IdentifierColumnNames.add("KeyValue");

        jTableIdentifier = new JTable(IdentifierList, IdentifierColumnNames);

        jTableIdentifier.setAutoscrolls(true);
        jTableIdentifier.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Discovery
        jPanelDiscoveryURL.add(jScrollPaneDiscovery, null);

        // A viewport shows a single view, so adding a table here makes it the view that scrolls.
        jScrollPaneDiscovery.getViewport().add(jTableDiscovery, null);

        //Tab

        jTabbedPaneMain.add(jPanelDetail, "Details");
        jTabbedPaneMain.add(jPanelContact, "Contacts");
        jTabbedPaneMain.add(jPanelDiscoveryURL, "DiscoveryURL");
        jTabbedPaneMain.add(jPanelIdentifier, "Identifiers");
        jTabbedPaneMain.add(jPanelCategory, "Categories");
        this.getContentPane().add(jPanelMain, null);
        jPanelMain.add(jTabbedPaneMain, null);

        jScrollPaneIdentifier.getViewport().add(jTableIdentifier, null);
        jScrollPaneCategory.getViewport().add(jTableCategory, null);

        // InitPanelDetail must run first because it sets businessInfo or businessEntity, and the
        // four methods after it read those fields to fill their tabs.
        InitPanelDetail();
        InitPanelContact();
        InitPanelDiscoveryURL();
        InitPanelIdentifier();
        InitPanelCategory();

    }
    /**
     * Maps the node to its entry: for example, the third child gives index 2, so the result is
     * element 0 of vecBusinessNode.elementAt(2). The cast throws ClassCastException once that slot
     * holds a BusinessEntity instead of a summary.
     */
    private BusinessInfo getBusiness(DefaultMutableTreeNode node,Vector vecBusinessNode){
        //根据树结构中相应的位置得到
        int intBusinessPos= node.getParent().getIndex(node);
        return (BusinessInfo)((Vector)vecBusinessNode.elementAt(intBusinessPos)).elementAt(0);
    }
    /**
     * Fills the Details tab and makes sure businessEntity is set when possible, upgrading the
     * cached entry from summary to full record on the first visit.
     */
    private void InitPanelDetail(){
        int intBusinessPos= node.getParent().getIndex(node);
        // The entry still holds the search summary, so its key, name and description are shown
        // right away, before the network fetch.
        if (((Vector)vecBusinessNode.elementAt(intBusinessPos)).elementAt(0) instanceof BusinessInfo){

            businessInfo=(BusinessInfo)((Vector)vecBusinessNode.elementAt(intBusinessPos)).elementAt(0);
            lblDetailKey.setText(businessInfo.getBusinessKey());
            lblDetailName.setText(businessInfo.getNameString());
            lblDetailDescription.setText(businessInfo.getDefaultDescriptionString());
            try{
                // Both the inquiry and publish URLs are set to the configured inquiry URL; only
                // get_businessDetail is called on this proxy.
                UDDIProxy proxy = new UDDIProxy();
                proxy.setInquiryURL(GlobalProperty.getInquiryURL());
                proxy.setPublishURL(GlobalProperty.getInquiryURL());

                BusinessDetail businessDetail=proxy.get_businessDetail(businessInfo.getBusinessKey());
                // An empty result leaves businessEntity null, so each later Init method tries the
                // same fetch again.
                if (businessDetail.getBusinessEntityVector().size()>0){
                    // Storing the entity back into element 0 of the entry means the next panel for
                    // this node takes the else branch and sends no request.
                    businessEntity=(BusinessEntity)businessDetail.getBusinessEntityVector().elementAt(0);
                    ((Vector)vecBusinessNode.elementAt(intBusinessPos)).setElementAt(businessEntity,0);
                }
            }catch(Exception ex){
                // On failure the error is printed and shown in a dialog. The Details labels keep
                // the summary values, and businessEntity stays null.
                System.out.println(ex.toString());
                CommonFunc.alert(ex.toString());
            }

        }
        else{
            // The entry was upgraded on an earlier visit, so the labels are filled straight from
            // the cached entity with no network call.
            businessEntity=(BusinessEntity)((Vector)vecBusinessNode.elementAt(intBusinessPos)).elementAt(0);
            lblDetailKey.setText(businessEntity.getBusinessKey());
            lblDetailName.setText(businessEntity.getDefaultNameString());
            lblDetailDescription.setText(businessEntity.getDefaultDescriptionString());
        }

    }

    /**
     * Shows only the first contact, and within it only the first address, first address line,
     * first phone and first email. Each value starts as an empty string, so a missing part leaves
     * its label blank.
     */
    private void InitPanelContact(){
        String strKey="";
        String strName="";
        String strPhone="";
        String strPhoneType="";
        String strEmail="";
        String strEmailType="";
        String strAddress="";
        String strAddressType="";
        String strAddressSortCode="";
        String strType="";
        String strDescription="";
        try{
            // Refetch by the summary's key; this happens only when InitPanelDetail's fetch failed
            // or returned no entity.
            if (businessEntity==null) {
                UDDIProxy proxy = new UDDIProxy();
                proxy.setInquiryURL(GlobalProperty.getInquiryURL());
                proxy.setPublishURL(GlobalProperty.getInquiryURL());
                strKey= businessInfo.getBusinessKey();
                BusinessDetail businessDetail = proxy.get_businessDetail(strKey);
                if (businessDetail.getBusinessEntityVector().size() > 0) {
                    businessEntity = (BusinessEntity) businessDetail.getBusinessEntityVector().elementAt(0);
                }
            }
            // If businessEntity is still null here, this call throws NullPointerException. The
            // catch below reports it, and the labels keep the text set in jbInit.
            if (businessEntity.getContacts() != null
                    && businessEntity.getContacts().getContactVector().size() > 0) {
                Contact contact = (Contact) businessEntity.getContacts().getContactVector().elementAt(0);
                strName = contact.getPersonNameString();
                strDescription = contact.getDefaultDescriptionString();
                strType = contact.getUseType();
                if (contact.getAddressVector().size() > 0) {
                    Address address = (Address) contact.getAddressVector().elementAt(0);
                    strAddressSortCode = address.getSortCode();
                    strAddressType = address.getUseType();
                    if (address.getAddressLineVector().size() > 0) {
                        AddressLine al = (AddressLine) address.getAddressLineVector().elementAt(0);
                        strAddress = al.getText();
                    }
                }
                if (contact.getPhoneVector().size() > 0) {
                    Phone phone = (Phone) contact.getPhoneVector().elementAt(0);
                    strPhone = phone.getText();
                    strPhoneType = phone.getUseType();
                }
                if (contact.getEmailVector().size() > 0) {
                    Email email = (Email) contact.getEmailVector().elementAt(0);
                    strEmail = email.getText();
                    strEmailType = email.getUseType();
                }
            }
//SET
            lblContactName.setText(strName);
            // All ten labels are set together only after every lookup above has finished; an
            // exception skips the whole group.
            lblContactPhone.setText(strPhone);
            lblContactPhoneType.setText(strPhoneType);
            lblContactEmail.setText(strEmail);
            lblContactEmailType.setText(strEmailType);
            lblContactAddress.setText(strAddress);
            lblContactAddressType.setText(strAddressType);
            lblContactAddressSortCode.setText(strAddressSortCode);
            lblContactUseType.setText(strType);
            lblContactDescription.setText(strDescription);
        }catch(Exception ex){
            // The error is reported the same way as in InitPanelDetail: printed, then shown
            // through CommonFunc.alert.
            System.out.println(ex.toString());
            CommonFunc.alert(ex.toString());
        }
    }
    /**
     * Builds one table row per discovery URL, in the order the entity lists them; for example, two
     * URLs produce a table of two rows and two columns.
     */
    private void InitPanelDiscoveryURL(){
        String strKey="";

        Vector columnNames = new Vector(2);
        columnNames.add("DiscoveryURL");
        columnNames.add("useType");
        // A fresh list keeps repeated calls from adding to old rows. The table made in jbInit
        // still reads the earlier, empty list.
        DiscoveryList = new Vector();
        Vector vecDiscovery=new Vector();
        try{
            if (businessEntity==null) {
                UDDIProxy proxy = new UDDIProxy();
                proxy.setInquiryURL(GlobalProperty.getInquiryURL());
                proxy.setPublishURL(GlobalProperty.getInquiryURL());
                strKey = businessInfo.getBusinessKey();
                BusinessDetail businessDetail = proxy.get_businessDetail(strKey);
                if (businessDetail.getBusinessEntityVector().size() > 0) {
                    businessEntity = (BusinessEntity) businessDetail.getBusinessEntityVector().elementAt(0);
                }
            }

            if (businessEntity.getDiscoveryURLs() != null
                    && businessEntity.getDiscoveryURLs().getDiscoveryURLVector().size()>0) {
                Vector vecDiscoveryURL = businessEntity.getDiscoveryURLs().getDiscoveryURLVector();
                for (int i = 0; i < vecDiscoveryURL.size(); i++) {
                    DiscoveryURL discoveryURL = (DiscoveryURL) vecDiscoveryURL.elementAt(i);
                    // A new row vector on each pass is needed; reusing one vector would make every
                    // row show the same last URL.
                    vecDiscovery = new Vector();
                    vecDiscovery.addElement(discoveryURL.getText());
                    vecDiscovery.addElement(discoveryURL.getUseType());
                    DiscoveryList.addElement(vecDiscovery);
                }
            }
            //Discovery
            jTableDiscovery = new JTable(DiscoveryList, columnNames);
            jTableDiscovery.setAutoscrolls(true);
            jTableDiscovery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The scroll pane is already in this panel from jbInit; adding it again to the same
            // container still leaves one copy.
            jPanelDiscoveryURL.add(jScrollPaneDiscovery, null);

            jScrollPaneDiscovery.getViewport().add(jTableDiscovery, null);

        }catch(Exception ex){
            System.out.println(ex.toString());
            CommonFunc.alert(ex.toString());
        }
    }
    /**
     * Fills the Identifiers tab with one row per KeyedReference in the entity's identifier bag,
     * using the same fetch fallback as the other tabs.
     */
    private void InitPanelIdentifier(){
        String strKey="";
        Vector columnNames = new Vector(3);
        columnNames.add("tModelKey");
        columnNames.add("keyName");
        columnNames.add("keyValue");
        //Identifier
        IdentifierList = new Vector();
        Vector vecIdentifier=new Vector();
        try{
            if (businessEntity==null) {
                UDDIProxy proxy = new UDDIProxy();
                proxy.setInquiryURL(GlobalProperty.getInquiryURL());
                proxy.setPublishURL(GlobalProperty.getInquiryURL());
                strKey = businessInfo.getBusinessKey();
                BusinessDetail businessDetail = proxy.get_businessDetail(strKey);
                if (businessDetail.getBusinessEntityVector().size() > 0) {
                    businessEntity = (BusinessEntity) businessDetail.getBusinessEntityVector().elementAt(0);
                }
            }
            // With no identifier bag, the method returns before building a table. The tab then
            // keeps the empty jbInit table, whose headers read KeyName and KeyValue.
            if (businessEntity.getIdentifierBag()==null){
                return ;
            }
            // An empty bag skips the loop but still builds a new, empty table, with the lower-case
            // headers keyName and keyValue.
            if (businessEntity.getIdentifierBag().getKeyedReferenceVector().size()>0) {
                Vector vecKeyedReference = businessEntity.getIdentifierBag().getKeyedReferenceVector();
                for (int i = 0; i < vecKeyedReference.size(); i++) {
                    KeyedReference keyedReference = (KeyedReference) vecKeyedReference.elementAt(i);
                    // A new vector for each row, in the same order as the three column names.
                    vecIdentifier = new Vector();
                    vecIdentifier.addElement(keyedReference.getTModelKey());
                    vecIdentifier.addElement(keyedReference.getKeyName());
                    vecIdentifier.addElement(keyedReference.getKeyValue());
                    IdentifierList.addElement(vecIdentifier);
                }
            }
            //Identifier
            jTableIdentifier = new JTable(IdentifierList, columnNames);
            jTableIdentifier.setAutoscrolls(true);
            jTableIdentifier.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jPanelIdentifier.add(jScrollPaneIdentifier, null);

            jScrollPaneIdentifier.getViewport().add(jTableIdentifier, null);

        }catch(Exception ex){
            System.out.println(ex.toString());
            CommonFunc.alert(ex.toString());
        }
    }

    /**
     * Fills the Categories tab the same way Identifiers is filled, but from the category bag; each
     * KeyedReference becomes one row of tModelKey, key name and key value.
     */
    private void InitPanelCategory(){
        String strKey="";

        Vector columnNames = new Vector(3);
        columnNames.add("tModelKey");
        columnNames.add("keyName");
        columnNames.add("keyValue");
        //Category
        CategoryList = new Vector();
        Vector vecCategory=new Vector();
        try{
            if (businessEntity==null) {
                UDDIProxy proxy = new UDDIProxy();
                proxy.setInquiryURL(GlobalProperty.getInquiryURL());
                proxy.setPublishURL(GlobalProperty.getInquiryURL());
                strKey = businessInfo.getBusinessKey();
                BusinessDetail businessDetail = proxy.get_businessDetail(strKey);
                if (businessDetail.getBusinessEntityVector().size() > 0) {
                    businessEntity = (BusinessEntity) businessDetail.getBusinessEntityVector().elementAt(0);
                }
            }
            // With no category bag, the method returns early and the tab keeps the empty table
            // made in jbInit.
            if (businessEntity.getCategoryBag()==null){
                return;
            }
            if (businessEntity.getCategoryBag().getKeyedReferenceVector().size()>0) {
                Vector vecKeyedReference = businessEntity.getCategoryBag().getKeyedReferenceVector();
                for (int i = 0; i < vecKeyedReference.size(); i++) {
                    KeyedReference keyedReference = (KeyedReference) vecKeyedReference.elementAt(i);
                    // Each category gets its own row vector so rows do not share data.
                    vecCategory = new Vector();
                    vecCategory.addElement(keyedReference.getTModelKey());
                    vecCategory.addElement(keyedReference.getKeyName());
                    vecCategory.addElement(keyedReference.getKeyValue());
                    CategoryList.addElement(vecCategory);
                }
            }
            //Category
            jTableCategory = new JTable(CategoryList, columnNames);
            jTableCategory.setAutoscrolls(true);
            jTableCategory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jPanelCategory.add(jScrollPaneCategory, null);

            jScrollPaneCategory.getViewport().add(jTableCategory, null);

        }catch(Exception ex){
            System.out.println(ex.toString());
            CommonFunc.alert(ex.toString());
        }
    }

    /**
     * Returns the panel that holds the caption and all tabs. A Swing component has only one
     * parent, so adding this panel to another container removes it from this frame's content pane.
     */
    public JPanel getBusinessPanel(){
        return jPanelMain;
    }


}
