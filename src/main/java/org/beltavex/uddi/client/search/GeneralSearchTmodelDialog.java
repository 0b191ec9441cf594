/*
 * Shows a modal dialog that searches a UDDI registry for tModels by name and hands the chosen key
 * and name back through a caller-supplied GeneralSearchTmodelReturnValue. A search trims the text
 * field and turns a blank entry into %. It then checks that an inquiry URL is configured, calls
 * find_tModel, and fills vecSearchResult with one key-and-name Vector per result.
 * refreshResultTable then builds a new JTable over that shared vector and puts it in the scroll
 * pane. OK stores the selected row vector in the return object and disposes the dialog, while
 * Cancel and closing the window only dispose it and leave the return object untouched.
 */
package org.beltavex.uddi.client.search;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ToolSet;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelList;

public class GeneralSearchTmodelDialog extends JDialog
{
	private JPanel MainPanel = new JPanel();
	private JPanel SearchPanel = new JPanel();
	private JPanel SearchResultPanel = new JPanel();
	private JLabel lblSearchCondition = new JLabel();
	private JTextField txtSearchCondition = new JTextField();
	private JButton btnSearch = new JButton();
	private JScrollPane ScrollPaneResult = new JScrollPane();
	private JTable tableResult = new JTable();
	/**
	 * The header strings also serve as the column identifiers that getColumn looks up, so their
	 * leading spaces must stay identical in both places.
	 */
	private Vector	vecSearchResultColumnNames = new Vector( 2 );
	/**
	 * Holds one two-element Vector per row, tModel key then name; the table displays it and
	 * btnOK_actionPerformed indexes it by the selected row.
	 */
	private Vector	vecSearchResult = new Vector();
	private JButton btnCancel = new JButton();
	private JButton btnOK = new JButton();
	/**
	 * Owned by the caller and written only when OK succeeds with a row selected.
	 */
	private GeneralSearchTmodelReturnValue gstr;

