/*
 * Shows a Swing form for a combined UDDI tModel search by name, one identifier key pair, one
 * category key pair and a row limit, and loads the matches into a tree node that the caller
 * shares. The constructor keeps the caller's split pane, tree, parent node and two vectors as
 * references, so every search clears and refills objects the caller also reads. The search button
 * checks the row limit and both key pairs, builds the bags and calls SearchTmodel. SearchTmodel
 * queries the inquiry URL from GlobalProperty through UDDIProxy.find_tModel and then refreshes the
 * tree. The simple-search button swaps the right pane to a SearchTmodelCondition built on the same
 * shared objects.
 */
package org.beltavex.uddi.client.search;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelList;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;

/**
 * The form is used through getSearchConditionPanel; a Swing component has only one parent, so
 * placing ConditionPanel in another container takes it out of this frame's content pane.
 */
public class ComplexSearchTmodelCondition extends JFrame
{
	private JPanel ConditionPanel = new JPanel();
	private JLabel lblKeyword = new JLabel();
	private JTextField tfKeyword = new JTextField();
	/**
	 * Kept in step with the children of node: index i holds the TModelInfo for child i; the field
	 * starts empty and the constructor replaces it with the caller's vector.
	 */
	private Vector vecNodeContent = new Vector();
	/**
	 * Parallel to vecNodeContent; each search adds one null per result at the same index, so both
	 * vectors always have the same length as node's child list.
	 */
	private Vector vecTModelDetail = new Vector();
	private JTree ControlTree;
	private DefaultMutableTreeNode node;
	private JSplitPane ControlArea;

	private JTextField tfIdentifierKeyName = new JTextField();
	private JLabel lblCaption = new JLabel();
	private JLabel lblTooltip = new JLabel();
	private JPanel jPanelIdentifier = new JPanel();
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	private JLabel lblIdentifierKeyName = new JLabel();
	private JLabel lblIdentifierKeyValue = new JLabel();
	private JTextField tfIdentifierKeyValue = new JTextField();
	private JPanel jPanelCategory = new JPanel();
	private JTextField tfCategoryKeyName = new JTextField();
	private JTextField tfCategoryKeyValue = new JTextField();
	private JLabel lblCategoryKeyName = new JLabel();
	private JLabel lblCategoryKeyValue = new JLabel();
	private JTextField tfRowNum = new JTextField();
	private JLabel lblRowNum = new JLabel();
	private JLabel lblRowTooltip = new JLabel();
	private JButton btnComplexSearch = new JButton();
	private TitledBorder titledBorder3;
	private TitledBorder titledBorder4;
	private JButton btnSimpleSearch = new JButton();

