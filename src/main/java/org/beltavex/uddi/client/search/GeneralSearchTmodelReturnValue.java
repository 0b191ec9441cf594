/*
 * Holds the tModel key-and-name pair chosen in the tModel dialog; it starts with an empty vector,
 * so both getters return an empty string until SetVectorTmodelKeyAndName supplies a row.
 */
package org.beltavex.uddi.client.search;

import java.util.Vector;

public class GeneralSearchTmodelReturnValue
{
	private Vector vecTmodelKeyAndName;
	public GeneralSearchTmodelReturnValue() 
	{
		vecTmodelKeyAndName = new Vector();
	}
	public Vector GetVectorTmodelKeyAndName()
	{
		return vecTmodelKeyAndName;
	}
	public void SetVectorTmodelKeyAndName( Vector vecTmodelKeyAndName ) 
	{
		this.vecTmodelKeyAndName = vecTmodelKeyAndName;
	}
	public String getTmodelKey() 
	{
		if( vecTmodelKeyAndName.size() > 0 )
			return (String)vecTmodelKeyAndName.elementAt( 0 );
		return "";
	}
	public String getTmodelName() 
	{
		if( vecTmodelKeyAndName.size() > 0 )
			return (String)vecTmodelKeyAndName.elementAt( 1 );
		return "";
	}
}