	public GeneralSearchTmodelDialog( GeneralSearchTmodelReturnValue gstr ) 
	{
		this.gstr = gstr;
		setSize( 400, 270 );
		setTitle( "\u9009\u62e9tModel" );
		setResizable( false );
		setModal( true );
		ToolSet.SetCenter( this );
		try 
		{
			jbInit();
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}

	}
	private void jbInit() throws Exception 
	{
		getContentPane().setLayout( null );
		MainPanel.setBounds( new Rectangle( 0, 2, 377, 249 ) );
		MainPanel.setLayout( null );
		lblSearchCondition.setText("tModel Name");
		lblSearchCondition.setBounds(new Rectangle(8, 11, 78, 20));
		txtSearchCondition.setBounds(new Rectangle(94, 9, 180, 26));
		btnSearch.setBounds(new Rectangle(293, 9, 65, 27));
		btnSearch.setText("\u68c0\u7d22");
		btnSearch.addActionListener( new GeneralSearchTmodelDialog_btnSearch_actionAdapter( this ) );
		SearchPanel.setBounds(new Rectangle(6, 6, 369, 41));
		SearchPanel.setLayout( null );
		btnCancel.setBounds(new Rectangle(298, 155, 59, 24));
		btnCancel.setText("\u53d6\u6d88");
		btnCancel.addActionListener( new GeneralSearchTmodelDialog_btnCancel_actionAdapter( this ) );
		btnOK.setBounds(new Rectangle(230, 156, 60, 24));
		btnOK.setText("\u786e\u5b9a");
		btnOK.addActionListener( new GeneralSearchTmodelDialog_btnOK_actionAdapter( this ) );
		SearchPanel.add(txtSearchCondition, null);
		SearchPanel.add( lblSearchCondition, null );
		SearchPanel.add( btnSearch, null );
		SearchResultPanel.setBounds( new Rectangle( 5, 64, 365, 184 ) );
		SearchResultPanel.setLayout( null );
		ScrollPaneResult.setBounds( new Rectangle( 6, 0, 351, 136 ) );
		SearchResultPanel.add( ScrollPaneResult, null );
		SearchResultPanel.add( btnCancel, null );
		SearchResultPanel.add( btnOK, null );
		ScrollPaneResult.getViewport().add( tableResult, null );
		vecSearchResultColumnNames.add( " tModel Key" );
		vecSearchResultColumnNames.add( "             Name" );
		// Builds the table over the shared row and column vectors; the same setup is repeated in
		// refreshResultTable after every search.
		tableResult = new JTable( vecSearchResult, vecSearchResultColumnNames );
		// Column objects are found by header identifier, so these lookups depend on the exact
		// strings added above.
		TableColumn firstColumn = tableResult.getColumn( vecSearchResultColumnNames.elementAt( 0 ) );
		TableColumn secondColumn = tableResult.getColumn( vecSearchResultColumnNames.elementAt( 1 ) );
		firstColumn.setMinWidth( 100 );
		secondColumn.setMinWidth( 245 );
		tableResult.sizeColumnsToFit( javax.swing.JTable.AUTO_RESIZE_OFF );
		tableResult.setAutoscrolls( true );
		tableResult.setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION );
		tableResult.setBounds(new Rectangle(14, 116, 443, 110));
		ScrollPaneResult.getViewport().add(tableResult, null);
		MainPanel.add(SearchPanel, null);
		MainPanel.add(SearchResultPanel, null);
		getContentPane().add( MainPanel, null );
	}
	/**
	 * Only WINDOW_CLOSING is handled here, and it disposes without writing to gstr, so closing the
	 * window counts as cancelling.
	 */
	protected void processWindowEvent( WindowEvent e ) 
	{
		if( e.getID() == WindowEvent.WINDOW_CLOSING ) 
		{
			dispose();
		}
	}
	void btnSearch_actionPerformed( ActionEvent e ) 
	{
		String strSearchCondition = txtSearchCondition.getText().trim();
		// A field holding only spaces trims to "" and becomes %, which asks for every tModel.
		if( strSearchCondition.equals( "" ) ) 
		{
			strSearchCondition = "%";
		}
		SearchTmodel( strSearchCondition );
	}
	private void SearchTmodel( String strCondition ) 
	{
		// Without a configured inquiry URL there is nothing to query, so the user is alerted and
		// the table is left as it was.
		if( !GlobalProperty.isInquiryURLNotNull() )
		{
			CommonFunc.alert("\u76ee\u524d\u6ca1\u6709\u6307\u5b9a\u670d\u52a1\u5668\u7684\u4f4d\u7f6e\uff0c\u8bf7\u9996\u5148\u6307\u5b9a\u670d\u52a1\u5668\uff01");
			return;
		}
		String strInquiryURL = GlobalProperty.getInquiryURL();
		searchByName( strCondition, strInquiryURL );
	}
	void searchByName( String tModelName, String inquiryURL ) 
	{
		// The rows are cleared first, so an empty or failed search never leaves earlier results in
		// the vector.
		vecSearchResult.removeAllElements();
		UDDIProxy proxy = new UDDIProxy();
		try
		{
			proxy.setInquiryURL( inquiryURL );
			proxy.setPublishURL( inquiryURL );
			// \u76ee\u524d\u6ca1\u6709\u8003\u8651\u6309\u5206\u7c7b\u67e5\u8be2
			TModelList tModelList = proxy.find_tModel( tModelName, null, null, null, 0 );
			Vector tModelInfoVector = tModelList.getTModelInfos().getTModelInfoVector();
			// An empty result still refreshes, so the table is rebuilt over the now-empty vector
			// and shows no rows.
			if( tModelInfoVector.size() < 1 ) 
			{
				CommonFunc.alert("\u67e5\u8be2\u7ed3\u679c\u4e3a\u7a7a");
				refreshResultTable();
				return;
			}
			for( int i = 0; i < tModelInfoVector.size(); i++ ) 
			{
				TModelInfo tModelInfo = (TModelInfo)tModelInfoVector.elementAt( i );
				Vector vecSearchResultElement = new Vector();
				// Key goes first and name second, matching the column headers and the 0 and 1
				// indices read by GeneralSearchTmodelReturnValue.
				vecSearchResultElement.addElement( tModelInfo.getTModelKey() );
				vecSearchResultElement.addElement( tModelInfo.getNameString() );
				vecSearchResult.addElement( vecSearchResultElement );
			}
			refreshResultTable();
		}
		catch( Exception ex )
		{
			// Errors are shown only as the exception text; the vector may already have been
			// cleared by then.
			CommonFunc.alert( ex.toString() );
		}
	}
	/**
	 * Replaces tableResult with a new JTable over the same vectors; the viewport holds a single
	 * view, so adding the new table swaps out the old one, and OK reads the selection from this
	 * newest table.
	 */
	private void refreshResultTable() 
	{
		tableResult = new JTable( vecSearchResult, vecSearchResultColumnNames );
		TableColumn firstColumn = tableResult.getColumn( vecSearchResultColumnNames.elementAt( 0 ) );
		TableColumn secondColumn = tableResult.getColumn( vecSearchResultColumnNames.elementAt( 1 ) );
		firstColumn.setMinWidth( 100 );
		secondColumn.setMinWidth( 245 );
		tableResult.sizeColumnsToFit( javax.swing.JTable.AUTO_RESIZE_OFF );
		tableResult.setAutoscrolls( true );
		tableResult.setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION );
		SearchResultPanel.add( ScrollPaneResult, null );
		ScrollPaneResult.getViewport().add( tableResult, null );
	}
	void btnCancel_actionPerformed( ActionEvent e ) 
	{
		dispose();
	}
	void btnOK_actionPerformed( ActionEvent e ) 
	{
		int selectedIndex = tableResult.getSelectedRow();
		// Checks for an empty table before checking the selection, so each case gets its own
		// message and the dialog stays open.
		if( tableResult.getRowCount() < 1 ) 
		{
			CommonFunc.alert("\u5f53\u524d\u6ca1\u6709\u53ef\u4f9b\u9009\u62e9\u7684tModel,\u8bf7\u91cd\u65b0\u9009\u62e9\u6216\u8005\u9009\u62e9\u53d6\u6d88\uff01");
			return;
		}
		if( selectedIndex < 0 )
		{
			CommonFunc.alert("\u5f53\u524d\u6ca1\u6709\u9009\u62e9tModel\uff0c\u8bf7\u9009\u62e9");
			return;
		}
		// Stores the row Vector object itself, so the holder's getters read the key at index 0 and
		// the name at index 1.
		gstr.SetVectorTmodelKeyAndName( (Vector)vecSearchResult.elementAt(selectedIndex) );
		dispose();
	}
}


class GeneralSearchTmodelDialog_btnSearch_actionAdapter implements java.awt.event.ActionListener 
{
	GeneralSearchTmodelDialog adaptee;
	GeneralSearchTmodelDialog_btnSearch_actionAdapter( GeneralSearchTmodelDialog adaptee ) 
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed( ActionEvent e ) 
	{
		adaptee.btnSearch_actionPerformed( e );
	}
}


class GeneralSearchTmodelDialog_btnCancel_actionAdapter implements java.awt.event.ActionListener 
{
	GeneralSearchTmodelDialog adaptee;
	GeneralSearchTmodelDialog_btnCancel_actionAdapter( GeneralSearchTmodelDialog adaptee ) 
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed( ActionEvent e ) 
	{
		adaptee.btnCancel_actionPerformed( e );
	}
}


class GeneralSearchTmodelDialog_btnOK_actionAdapter implements java.awt.event.ActionListener 
{
	GeneralSearchTmodelDialog adaptee;
	GeneralSearchTmodelDialog_btnOK_actionAdapter( GeneralSearchTmodelDialog adaptee ) 
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed( ActionEvent e ) 
	{
		adaptee.btnOK_actionPerformed( e );
	}
}
