/*
 * A modal dialog that changes the logged-in account's password. The OK handler first checks the
 * account name, then the length and match of the two new entries. It then sends a save_password
 * SOAP message with the name, old password and new password to the inquiry URL. An empty reply
 * means success: the dialog fetches a fresh auth token with the new password, stores it through
 * UserManage, shows a success page in the caller's split pane and hides itself. Any other reply
 * text is shown as an alert, and the dialog stays open.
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
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ToolSet;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.response.AuthToken;

/**
 * 修改密码：检查原密码后在注册中心改为新密码
 */
public class UpdatePassDialog extends JDialog {

	private JPanel MainPanel = new JPanel();
	public JTextField txtUser = new JTextField();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JPasswordField txtOldPwd = new JPasswordField();
	private JPasswordField txtPwd1 = new JPasswordField();
	private JPasswordField txtPwd2 = new JPasswordField();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	private JLabel lblCaption = new JLabel();
	/**
	 * The split pane whose right side receives the success page; it is supplied by whoever opens
	 * the dialog.
	 */
	private JSplitPane ControlArea;

	public UpdatePassDialog(JSplitPane ControlArea) {
		this.ControlArea = ControlArea;
		this.setSize(280, 210);
		this.setTitle("修改密码");
		this.setResizable(false);
		this.setModal(true);
		ToolSet.SetCenter(this);
		try {
			// A failure while building the components is only printed, so the dialog can still
			// appear with whatever was added before the failure.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// With a null layout, every component is placed only by the absolute bounds set below.
		this.getContentPane().setLayout(null);

		MainPanel.setBounds(new Rectangle(0, 2, 291, 206));
		MainPanel.setLayout(null);
		jLabel1.setText("帐号");
		jLabel1.setBounds(new Rectangle(27, 42, 68, 24));
		txtUser.setBounds(new Rectangle(97, 40, 179, 24));
		// The field is prefilled with the stored user name but stays editable, and its trimmed
		// text is what gets sent to the server.
		txtUser.setText(UserManage.getUserName());
		jLabel2.setText("原密码");
		jLabel2.setBounds(new Rectangle(27, 73, 68, 24));
		txtOldPwd.setBounds(new Rectangle(98, 69, 179, 24));
		jLabel3.setText("新密码");
		jLabel3.setBounds(new Rectangle(27, 104, 68, 24));
		txtPwd1.setBounds(new Rectangle(98, 100, 179, 24));
		jLabel4.setText("确认密码");
		jLabel4.setBounds(new Rectangle(27, 135, 68, 24));
		txtPwd2.setBounds(new Rectangle(98, 131, 179, 24));

		btnOK.setBounds(new Rectangle(68, 172, 70, 28));
		btnOK.setText("确定");
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		btnCancel.setText("清空");
		btnCancel.setBounds(new Rectangle(177, 172, 70, 28));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});

		lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
		lblCaption.setBounds(new Rectangle(105, 8, 87, 24));
		lblCaption.setText("修改密码");

