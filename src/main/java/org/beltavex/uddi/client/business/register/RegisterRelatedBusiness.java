/*
 * Builds a Swing panel for managing UDDI publisher assertions, which are the relationships one
 * business declares with another, and shows how far each relationship has been confirmed. The
 * first tab edits a five-column table of from key, to key, tModel key, key name and key value.
 * That table is seeded from the assertions cached in the BusinessContext or, when none are cached,
 * fetched from the registry with the user's auth token. Each add or remove rebuilds the context's
 * assertion list from the table, and Save sends the whole table to the registry. The other three
 * tabs are refilled, each time they are selected, from an assertion status report for one status,
 * and they mark which side of each relationship the user owns.
 */
package org.beltavex.uddi.client.business.register;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.search.GeneralSearchBusinessDialog;
import org.beltavex.uddi.client.search.GeneralSearchTmodelDialog;
import org.beltavex.uddi.client.search.GeneralSearchTmodelReturnValue;
import org.beltavex.uddi.client.search.PrivateSearchBusinessDialog;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.assertion.PublisherAssertion;
import org.uddi4j.response.AssertionStatusItem;
import org.uddi4j.response.AssertionStatusReport;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.KeysOwned;
import org.uddi4j.response.PublisherAssertions;
import org.uddi4j.util.KeyedReference;

/**
 * Holds the table models and widgets for four tabs; callers get the assembled panel through
 * getRBPanel after construction.
 */
public class RegisterRelatedBusiness {
    /**
     * Shared context that supplies the main frame and the cached assertion list and is passed to
     * the search dialogs; refreshBusinessContext writes the edited list back into it.
     */
    private BusinessContext bc;
    /**
     * Backing model of the editable registration table. refreshBusinessContext and btnSave read
     * its cells by index, so columns 0 to 4 must stay from key, to key, tModel key, key name and
     * key value.
     */
    private DefaultTableModel RegRelationtablemodel = new DefaultTableModel();
    /**
     * Rows for the complete-status report, rebuilt each time tab 1 is selected; it has seven
     * columns, with an ownership mark after each business key.
     */
    private DefaultTableModel CompleteRelationtablemodel = new DefaultTableModel();
    /**
     * Rows for the fromKey_incomplete report, rebuilt each time tab 2 is selected.
     */
    private DefaultTableModel inCompleteFromkeyRelationtablemodel = new DefaultTableModel();
    /**
     * Rows for the toKey_incomplete report, rebuilt each time tab 3 is selected.
     */
    private DefaultTableModel inCompleteTokeyRelationtablemodel = new DefaultTableModel();
    private JPanel RBPanel;
    private JTabbedPane RBTabbedPane = new JTabbedPane();
    private TitledBorder titledBorder1;
    private JPanel RegRelationPanel = new JPanel();
    private JPanel CompleteAssertionPanel = new JPanel();
    private JLabel lblTModelKey = new JLabel();
    private JTextField tfTmodelkey = new JTextField();
    private JButton btnSelTModel = new JButton();
    private JLabel lblKeyName = new JLabel();
    private JTextField tfKeyname = new JTextField();
    private JLabel lblKeyValue = new JLabel();
    private JTextField tfKeyvalue = new JTextField();
    private JButton btnAdd = new JButton();
    private JButton btnRemove = new JButton();
    private JButton btnSave = new JButton();
    private JScrollPane CompleteScrollPane = new JScrollPane();
    private JPanel FromKeyIncompletePanel = new JPanel();
    private JPanel ToKeyIncompletePanel = new JPanel();
    private JTable tblComplete;
    private JScrollPane FromKeyIncompletePane = new JScrollPane();
    private JTable tblFromkeyIncomplete;
    private JTable tblTokeyIncomplete;
    private JScrollPane ToKeyIncompletePane = new JScrollPane();
    private JScrollPane ScrollPane = new JScrollPane();
    private JTable tblRelatedBusi;
    /**
     * Proxy used by jbInit to load assertions and by btnSave to store them; the tab handler builds
     * its own separate proxy.
     */
    private UDDIProxy uddiproxy = new UDDIProxy();
    /**
     * Token captured once, when the object is built; jbInit and the status queries use it, while
     * btnSave asks UserManage for a token at click time.
     */
    private AuthToken token = UserManage.getAuthToken();
    private JPanel jPanel1 = new JPanel();
    private JButton btnSelFromBusi = new JButton();
    private JTextField tfBusiFirst = new JTextField();
    private JTextField tfBusiSecond = new JTextField();
    private JLabel lblToKey = new JLabel();
    private JButton btnSelToBusi = new JButton();
    private JLabel lblFromKey = new JLabel();
    private JRadioButton rdoSeq = new JRadioButton();
    private JRadioButton rdoInseq = new JRadioButton();
    /**
     * Source and target business keys of the assertion being added, taken from the two text fields
     * in the order chosen by the radio buttons.
     */
    private String fromKey;
    private String toKey;
    /**
     * Groups the two order radios so that only one is selected at a time; rdoSeq starts selected.
     */
    private ButtonGroup btnGroup = new ButtonGroup();

