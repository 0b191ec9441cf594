/*
 * Collects an account name and password in a fixed-layout modal dialog and logs the user in
 * against the registry server. Pressing the confirm button checks the input locally, sends a
 * save_login SOAP request to the configured inquiry URL and treats an empty reply as success. On
 * success it fetches a UDDI auth token through UDDIProxy and stores the user, password and token
 * with UserManage. It then swaps a success panel into the caller's split pane and hides itself.
 * Any other reply text, or any exception message, is shown through CommonFunc.alert and the dialog
 * stays open.
 */
package org.beltavex.uddi.client.user;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.xml.messaging.URLEndpoint;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ToolSet;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.AuthToken;

public class LoginDialog extends JDialog {
	
	private JPanel MainPanel = new JPanel();
	public JTextField txtUser = new JTextField();
	private JLabel jLabel2 = new JLabel();
	private JPasswordField txtPwd1 = new JPasswordField();
	private JLabel jLabel1 = new JLabel();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	/**
	 * Split pane supplied by the caller; only a successful login touches it, replacing its right
	 * component.
	 */
	private JSplitPane ControlArea;
	private JLabel jLabel3 = new JLabel();
	
	public LoginDialog(JSplitPane ControlArea) {
		this.ControlArea = ControlArea;
		this.setSize(280, 180);
		this.setTitle("用户登录");
		this.setResizable(false);
		// Modal, so the caller's setVisible(true) blocks until this dialog is hidden or closed.
		this.setModal(true);
		ToolSet.SetCenter(this);		
	    try  {
		     jbInit();
		}
	    catch(Exception e) {
		     // A layout failure is only printed, so the dialog can still be shown with some
		     // components missing.
		     e.printStackTrace();
		}		
	}
	