		MainPanel.add(jLabel1, null);
		MainPanel.add(txtUser, null);
		MainPanel.add(jLabel2, null);
		MainPanel.add(txtOldPwd, null);
		MainPanel.add(jLabel3, null);
		MainPanel.add(txtPwd1, null);
		MainPanel.add(jLabel4, null);
		MainPanel.add(txtPwd2, null);
		MainPanel.add(btnOK, null);
		MainPanel.add(btnCancel, null);
		MainPanel.add(lblCaption, null);
		this.getContentPane().add(MainPanel, null);
	}

	void btnOK_actionPerformed(ActionEvent e) {
		// Every entry is trimmed, so surrounding spaces never count toward the six-character
		// minimum or the equality check; a name of only spaces becomes empty and is refused.
		String strUser = txtUser.getText().trim();
		String strOldPwd = new String(txtOldPwd.getPassword()).trim();
		String strPwd = new String(txtPwd1.getPassword()).trim();
		String strPwd2 = new String(txtPwd2.getPassword()).trim();

		if (strUser.equals("")) {
			CommonFunc.alert("用户名不能为空！");
			txtUser.grabFocus();
			return;
		}
		// The old password gets no local check, so only the server judges it. validPassword shows
		// its own alert, and with || a short first entry stops before the second is checked, so at
		// most one alert appears.
		if (!validPassword(strPwd) || !validPassword(strPwd2)) {
			txtPwd1.grabFocus();
			return;
		}
		// The match is checked after the lengths, so two short but different entries report the
		// length rule first.
		if (!strPwd.equals(strPwd2)) {
			CommonFunc.alert("第一次和第二次输入的密码不一致！");
			txtPwd1.grabFocus();
			return;
		}

		// 服务器验证过程: "save_password ( user-name, user-password, new-password)"
		try {
			SOAPConnection con = SOAPConnectionFactory.newInstance().createConnection();
			SOAPMessage message = MessageFactory.newInstance().createMessage();
			SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
			// The header is detached, so the request carries only the body: save_password, then
			// userInfo, then name, pass and newpass.
			envelope.getHeader().detachNode();

			SOAPBodyElement eleSavePassword = envelope.getBody().addBodyElement(envelope.createName("save_password"));
			SOAPElement eleUserInfo = eleSavePassword.addChildElement(envelope.createName("userInfo"));
			eleUserInfo.addChildElement(envelope.createName("name")).addTextNode(strUser);
			eleUserInfo.addChildElement(envelope.createName("pass")).addTextNode(strOldPwd);
			eleUserInfo.addChildElement(envelope.createName("newpass")).addTextNode(strPwd);

			URLEndpoint endpoint = new URLEndpoint(GlobalProperty.getInquiryURL());
			SOAPMessage response = con.call(message, endpoint);
			con.close();

			Iterator it = response.getSOAPPart().getEnvelope().getBody().getChildElements();
			// The reply is the text of the first body child. If the body has no children, next()
			// throws, and the catch below turns that into an alert.
			String strReturn = ((SOAPBodyElement)it.next()).getValue();

			if (strReturn.trim().equals("")) {
				UDDIProxy proxy = new UDDIProxy();
				proxy.setInquiryURL(GlobalProperty.getInquiryURL());
				// Both URLs point at the inquiry endpoint, so the new token comes from the same
				// server that just accepted the change.
				proxy.setPublishURL(GlobalProperty.getInquiryURL());
				// Logging in again with the new password keeps the stored password and token in
				// line with the changed account.
				AuthToken at = proxy.get_authToken(strUser, strPwd);
				UserManage.setInfo(strUser, strPwd, at);

				String strMsg = "<html><body>密码修改成功！</body></html>";
				DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
				ControlArea.setRightComponent(dcif.getCommonInfoPanel());
				this.setVisible(false);
			}
			else {
				CommonFunc.alert(strReturn);
			}
		}
		catch (Exception exception) {
			// A connection, parsing or token failure shows only the exception message, and the
			// dialog stays open for another try.
			CommonFunc.alert(exception.getMessage());
		}
	}

	/**
	 * The password must be at least 6 characters after trimming: "short" (5) fails with an alert,
	 * and "secret1" (7) passes.
	 */
	private boolean validPassword(String password) {
		//规定密码必须字长度大于等于6
		if (password.length() < 6) {
			CommonFunc.alert("密码长度应该>=6");
			return false;
		}
		return true;
	}

	public JPanel getMainPanel() {
		return MainPanel;
	}

	/**
	 * Despite the field name, this button is labelled 清空: it empties the three password fields but
	 * leaves the account name and the dialog open.
	 */
	void btnCancel_actionPerformed(ActionEvent e) {
		txtOldPwd.setText("");
		txtPwd1.setText("");
		txtPwd2.setText("");
	}
}