    /**
     * Stores the context before calling jbInit, which needs it to read cached assertions; any
     * exception thrown while building the UI is only printed.
     */
    public RegisterRelatedBusiness(BusinessContext bc) {
        try {
            this.bc = bc;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the column headers, loads existing assertions into the registration table, then lays
     * out every tab. All panels use null layouts, so each component's Rectangle fixes its position
     * and size.
     */
    void jbInit() throws Exception {
        //注册关联关系表格初始化
        RegRelationtablemodel.addColumn("源企业");
        RegRelationtablemodel.addColumn("目标企业");
        RegRelationtablemodel.addColumn("tmodel");
        RegRelationtablemodel.addColumn("键名");
        RegRelationtablemodel.addColumn("键值");
        //完全关联表格初始化
        CompleteRelationtablemodel.addColumn("源企业");
        CompleteRelationtablemodel.addColumn("所有权");
        CompleteRelationtablemodel.addColumn("目标企业");
        CompleteRelationtablemodel.addColumn("所有权");
        CompleteRelationtablemodel.addColumn("tmodel");
        CompleteRelationtablemodel.addColumn("键名");
        CompleteRelationtablemodel.addColumn("键值");
        //不完全关联表格初始化
        inCompleteFromkeyRelationtablemodel.addColumn("源企业");
        inCompleteFromkeyRelationtablemodel.addColumn("所有权");
        inCompleteFromkeyRelationtablemodel.addColumn("目标企业");
        inCompleteFromkeyRelationtablemodel.addColumn("所有权");
        inCompleteFromkeyRelationtablemodel.addColumn("tmodel");
        inCompleteFromkeyRelationtablemodel.addColumn("键名");
        inCompleteFromkeyRelationtablemodel.addColumn("键值");

        inCompleteTokeyRelationtablemodel.addColumn("源企业");
        inCompleteTokeyRelationtablemodel.addColumn("所有权");
        inCompleteTokeyRelationtablemodel.addColumn("目标企业");
        inCompleteTokeyRelationtablemodel.addColumn("所有权");
        inCompleteTokeyRelationtablemodel.addColumn("tmodel");
        inCompleteTokeyRelationtablemodel.addColumn("键名");
        inCompleteTokeyRelationtablemodel.addColumn("键值");
        try {
            uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            // A non-null cached list means assertions were already loaded or edited with this
            // context, so the table is seeded from it and no registry call is made.
            if (bc.getPublisherAssertions() != null) {
                //用户数据在客户端
                Vector publishervec = bc.getPublisherAssertions().
                                      getPublisherAssertionVector();
                for (int i = 0; i < publishervec.size(); i++) {
                    PublisherAssertion pa = (PublisherAssertion)
                                            publishervec.elementAt(i);
                    String fromkey = pa.getFromKeyString();
                    String tokey = pa.getToKeyString();
                    KeyedReference kr = pa.getKeyedReference();
                    String tfTmodelkey = kr.getTModelKey();
                    String keyname = kr.getKeyName();
                    String keyvalue = kr.getKeyValue();

                    // The row order matches the headers: from key, to key, tModel key, key name,
                    // key value.
                    Vector element = new Vector(5);
                    element.add(fromkey);
                    element.add(tokey);
                    element.add(tfTmodelkey);
                    element.add(keyname);
                    element.add(keyvalue);
                    RegRelationtablemodel.addRow(element);
                }
            } else {
                //用户数据在节点
                PublisherAssertions pas = uddiproxy.get_publisherAssertions(token.
                        getAuthInfoString());
                // The fetched list is stored in the context so that it and the table start out
                // holding the same assertions.
                bc.setPublisherAssertions(pas);
                Vector publishervec = pas.getPublisherAssertionVector();
                for (int i = 0; i < publishervec.size(); i++) {
                    PublisherAssertion pa = (PublisherAssertion)
                                            publishervec.elementAt(i);
                    // Despite the local names, the five values are added in the same order as in
                    // the cached branch. Column 0 still gets the from key, column 1 the to key,
                    // column 2 the tModel key, column 3 the key name and column 4 the key value.
                    String tokey = pa.getFromKeyString();
                    String tfTmodelkey = pa.getToKeyString();
                    KeyedReference kr = pa.getKeyedReference();
                    String keyname = kr.getTModelKey();
                    String keyvalue = kr.getKeyName();
                    String keyvalue1 = kr.getKeyValue();

                    Vector element = new Vector(5);
                    element.add(tokey);
                    element.add(tfTmodelkey);
                    element.add(keyname);
                    element.add(keyvalue);
                    element.add(keyvalue1);
                    RegRelationtablemodel.addRow(element);
                }
            }
        } catch (Exception ex) {
            // A failed load shows an alert but lets the rest of the UI be built, leaving the
            // registration table empty or only partly filled.
            CommonFunc.alert(ex.toString());
        }

        RegRelationPanel.setLayout(null);
        lblTModelKey.setText("tModel键值");
        lblTModelKey.setBounds(new Rectangle(8, 116, 64, 23));
        tfTmodelkey.setBounds(new Rectangle(74, 116, 276, 23));
        btnSelTModel.setBounds(new Rectangle(361, 117, 68, 23));
        btnSelTModel.setText("选 择");
        btnSelTModel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSelTModel_actionPerformed(e);
            }
        });
        lblKeyName.setBounds(new Rectangle(8, 146, 64, 23));
        lblKeyName.setText("键    名");
        tfKeyname.setBounds(new Rectangle(74, 144, 276, 23));
        lblKeyValue.setText("键    值");
        lblKeyValue.setBounds(new Rectangle(8, 173, 64, 23));
        tfKeyvalue.setBounds(new Rectangle(74, 172, 276, 23));
        btnAdd.setBounds(new Rectangle(232, 295, 63, 24));
        btnAdd.setText("添 加");
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAdd_actionPerformed(e);
            }
        });
        btnRemove.setText("删 除");
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRemove_actionPerformed(e);
            }
        });
        btnRemove.setBounds(new Rectangle(307, 295, 63, 24));
        btnSave.setText("保 存");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSave_actionPerformed(e);
            }
        });
        btnSave.setBounds(new Rectangle(382, 295, 63, 24));
        //完全关联
        CompleteAssertionPanel.setLayout(null);
        CompleteScrollPane.setBounds(new Rectangle(9, 5, 431, 285));
        //source incomplete but target complete
        FromKeyIncompletePanel.setLayout(null);
        FromKeyIncompletePane.setBounds(new Rectangle(7, 7, 438, 283));
        //source complete but target incomplete
        ToKeyIncompletePanel.setLayout(null);
        ToKeyIncompletePane.setBounds(new Rectangle(7, 6, 438, 283));
        ScrollPane.setBounds(new Rectangle(8, 202, 432, 89));
        // The registration table shares RegRelationtablemodel, so rows added to or removed from
        // the model show up here with no further calls.
        tblRelatedBusi = new JTable(RegRelationtablemodel);
        tblRelatedBusi.setBorder(BorderFactory.createEtchedBorder());
        // The handler depends on tab indices: 0 is registration, 1 complete, 2 source incomplete
        // and 3 target incomplete. These indices follow from the order of the add calls below.
        RBTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                RBTabbedPane_stateChanged(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBounds(new Rectangle(8, 8, 429, 99));
        jPanel1.setLayout(null);
        btnSelFromBusi.setBounds(new Rectangle(315, 9, 100, 23));
        btnSelFromBusi.setText("私有企业");
        btnSelFromBusi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSelFromBusi_actionPerformed(e);
            }
        });
        tfBusiFirst.setBounds(new Rectangle(71, 10, 235, 23));
        tfBusiSecond.setBounds(new Rectangle(71, 36, 236, 24));
        lblToKey.setBounds(new Rectangle(15, 38, 64, 23));
        lblToKey.setText("企业2");
        btnSelToBusi.setText("私有或其他");
        btnSelToBusi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSelToBusi_actionPerformed(e);
            }
        });
        btnSelToBusi.setBounds(new Rectangle(314, 38, 101, 23));
        lblFromKey.setText("企业1");
        lblFromKey.setBounds(new Rectangle(16, 9, 67, 23));
        rdoSeq.setText("企业1：源企业；企业2：目标企业");
        rdoSeq.setBounds(new Rectangle(7, 69, 204, 23));
        rdoSeq.setSelected(true);
        rdoSeq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rdoSeq_actionPerformed(e);
            }
        });
        rdoInseq.setBounds(new Rectangle(222, 69, 203, 23));
        rdoInseq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rdoInseq_actionPerformed(e);
            }
        });
        rdoInseq.setText("企业1：目标企业；企业2：源企业");
        // The tab order set here and by the two later add calls must stay in step with the index
        // checks in RBTabbedPane_stateChanged; reordering them changes which report fills which
        // table.
        RBTabbedPane.add(RegRelationPanel, " 注册新关联企业 ");
        RBTabbedPane.add(CompleteAssertionPanel, "企业完全关联");
        titledBorder1 = new TitledBorder("");
        RBPanel = new JPanel();
        RBPanel.setLayout(null);
        RBTabbedPane.setBorder(BorderFactory.createLineBorder(Color.black));
        RBTabbedPane.setBounds(new Rectangle(9, 10, 458, 356));
        RBPanel.add(RBTabbedPane, null);
        RegRelationPanel.add(btnRemove, null);
        RegRelationPanel.add(btnAdd, null);
        RegRelationPanel.add(btnSave, null);
        RegRelationPanel.add(ScrollPane, null);
        RegRelationPanel.add(tfTmodelkey, null);
        RegRelationPanel.add(lblTModelKey, null);
        RegRelationPanel.add(lblKeyName, null);
        RegRelationPanel.add(lblKeyValue, null);
        RegRelationPanel.add(tfKeyname, null);
        RegRelationPanel.add(tfKeyvalue, null);
        RegRelationPanel.add(jPanel1, null);
        jPanel1.add(tfBusiFirst, null);
        jPanel1.add(tfBusiSecond, null);
        jPanel1.add(lblToKey, null);
        jPanel1.add(btnSelFromBusi, null);
        jPanel1.add(btnSelToBusi, null);
        jPanel1.add(lblFromKey, null);
        jPanel1.add(rdoInseq, null);
        jPanel1.add(rdoSeq, null);
        RegRelationPanel.add(btnSelTModel, null);
        // Placing the table in the viewport lets it scroll inside the fixed 432 by 89 area of
        // ScrollPane.
        ScrollPane.getViewport().add(tblRelatedBusi, null);
        RBTabbedPane.add(FromKeyIncompletePanel, "源企业不完全关联");
        FromKeyIncompletePanel.add(FromKeyIncompletePane, null);
        tblFromkeyIncomplete = new JTable(inCompleteFromkeyRelationtablemodel);
        FromKeyIncompletePane.getViewport().add(tblFromkeyIncomplete, null);
        RBTabbedPane.add(ToKeyIncompletePanel, "目标企业不完全关联");
        ToKeyIncompletePanel.add(ToKeyIncompletePane, null);
        tblTokeyIncomplete = new JTable(inCompleteTokeyRelationtablemodel);
        ToKeyIncompletePane.getViewport().add(tblTokeyIncomplete, null);
        CompleteAssertionPanel.add(CompleteScrollPane, null);
        tblComplete = new JTable(CompleteRelationtablemodel);
        CompleteScrollPane.getViewport().add(tblComplete, null);
        // The group keeps both radios from being on at once; btnAdd tests only rdoSeq, so any
        // state other than rdoSeq selected is read as the reversed order.
        btnGroup.add(rdoSeq);
        btnGroup.add(rdoInseq);
    }

    /**
     * Fills the first business field from the private-business search. A null, empty or all-blank
     * result leaves the current text unchanged, and surrounding spaces are trimmed, so " abc "
     * becomes "abc".
     */
    void btnSelFromBusi_actionPerformed(ActionEvent e) {
        String selectedkey = selectFirstBusiness();
        if (selectedkey != null && !selectedkey.equals("")) {
            String result = selectedkey.trim();
            if (!result.equals("")) {
                tfBusiFirst.setText(result);
            }
        }
    }

    /**
     * Works like the first-business handler but uses the general business search instead of the
     * private one.
     */
    void btnSelToBusi_actionPerformed(ActionEvent e) {
        String selectedkey = selectSecondBusiness();
        if (selectedkey != null && !selectedkey.equals("")) {
            String result = selectedkey.trim();
            if (!result.equals("")) {
                tfBusiSecond.setText(result);
            }
        }
    }

    /**
     * 调用泛型查询界面 用来选择参照企业
     * @return String
     */
    private String selectSecondBusiness() {
        // The key is read as soon as show returns. Whatever the dialog holds at that point,
        // possibly null, goes back to btnSelToBusi_actionPerformed, which ignores null and blank
        // keys.
        GeneralSearchBusinessDialog gsbd = new
                                           GeneralSearchBusinessDialog(bc,
                "选择企业", false);
        gsbd.show();
        String selectedbusikey = gsbd.getSelectdBusinessKey();
        return selectedbusikey;
    }

    /**
     * 选择当前企业信息
     * @return String
     */
    private String selectFirstBusiness() {
        // Same pattern with the private search dialog; the caller btnSelFromBusi_actionPerformed
        // screens the result for null and blank.
        PrivateSearchBusinessDialog psbd = new PrivateSearchBusinessDialog(bc,
                "选择企业", false);
        psbd.show();
        String selectedbusikey = psbd.getSelectdBusinessKey();
        return selectedbusikey;

    }

    //选择规范模型信息
    void btnSelTModel_actionPerformed(ActionEvent e) {
        // The return-value object is passed into the dialog and read after show returns. The key
        // field changes only when that object's key-and-name vector is non-empty, so when nothing
        // was put into it the previous tModel key stays.
        GeneralSearchTmodelReturnValue gstr = new
                                              GeneralSearchTmodelReturnValue();
        GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
        gstd.show();
        if (gstr.GetVectorTmodelKeyAndName().size() > 0) {
            tfTmodelkey.setText(gstr.getTmodelKey());
        }
    }

    /**
     * 向表中添加数据 添加成功后更新业务上下文数据
     * @param e ActionEvent
     */
    void btnAdd_actionPerformed(ActionEvent e) {
        // The warning appears only when all five fields are blank after trimming. If any one field
        // has text, the row is added with whatever the other fields hold, empty strings included.
        if (this.tfBusiFirst.getText().trim().equals("") &&
            tfBusiSecond.getText().trim().equals("") &&
            tfTmodelkey.getText().trim().equals("") &&
            tfKeyname.getText().trim().equals("") &&
            tfKeyvalue.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(bc.getMainFrame(),
                                          "请您输入数据!", "警告",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Keys are read from the fields at click time, so edits made after choosing a radio still
        // count. For example, with rdoInseq selected, first field A and second field B, the row
        // stores from key B and to key A.
        if (rdoSeq.isSelected()) {
            fromKey = tfBusiFirst.getText();
            toKey = tfBusiSecond.getText();
        } else {
            fromKey = tfBusiSecond.getText();
            toKey = tfBusiFirst.getText();
        }
        // The raw field text is stored untrimmed, unlike the keys placed in the fields by the
        // selection buttons.
        Vector element = new Vector(5);
        element.add(fromKey);
        element.add(toKey);
        element.add(tfTmodelkey.getText());
        element.add(tfKeyname.getText());
        element.add(tfKeyvalue.getText());
        // Adding to the model updates the visible table. The context is then rebuilt to mirror it,
        // but nothing reaches the registry until Save is pressed.
        RegRelationtablemodel.addRow(element);
        refreshBusinessContext();
    }
    /**
     * 更新业务上下文
     */
    private void refreshBusinessContext(){
        // Replaces the context's assertions with a fresh list built row by row from the table, in
        // table order. Each cell is cast to String, which every row added in this class supplies.
        // An empty table gives an empty list rather than null.
        PublisherAssertions pas = new PublisherAssertions();
        Vector pasvec = new Vector();
        for (int i = 0;i< RegRelationtablemodel.getDataVector().size();i++){
            PublisherAssertion pa = new PublisherAssertion();
            pa.setFromKeyString((String)RegRelationtablemodel.getValueAt(i,0));
            pa.setToKeyString((String)RegRelationtablemodel.getValueAt(i,1));
            KeyedReference kr = new KeyedReference();
            kr.setTModelKey((String)RegRelationtablemodel.getValueAt(i,2));
            kr.setKeyName((String)RegRelationtablemodel.getValueAt(i,3));
            kr.setKeyValue((String)RegRelationtablemodel.getValueAt(i,4));
            pa.setKeyedReference(kr);
            pasvec.add(pa);
        }
        pas.setPublisherAssertionVector(pasvec);
        bc.setPublisherAssertions(pas);
    }
    /**
     * 返回创建、编辑当前关联列表界面
     * @return JPanel
     */
    public JPanel getRBPanel() {
        // Returns the outer panel, created in jbInit, that holds the tabbed pane.
        return RBPanel;
    }

    /**
     * 保存当前关联列表到节点
     * @param e ActionEvent
     */
    void btnSave_actionPerformed(ActionEvent e) {
        // A token is fetched at click time here instead of using the field captured at
        // construction.
        AuthToken token = UserManage.getAuthToken();
        Vector publisherassertions = new Vector();
        // Builds the assertion list straight from the table rows, the same way
        // refreshBusinessContext does, rather than reading it from the context.
        Vector rowdata = this.RegRelationtablemodel.getDataVector();
        for (int k = 0; k < rowdata.size(); k++) {
            Vector row = (Vector) rowdata.elementAt(k);
            PublisherAssertion pa = new PublisherAssertion();
            pa.setFromKeyString((String) row.elementAt(0));
            pa.setToKeyString((String) row.elementAt(1));
            KeyedReference kr = new KeyedReference();
            kr.setTModelKey((String) row.elementAt(2));
            kr.setKeyName((String) row.elementAt(3));
            kr.setKeyValue((String) row.elementAt(4));
            pa.setKeyedReference(kr);
            publisherassertions.add(pa);
        }
        try {
            // Under UDDI, set_publisherAssertions replaces the publisher's whole assertion
            // collection with the list sent. Rows removed from the table are therefore dropped
            // from the registry as well, and an empty table sends an empty list.
            uddiproxy.set_publisherAssertions(token.getAuthInfoString(),
                    publisherassertions);
        } catch (Exception ex) {
            // Failures are printed and shown in an alert; the table keeps its rows, so Save can be
            // pressed again.
            System.out.println(ex.toString());
            CommonFunc.alert(ex.toString());
        }

    }

    void btnRemove_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when no row is selected, and the guard then makes the button
        // do nothing. The view index is used directly as the model index, which holds while the
        // table has no sorting or filtering.
        int selectedIndex = tblRelatedBusi.getSelectedRow();
        if (selectedIndex >= 0) {
            RegRelationtablemodel.removeRow(selectedIndex);
            // The context is rebuilt after each removal so that it stays equal to the table.
            refreshBusinessContext();
        }
    }

    /**
     * Runs on every tab change and queries the registry again for the chosen tab, so a status tab
     * shows the report as of its latest selection. Index 0, or any index outside 1 to 3, runs no
     * query.
     */
    void RBTabbedPane_stateChanged(ChangeEvent e) {
        int index = RBTabbedPane.getSelectedIndex();
        System.out.println("[Selected TabbedPane Index:]" + index);
        //设置publishurl inquiryurl
        UDDIProxy uddiproxy = new UDDIProxy();
        try {
            uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
            uddiproxy.setInquiryURL(GlobalProperty.getInquiryURL());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (index == 1) {
            //full complete TabbedPane is chose
            try {
                // Asks for the report with status complete, meaning both sides have made matching
                // assertions.
                AssertionStatusReport asr = uddiproxy.get_assertionStatusReport(token.
                        getAuthInfoString(), "status:complete");
                Vector asrvec = asr.getAssertionStatusItemVector();
                //clean existed rows
                while (CompleteRelationtablemodel.getRowCount() > 0) {
                    CompleteRelationtablemodel.removeRow(0);
                }
                for (int i = 0; i < asrvec.size(); i++) {
                    AssertionStatusItem asi = (AssertionStatusItem)
                                              asrvec.elementAt(i);
                    KeysOwned ko = asi.getKeysOwned();
                    KeyedReference kr = asi.getKeyedReference();
                    // Seven cells in header order: from key, its ownership mark, to key, its mark,
                    // tModel key, key name, key value.
                    Vector element = new Vector();
                    element.add(asi.getFromKeyString());
                    // The from key's mark is "√" when KeysOwned holds a non-null, non-empty from
                    // key, and "x" otherwise. For example, an item whose KeysOwned carries only a
                    // to key gets "x" in column 1 and "√" in column 3.
                    if (ko.getFromKey() != null &&
                        !ko.getFromKeyString().equals("")) {
                        element.add("√");
                    } else {
                        element.add("x");
                    }
                    element.add(asi.getToKeyString());
                    if (ko.getToKey() != null &&
                        !ko.getToKeyString().equals("")) {
                        element.add("√");
                    } else {
                        element.add("x");
                    }
                    element.add(kr.getTModelKey());
                    element.add(kr.getKeyName());
                    element.add(kr.getKeyValue());
                    CompleteRelationtablemodel.addRow(element);
                }
                tblFromkeyIncomplete.updateUI();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (index == 2) {
            //fromKey incomplete TabbedPane is chose
            try {
                // Same steps with the fromKey_incomplete status, filling the third tab's model.
                AssertionStatusReport asr = uddiproxy.get_assertionStatusReport(token.
                        getAuthInfoString(), "status:fromKey_incomplete");
                Vector asrvec = asr.getAssertionStatusItemVector();
                //clean existed rows
                while (inCompleteFromkeyRelationtablemodel.getRowCount() > 0) {
                    inCompleteFromkeyRelationtablemodel.removeRow(0);
                }
                for (int i = 0; i < asrvec.size(); i++) {
                    AssertionStatusItem asi = (AssertionStatusItem)
                                              asrvec.elementAt(i);
                    KeysOwned ko = asi.getKeysOwned();
                    KeyedReference kr = asi.getKeyedReference();
                    Vector element = new Vector();
                    element.add(asi.getFromKeyString());
                    // Ownership marks follow the same rule as on the complete tab.
                    if (ko.getFromKey() != null &&
                        !ko.getFromKeyString().equals("")) {
                        element.add("√");
                    } else {
                        element.add("x");
                    }
                    element.add(asi.getToKeyString());
                    if (ko.getToKey() != null &&
                        !ko.getToKeyString().equals("")) {
                        element.add("√");
                    } else {
                        element.add("x");
                    }
                    element.add(kr.getTModelKey());
                    element.add(kr.getKeyName());
                    element.add(kr.getKeyValue());
                    inCompleteFromkeyRelationtablemodel.addRow(element);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (index == 3) {
            //toKey incomplete TabbedPane is chose
            try {
                // Same steps with the toKey_incomplete status, filling the fourth tab's model.
                AssertionStatusReport asr = uddiproxy.get_assertionStatusReport(token.
                        getAuthInfoString(), "status:toKey_incomplete");
                Vector asrvec = asr.getAssertionStatusItemVector();
                //clean existed rows
                while (inCompleteTokeyRelationtablemodel.getRowCount() > 0) {
                    inCompleteTokeyRelationtablemodel.removeRow(0);
                }
                for (int i = 0; i < asrvec.size(); i++) {
                    AssertionStatusItem asi = (AssertionStatusItem)
                                              asrvec.elementAt(i);
                    KeysOwned ko = asi.getKeysOwned();
                    KeyedReference kr = asi.getKeyedReference();
                    Vector element = new Vector();
                    element.add(asi.getFromKeyString());
                    if (ko.getFromKey() != null &&
                        !ko.getFromKeyString().equals("")) {
                        element.add("√");
                    } else {
                        element.add("x");
                    }
                    element.add(asi.getToKeyString());
                    if (ko.getToKey() != null &&
                        !ko.getToKeyString().equals("")) {
                        element.add("√");
                    } else {
                        element.add("x");
                    }
                    element.add(kr.getTModelKey());
                    element.add(kr.getKeyName());
                    element.add(kr.getKeyValue());
                    inCompleteTokeyRelationtablemodel.addRow(element);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 企业1：源企业；企业2：目标企业
     * @param e ActionEvent
     */
    void rdoSeq_actionPerformed(ActionEvent e) {
        // Records the order at once. btnAdd recomputes both keys from the radio state before using
        // them, so these values are overwritten on each add.
        fromKey = tfBusiFirst.getText();
        toKey = tfBusiSecond.getText();
    }

    /**
     * 企业1：目标企业；企业2：源企业
     * @param e ActionEvent
     */
    void rdoInseq_actionPerformed(ActionEvent e) {
        // Reversed order: the second field becomes the source and the first field the target.
        fromKey = tfBusiSecond.getText();
        toKey = tfBusiFirst.getText();
    }
}
