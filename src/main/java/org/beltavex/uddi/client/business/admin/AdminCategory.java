/*
 * Builds a Swing panel for editing the category bag of the business entity held by a
 * BusinessContext, and publishes that entity through a UDDI proxy. The constructor copies each
 * KeyedReference of the entity into CategoryList as a row of tModel key, key name and key value.
 * Add and Delete change that list, and refreshTable rebuilds the table over it. The select button
 * fills the key field from a tModel search dialog. Save first runs saveCategories, which turns
 * every row back into a KeyedReference and replaces the entity's bag, then sends the whole entity
 * with save_business using the token from UserManage.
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
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.KeyedReference;

public class AdminCategory implements ActionListener
{

  private JLabel lblCategory;         //类别
  private JTextField tfCategory;      //类别对应的Key
  private JLabel lblKeyName;          //类别对应的KeyName
  private JLabel lblKeyValue;         //类别对应的KeyValue
  private JTextField tfKeyName;
  private JTextField tfKeyValue;

  private JScrollPane CategoryListPane;
  private JPanel CategoryPanel;
  private JButton btnAdd;
  private JButton btnDel;
  private JButton btnSave;
  private JButton btnSelectTModel;

  /**
   * Each element is a Vector of three values in the order tModel key, key name, key value, which
   * matches columnNames and the indices saveCategories reads.
   */
  private Vector CategoryList;
  private Vector columnNames;
  /**
   * Rebuilt on every save by saveCategories and handed to the new CategoryBag.
   */
  private Vector krvector;

  private JTable CategoryListTable;
  private JScrollPane scrollPane;

  private BusinessContext bc;

  public AdminCategory(BusinessContext bc)
  {
      this.bc = bc;
      CategoryPanel = new JPanel();
      CategoryPanel.setLayout(null);
	  lblCategory = new JLabel("<html><h2>企业类别");
      CategoryPanel.add(lblCategory);
      lblCategory.setBounds(10,5,150,40);

      lblCategory = new JLabel("标准键值");
      CategoryPanel.add(lblCategory);
      lblCategory.setBounds(50,50,80,25);
      tfCategory = new JTextField("");
      CategoryPanel.add(tfCategory);
      tfCategory.setBounds(110,50,170,25);
      btnSelectTModel = new JButton("选取");
      btnSelectTModel.addActionListener(this);
      CategoryPanel.add(btnSelectTModel);
      btnSelectTModel.setBounds(290,50,70,25);
      lblKeyName = new JLabel("名");
      CategoryPanel.add(lblKeyName);
      lblKeyName.setBounds(50,80,80,25);
      tfKeyName = new JTextField();
      CategoryPanel.add(tfKeyName);
      tfKeyName.setBounds(110,80,250,25);
      lblKeyValue = new JLabel("值");
      CategoryPanel.add(lblKeyValue);
      lblKeyValue.setBounds(50,110,80,25);
      tfKeyValue = new JTextField();
      CategoryPanel.add(tfKeyValue);
      tfKeyValue.setBounds(110,110,250,25);

      try
      {
    	// Reading the bag can throw; the catch below then starts the table empty so the panel
    	// still opens.
    	if ( this.bc.getBusinessEntity().getCategoryBag().getKeyedReferenceVector() != null )
    	{
			CategoryList = new Vector(5);
			Vector tempKRV = this.bc.getBusinessEntity().getCategoryBag().getKeyedReferenceVector();

			for (int i = 0; i < tempKRV.size() ; i++)
			{
				KeyedReference kr = (KeyedReference) tempKRV.elementAt(i);
				Vector element = new Vector(3);
				element.add(kr.getTModelKey());
				element.add(kr.getKeyName());
				element.add(kr.getKeyValue());
				CategoryList.addElement(element);

			}
    	}
    	else
    	{
    		CategoryList = new Vector(5);
    	}
      }
      catch ( Exception ex )
      {
    	  System.out.println("[RegisterCatetory]:no KeyedReferenceVector" );
      	  CategoryList = new Vector(5);
      }



      // The leading spaces in the headers only pad the display; the three columns line up with the
      // three values in each CategoryList row.
      columnNames = new Vector(3);
      columnNames.add("      标准键值");
      columnNames.add("             名");
      columnNames.add("             值");

      CategoryListTable = new JTable(CategoryList, columnNames);
      CategoryListTable.setAutoscrolls(true);
      CategoryListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      scrollPane = new JScrollPane(CategoryListTable);
      CategoryPanel.add(scrollPane);
      scrollPane.setBounds(50,150,310,110);

      btnAdd = new JButton("添 加");
      btnAdd.addActionListener(this);
      CategoryPanel.add(btnAdd);
      btnAdd.setBounds(60,290,70,25);
      btnDel = new JButton("删 除");
      btnDel.addActionListener(this);
      CategoryPanel.add(btnDel);
      btnDel.setBounds(140,290,70,25);
      btnSave = new JButton("保 存");
      btnSave.addActionListener(this);
      CategoryPanel.add(btnSave);
      btnSave.setBounds(220,290,70,25);
  }

  public JPanel getCategoryFrame()
  {
    return CategoryPanel;
  }

  public void actionPerformed(ActionEvent e )
  {
    Object source = e.getSource();

    if (source == btnSave)
    {
      // The entity's bag is replaced before the request, so the entity keeps the edited rows even
      // if save_business below fails.
      saveCategories();
      UDDIProxy uddiproxy = new UDDIProxy();
      try
      {
        uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
      }
      catch ( Exception ex )
      {
        System.out.println("[BusinessEntity:]" + ex.toString() );
      }

      AuthToken token;
      token = UserManage.getAuthToken();

      Vector entities = new Vector();
      entities.addElement(bc.getBusinessEntity());

      try
      {
        BusinessDetail bd = uddiproxy.save_business(token.getAuthInfoString(), entities);

        Vector  businessEntities = bd.getBusinessEntityVector();
        // Only the first returned entity is read, and only to log its business key.
        BusinessEntity returnedBusinessEntity = (BusinessEntity)businessEntities.elementAt(0);
        System.out.println("Returned businessKey:" + returnedBusinessEntity.getBusinessKey());
       }
       catch ( Exception ex )
       {
        System.out.println("[CategoryEntity:]" + ex.toString() );
        CommonFunc.alert(ex.toString());
       }
    }

    if ( source == btnAdd )
    {
      // The warning needs all three fields blank, so a row with only a key, for example, is added
      // with empty strings for name and value. The fields are not cleared afterwards.
      if (     tfCategory.getText().trim().equals("")
           &&  tfKeyName.getText().trim().equals("")
           &&  tfKeyValue.getText().trim().equals("")
         )
      {
        JOptionPane.showMessageDialog(bc.getMainFrame(), "请您输入数据!", "警告",
                                    JOptionPane.WARNING_MESSAGE);
        return;
      }

      Vector CategoryItem = new Vector(3);
      CategoryItem.add(tfCategory.getText());
      CategoryItem.add(tfKeyName.getText());
      CategoryItem.add(tfKeyValue.getText());
      CategoryList.add(CategoryItem);

      refreshTable();
    }

    if ( source == btnDel )
    {
      // Without a row sorter the selected view row equals the CategoryList index; getSelectedRow
      // gives -1 when nothing is selected.
      int selectedIndex = CategoryListTable.getSelectedRow();

      if (selectedIndex<0)
      {
        JOptionPane.showMessageDialog(bc.getMainFrame(), "请您选择!", "警告",
                                    JOptionPane.WARNING_MESSAGE);
        return;
      }

      CategoryList.removeElementAt(selectedIndex);
      refreshTable();
    }

    if (source == btnSelectTModel)
    {
      GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
      GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
      gstd.show();
      // The key is read from gstr after show() returns. It is copied only when the dialog left at
      // least one key and name pair in it.
      if ( gstr.GetVectorTmodelKeyAndName().size() > 0 )
      {
        tfCategory.setText(gstr.getTmodelKey());
      }
    }
  }

  public void refreshTable()
  {
    // A new table and scroll pane replace the old ones. The old scroll pane must be removed first,
    // or both would sit at the same bounds in the null-layout panel.
    CategoryListTable = new JTable(CategoryList, columnNames);
    CategoryListTable.setAutoscrolls(true);
    CategoryListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    CategoryPanel.remove(scrollPane);
    scrollPane = new JScrollPane(CategoryListTable);

    CategoryPanel.add(scrollPane);
    scrollPane.setBounds(50,150,310,110);
  }

  private void saveCategories()
  {
    krvector = new Vector();
    // The String casts hold because every row comes from getText or the KeyedReference getters. An
    // empty list gives an empty bag, which clears all categories on the entity.
    for ( int i = 0 ; i< CategoryList.size() ; i ++ )
    {
      KeyedReference kr = new KeyedReference();
      kr.setTModelKey(((String)((Vector)CategoryList.elementAt(i)).elementAt(0)));
      kr.setKeyName(((String)((Vector)CategoryList.elementAt(i)).elementAt(1)));
      kr.setKeyValue(((String)((Vector)CategoryList.elementAt(i)).elementAt(2)));
      krvector.addElement(kr);
    }
    CategoryBag cb = new CategoryBag();
    cb.setKeyedReferenceVector(krvector);
    // When the context has no entity, the bag is built but dropped.
    if ( bc.getBusinessEntity() != null )
    {
        bc.getBusinessEntity().setCategoryBag(cb);
    }

  }

}