	private void jbInit() throws Exception   {
		// With a null layout every component's position and size come solely from its setBounds
		// call below.
		this.getContentPane().setLayout(null);
		
		MainPanel.setBounds(new Rectangle(0, 2, 300, 187));
		MainPanel.setLayout(null);
		txtUser.setBounds(new Rectangle(106, 54, 179, 24));		
		
		jLabel2.setText("密码");
		jLabel2.setBounds(new Rectangle(37, 87, 43, 24));
		
		txtPwd1.setBounds(new Rectangle(107, 83, 179, 24));		
		jLabel1.setText("帐号");
		jLabel1.setBounds(new Rectangle(36, 56, 68, 24));
		
		btnOK.setBounds(new Rectangle(68, 139, 70, 28));
		btnOK.setText("确定");
		btnOK.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		       btnOK_actionPerformed(e);
		    }
		});
		
		btnCancel.setText("清空");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		       btnCancel_actionPerformed(e);
		    }
		});
		
		btnCancel.setBounds(new Rectangle(182, 140, 70, 28));
		// The listener above ignores the action command and always clears both fields.
		btnCancel.setActionCommand("取消");		
		
		jLabel3.setFont(new Font("Dialog", Font.PLAIN, 16));
		jLabel3.setText("用户登录");
		jLabel3.setBounds(new Rectangle(109, 15, 79, 29));
		
		MainPanel.add(jLabel1, null);
		MainPanel.add(jLabel2, null);
		MainPanel.add(txtUser, null);
		MainPanel.add(txtPwd1, null);
		MainPanel.add(btnOK, null);
		MainPanel.add(btnCancel, null);
		MainPanel.add(jLabel3, null);		
		this.getContentPane().add(MainPanel, null);
	}
	
	
	/**
	 * Checks run in order (empty name, then password length), and each failure focuses the
	 * offending field and returns before any network call is made.
	 */
	void btnOK_actionPerformed(ActionEvent e) {
		if (txtUser.getText().trim().equals("")) {
			CommonFunc.alert("用户名不能为空！");
			txtUser.grabFocus();
			return;
		}
		String strUser = txtUser.getText().trim();
		// The password is trimmed before validation and sending, so "  abc12 " becomes "abc12",
		// whose length of 5 fails the length-6 check.
		String strPwd = new String(txtPwd1.getPassword()).trim();
		if (!validPassword(strPwd)) {
			txtPwd1.grabFocus();
			return;
		}
		
		// 服务器验证过程......

		try {
			// Create the connection.
			SOAPConnectionFactory scFactory = SOAPConnectionFactory.newInstance();
			SOAPConnection con = scFactory.createConnection();
			
			// Create a message from the message factory.
			MessageFactory factory = MessageFactory.newInstance();
			SOAPMessage message = factory.createMessage();
			
			SOAPPart soapPart = message.getSOAPPart();
			SOAPEnvelope envelope = soapPart.getEnvelope();
			SOAPHeader header = envelope.getHeader();
			SOAPBody body = envelope.getBody();
			// The request is sent without a SOAP header element; only the body is populated.
			header.detachNode();
			
			// user login call: "save_login ( user-name, user-password)"
			Name bodyName = envelope.createName("save_login");
			// The body is save_login > userInfo > name and pass, with the password carried as
			// plain text content.
			SOAPBodyElement eleSaveRegister = body.addBodyElement(bodyName);			
			Name userInfo = envelope.createName("userInfo");
			SOAPElement eleUserInfo = eleSaveRegister.addChildElement(userInfo);
			
			Name userName= envelope.createName("name");
			SOAPElement eleName = eleUserInfo.addChildElement(userName);					
			eleName.addTextNode(strUser);
			
			Name userPass= envelope.createName("pass");
			SOAPElement elePass = eleUserInfo.addChildElement(userPass);					
			elePass.addTextNode(strPwd);

			// Create an endpoint for where to send the message.
			URLEndpoint endpoint = new URLEndpoint(GlobalProperty.getInquiryURL());
			
			// Make the call across the wire and get the response.
			SOAPMessage response = con.call(message, endpoint);
			con.close();
			
			SOAPPart sp = response.getSOAPPart();
			SOAPEnvelope se = sp.getEnvelope();
			SOAPBody sb = se.getBody();
			
			// Get the result
			Iterator it = sb.getChildElements();
			// Only the first body child is read; an empty response body makes next() throw, which
			// the catch below reports.
			SOAPBodyElement bodyElement = (SOAPBodyElement)it.next();
			String strReturn = bodyElement.getValue();
			System.out.print("The Result is ");
			System.out.println(strReturn);
			
			// An empty or whitespace-only reply means the server accepted the login; any other
			// text is treated as an error message.
			if (strReturn.trim().equals("")) {
				// A second round trip, this time through UDDI, and it must succeed before anything
				// is stored.
				AuthToken at = getToken(strUser, strPwd);
				if(at == null){
			 		// getToken may already have shown its own alert, so the user can see two
			 		// messages here.
			 		CommonFunc.alert("at=null，登录失败，请和操作站点联系！");
				    return;
				}
				UserManage.setInfo(strUser, strPwd, at);
		
				String strMsg = "<html><body>恭喜，登录成功！<br>你可以继续你快乐的UDDI快乐之旅了</body></html>";
				DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
				ControlArea.setRightComponent(dcif.getCommonInfoPanel());		
				// Hiding rather than disposing ends the caller's modal wait.
				this.setVisible(false);
			}
			else {
				CommonFunc.alert(strReturn);
			} 
		} 
		catch (Exception exception) {
			// This catches failures in the factories, the call and the reply parsing; getMessage()
			// may be null for some exceptions.
			CommonFunc.alert(exception.getMessage());
		}
	}
	
	
	/**
	 * Returns null, after alerting, when no inquiry URL is configured or when the proxy call
	 * throws; otherwise it returns whatever get_authToken returns.
	 */
	private AuthToken getToken(String username, String password){
		String strInquiryURL = "";
		if(GlobalProperty.isInquiryURLNotNull()){
		 	strInquiryURL = GlobalProperty.getInquiryURL();
		 	UDDIProxy proxy = new UDDIProxy();
			AuthToken authToken = null;
			try{
			 	proxy.setInquiryURL(strInquiryURL);
			 	// The publish URL is set to the inquiry URL as well, so the token request goes to
			 	// that same endpoint.
			 	proxy.setPublishURL(strInquiryURL);
        	 	authToken = proxy.get_authToken(username, password);
	        	return authToken;
			}
			catch(Exception e){
			 	CommonFunc.alert(e.getMessage());
			 	return null;
			}
		}else{
	      CommonFunc.alert("没有指定注册中心，请先指定注册中心！");
        }		
		return null;
	}

	/**
	 * Accepts any string of 6 or more characters: "abcdef" passes and "abcde" alerts and fails.
	 */
	private boolean validPassword(String password) {
		boolean blnResult = true;
		//规定密码必须字长度大于等于6
		if (password.length() < 6) {
			CommonFunc.alert("密码长度应该>=6");
			blnResult = false;
			return blnResult;
		}
		return blnResult;
	}
	
	public JPanel getMainPanel() {
		return MainPanel;
	}

	/**
	 * Clears both inputs but leaves the dialog open and does not touch UserManage.
	 */
	void btnCancel_actionPerformed(ActionEvent e) {
		txtUser.setText("");
		txtPwd1.setText("");
	}	
}