	/**
	 * The arguments are stored as they are, not copied, because SearchTmodel and the simple-search
	 * switch must change the caller's tree and vectors in place.
	 */
	public ComplexSearchTmodelCondition(JSplitPane ControlArea, DefaultMutableTreeNode node, Vector vecTModelNode, Vector vecTModelDetail, JTree ControlTree)
	{
		this.ControlArea = ControlArea;
		this.ControlTree = ControlTree;

		this.vecNodeContent = vecTModelNode;
		this.node = node;
		this.vecTModelDetail = vecTModelDetail;

		//GUI
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// A failure in jbInit is only printed, so the frame can still be built with a partly
			// filled panel.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Identifier");
		titledBorder2 = new TitledBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white), "Identifier");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Category");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Category");

		// Both the content pane and ConditionPanel use absolute positioning, so every component
		// depends on its setBounds call, and moving one field means adjusting the others'
		// rectangles by hand.
		this.getContentPane().setLayout(null);
		ConditionPanel.setLayout(null);

		lblKeyword.setText("tModel Name");
		ConditionPanel.setBounds(new Rectangle(0, 10, 468, 357));
		lblKeyword.setBounds(new Rectangle(13, 76, 86, 25));
		tfKeyword.setBounds(new Rectangle(102, 77, 335, 25));
		tfIdentifierKeyName.setBounds(new Rectangle(91, 15, 327, 25));
		lblCaption.setBounds(new Rectangle(138, 3, 141, 25));
		lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
		lblCaption.setText("\u590D\u5408\u67E5\u8BE2tModel");
		lblTooltip.setBounds(new Rectangle(15, 39, 353, 25));
		lblTooltip.setText("\u63d0\u793a\uff1a\u53ef\u4ee5\u6839\u636e\u5355\u4e2a\u6761\u4ef6\u8fdb\u884c\u67e5\u8be2\uff0c\u4e5f\u53ef\u6839\u636e\u6761\u4ef6\u7684\u7ec4\u5408\u8fdb\u884c\u67e5\u8be2");
		jPanelIdentifier.setBorder(titledBorder1);
		jPanelIdentifier.setBounds(new Rectangle(11, 107, 429, 83));
		jPanelIdentifier.setLayout(null);
		lblIdentifierKeyName.setText("KeyName");
		lblIdentifierKeyName.setBounds(new Rectangle(14, 22, 59, 18));
		lblIdentifierKeyValue.setBounds(new Rectangle(13, 44, 59, 18));
		lblIdentifierKeyValue.setText("KeyValue");
		tfIdentifierKeyValue.setBounds(new Rectangle(92, 44, 327, 25));
		jPanelCategory.setLayout(null);
		jPanelCategory.setBounds(new Rectangle(12, 191, 429, 80));
		jPanelCategory.setBorder(titledBorder4);
		tfCategoryKeyName.setBounds(new Rectangle(91, 15, 327, 25));
		tfCategoryKeyValue.setBounds(new Rectangle(92, 44, 327, 25));
		lblCategoryKeyName.setText("KeyName");
		lblCategoryKeyName.setBounds(new Rectangle(14, 22, 59, 18));
		lblCategoryKeyValue.setBounds(new Rectangle(13, 44, 59, 18));
		lblCategoryKeyValue.setText("KeyValue");
		tfRowNum.setBounds(new Rectangle(134, 285, 48, 25));
		// Starts the row limit at 0; validRowNum accepts 0 and it reaches find_tModel unchanged as
		// the maxRows argument.
		tfRowNum.setText("0");
		lblRowNum.setText("Max Returned Row");
		lblRowNum.setBounds(new Rectangle(16, 289, 112, 25));
		lblRowTooltip.setFont(new Font("Dialog", Font.ITALIC, 12));
		lblRowTooltip.setText("\u7f3a\u7701\u503c\u4e3a0\uff0c\u4ee3\u8868\u8fd4\u56de\u6240\u6709\u7684\u8bb0\u5f55");
		lblRowTooltip.setBounds(new Rectangle(205, 288, 201, 27));
		btnComplexSearch.setText("\u67e5\u8be2");
		btnComplexSearch.addActionListener(new java.awt.event.ActionListener()
  {
	public void actionPerformed(ActionEvent e)
	{
		btnComplexSearch_actionPerformed(e);
	}
  });
		btnComplexSearch.setBounds(new Rectangle(77, 319, 70, 25));
		btnComplexSearch.setToolTipText("");
		btnSimpleSearch.setToolTipText("");
		btnSimpleSearch.setBounds(new Rectangle(226, 319, 86, 25));
		btnSimpleSearch.addActionListener(new java.awt.event.ActionListener()
  {
	public void actionPerformed(ActionEvent e)
	{
		btnSimpleSearch_actionPerformed(e);
	}
  });
		btnSimpleSearch.setText("\u7b80\u5355\u67e5\u8be2");
		jPanelIdentifier.add(lblIdentifierKeyName, null);
		jPanelIdentifier.add(lblIdentifierKeyValue, null);
		jPanelIdentifier.add(tfIdentifierKeyName, null);
		jPanelIdentifier.add(tfIdentifierKeyValue, null);
		ConditionPanel.add(btnComplexSearch, null);
		ConditionPanel.add(btnSimpleSearch, null);
		ConditionPanel.add(lblRowNum, null);
		ConditionPanel.add(lblRowTooltip, null);
		ConditionPanel.add(tfRowNum, null);
		ConditionPanel.add(jPanelCategory, null);
		jPanelCategory.add(lblCategoryKeyName, null);
		jPanelCategory.add(lblCategoryKeyValue, null);
		jPanelCategory.add(tfCategoryKeyName, null);
		jPanelCategory.add(tfCategoryKeyValue, null);
		this.getContentPane().add(ConditionPanel, null);
		ConditionPanel.add(lblCaption, null);
		ConditionPanel.add(tfKeyword, null);
		ConditionPanel.add(lblKeyword, null);
		ConditionPanel.add(lblTooltip, null);
		ConditionPanel.add(jPanelIdentifier, null);
	}

	/**
	 * Precondition: an inquiry URL must be set in GlobalProperty. If it is not, the method alerts
	 * and returns before it touches the tree or the vectors.
	 */
	private void SearchTmodel(String strtModelName, IdentifierBag identifierBag, CategoryBag categoryBag, int intRowNum)
	{


		if (!GlobalProperty.isInquiryURLNotNull())
		{
			CommonFunc.alert("\u76ee\u524d\u6ca1\u6709\u6307\u5b9a\u670d\u52a1\u5668\u7684\u4f4d\u7f6e\uff0c\u8bf7\u9996\u5148\u6307\u5b9a\u670d\u52a1\u5668\uff01");
			return;
		}
		String strInquiryURL = GlobalProperty.getInquiryURL();

		//to remove Child  and content
		node.removeAllChildren();
		// Cleared before the network call, so an empty result or an exception leaves the node with
		// no children and both vectors empty, which keeps them aligned.
		vecNodeContent.removeAllElements();
		vecTModelDetail.removeAllElements();

		//find_tModel
		UDDIProxy proxy = new UDDIProxy();
		try
		{
			proxy.setInquiryURL(strInquiryURL);
			// The proxy gets the inquiry URL for publishing as well; this method only calls
			// find_tModel.
			proxy.setPublishURL(strInquiryURL);

			// The argument order is name, categoryBag, identifierBag, no find qualifiers, then
			// maxRows. The bags are always passed, even when they hold no keyed reference.
			TModelList tModelList = proxy.find_tModel(strtModelName, categoryBag, identifierBag ,null,intRowNum);

			Vector tModelInfoVector = tModelList.getTModelInfos().getTModelInfoVector();

			if (tModelInfoVector.size() < 1)
			{
				CommonFunc.alert("\u67e5\u8be2\u7ed3\u679c\u4e3a\u7a7a");
				// updateUI is still needed here because the node's children were already removed
				// above.
				ControlTree.updateUI();
				return;
			}

			DefaultMutableTreeNode tModelChildNode = null;

			// For each result, one tree child, one TModelInfo and one null placeholder are added
			// in the same iteration; three results give three children and vectors of length
			// three.
			for (int i = 0; i < tModelInfoVector.size(); i++)
			{
				TModelInfo tModelInfo = (TModelInfo) tModelInfoVector.elementAt(i);
				tModelChildNode = new DefaultMutableTreeNode(tModelInfo.getNameString());
				vecNodeContent.addElement(tModelInfo);
				vecTModelDetail.addElement(null);
				node.add(tModelChildNode);
			}
			String strMsg = "<html><body>\u76ee\u524d\u67e5\u51fa " + tModelInfoVector.size() + " \u6761\u7b26\u5408\u6761\u4ef6\u7684\u8bb0\u5f55</body></html>";
			DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
			// The right pane shows a count summary built from the number of results.
			ControlArea.setRightComponent(dcif.getCommonInfoPanel());
			ControlTree.updateUI();
		}
		catch (Exception ex)
		{
			// Any failure in the proxy call or in reading the response goes to the user as the
			// exception's toString, and the tree is redrawn in its cleared state.
			CommonFunc.alert(ex.toString());
			ControlTree.updateUI();
		}
	}

	public JPanel getSearchConditionPanel()
	{
		return ConditionPanel;
	}
	/**
	 * Checks run in a fixed order: row limit, then the identifier pair, then the category pair.
	 * Only after all of them pass are the bags built and the all-empty case handled.
	 */
	void btnComplexSearch_actionPerformed(ActionEvent e)
	{
		String strtModelName = tfKeyword.getText().trim();
		String strIdentifierKeyName = tfIdentifierKeyName.getText().trim();
		String strIdentifierKeyValue = tfIdentifierKeyValue.getText().trim();
		String strCategoryKeyName = tfCategoryKeyName.getText().trim();
		String strCategoryKeyValue = tfCategoryKeyValue.getText().trim();
		String strRowNum = tfRowNum.getText().trim();

		//validate the max row num
		int intRowNum = validRowNum(strRowNum);
		//error
		if(intRowNum == -1)
			return;
		
		//validate the identifier setting
		if( !( (!strIdentifierKeyName.equals("") && !strIdentifierKeyValue.equals("")) || ( strIdentifierKeyName.equals("") && strIdentifierKeyValue.equals("") ) ) )
		{
			// Reached when exactly one field of the identifier pair is filled, for example KeyName
			// "a" with a blank KeyValue. Focus moves to the identifier KeyName field.
			CommonFunc.alert("KeyName \u548cKey Value\u7684\u503c\u5fc5\u987b\u540c\u65f6\u4e3a\u7a7a\u6216\u8005\u4e3a\u975e\u7a7a!");
			tfIdentifierKeyName.grabFocus();
			return;
		}
		//validate the category setting
		if( !( (!strCategoryKeyName.equals("") && !strCategoryKeyValue.equals("")) || ( strCategoryKeyName.equals("") && strCategoryKeyValue.equals("") ) ) )
		{
			// The same pair rule applied to the category fields.
			CommonFunc.alert("KeyName \u548cKey Value\u7684\u503c\u5fc5\u987b\u540c\u65f6\u4e3a\u7a7a\u6216\u8005\u4e3a\u975e\u7a7a!");
			tfCategoryKeyName.grabFocus();
			return;
		}

		//IdentifierBag
		IdentifierBag identifierBag = new IdentifierBag();
		// After the checks above the pair is either fully filled or fully blank, so a blank pair
		// leaves the bag with no keyed reference.
		if( !(strIdentifierKeyName.equals("") && strIdentifierKeyValue.equals("")) )
		{
			Vector krIdentifierBagvector = new Vector();
			KeyedReference krIdentifierBag = new KeyedReference();
			krIdentifierBag.setKeyName(strIdentifierKeyName) ;
			krIdentifierBag.setKeyValue(strIdentifierKeyValue);

			krIdentifierBagvector.addElement(krIdentifierBag);
			identifierBag.setKeyedReferenceVector(krIdentifierBagvector);
		}
		//CategoryBag
		CategoryBag categoryBag = new CategoryBag();
		if( !(strCategoryKeyName.equals("") && strCategoryKeyValue.equals("")) )
		{
			Vector krCategoryvector = new Vector();
			KeyedReference krCategory = new KeyedReference();
			krCategory.setKeyName(strCategoryKeyName) ;
			krCategory.setKeyValue(strCategoryKeyValue);

			krCategoryvector.addElement(krCategory);
			categoryBag.setKeyedReferenceVector(krCategoryvector);
		}

		if(strtModelName.equals("") && strCategoryKeyName.equals("") && strCategoryKeyValue.equals("")
				&& strIdentifierKeyName.equals("") && strIdentifierKeyValue.equals("") )
		{
			// Reached only when the name and all four key fields are blank; the row limit is not
			// considered. Option type 2 is OK_CANCEL_OPTION, so Cancel or closing the dialog
			// returns without a search.
			String strMessage = "\u5f53\u524d\u8f93\u5165\u6761\u4ef6\u4e3a\u7a7a\uff0c\u786E\u5B9A\u8981\u67E5\u51FA\u6240\u6709\u7684tModel\u5417";
			if(JOptionPane.showConfirmDialog(null, strMessage, "\u63D0\u793A", 2) != JOptionPane.OK_OPTION)
				return;
			else
				strtModelName = "%";
		}
		// intRowNum is at least 0 here, because the -1 error result returned earlier.
		SearchTmodel(strtModelName, identifierBag, categoryBag, intRowNum);
	}

	/**
	 * Returns 0 for blank input, the parsed value when it is 0 or more, and -1 after an alert and
	 * refocusing the field otherwise. For example, "5" gives 5, "-3" gives -1, and "abc" or
	 * "99999999999" throw NumberFormatException and give -1. Negative input is rejected, so -1
	 * cannot clash with a valid limit.
	 */
	private int validRowNum(String strRowNum)
	{
		int intRowNum = -1;

		try
		{
			if(strRowNum.equals(""))
			{
				intRowNum = 0;
				return intRowNum;
			}

			intRowNum = Integer.parseInt(strRowNum);

			if(intRowNum < 0)
			{
				CommonFunc.alert("\u8f93\u5165\u7684\u8fd4\u56de\u884c\u6570\u5e94\u8be5\u8f93\u5165\u4e3a\u6b63\u6574\u6570");
				tfRowNum.selectAll();
				tfRowNum.grabFocus();
				// Every negative entry, such as -7, is turned into the single -1 error value the
				// caller checks for.
				intRowNum = -1;
			}

			return intRowNum;
		}
		catch(Exception ex)
		{
			// intRowNum is still -1 here because parseInt threw before assigning, so the return
			// below reports the error.
			CommonFunc.alert("\u8f93\u5165\u7684\u8fd4\u56de\u884c\u6570\u8f93\u5165\u6709\u8bef\uff0c\u5e94\u8be5\u8f93\u5165\u4e3a\u6574\u6570");
			tfRowNum.selectAll();
			tfRowNum.grabFocus();
		}
		return intRowNum;
	}

	/**
	 * Passes the same node, vectors, tree and split pane on, so the simple form works on the same
	 * shared state; this form's panel is replaced in the right pane.
	 */
	void btnSimpleSearch_actionPerformed(ActionEvent e)
	{
		SearchTmodelCondition cstc = new SearchTmodelCondition(ControlArea, node, vecNodeContent, vecTModelDetail, ControlTree);
		ControlArea.setRightComponent(cstc.getSearchConditionPanel());
	}
}
