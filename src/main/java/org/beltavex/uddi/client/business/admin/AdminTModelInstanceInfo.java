/*
 * Builds a Swing panel that edits the tModel instance entries of one binding template and
 * publishes the result to a UDDI registry. The constructor finds the binding template through the
 * service and binding indexes held in the business context. It copies each instance info into a
 * table row of key, description text and language, then places the fields, the table and the
 * buttons at fixed coordinates. actionPerformed dispatches on the event source: add and delete
 * change the row vector and clear the save flag, and save rebuilds the instance details from the
 * rows and sends them with save_binding. Next proceeds only after a successful save with a row
 * selected, so the row vector, the binding template and saveflag form the state the handlers
 * share.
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
import org.beltavex.uddi.client.business.FrameContainer;
import org.beltavex.uddi.client.search.GeneralSearchTmodelDialog;
import org.beltavex.uddi.client.search.GeneralSearchTmodelReturnValue;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BindingDetail;

/**
 * The constructor registers this object as the listener on all six buttons, so every click arrives
 * at actionPerformed.
 */
public class AdminTModelInstanceInfo implements ActionListener {
	/**
	 * Requires bc to hold a business entity whose selected service and binding indexes are valid;
	 * otherwise elementAt throws before any component is built.
	 */
	public AdminTModelInstanceInfo(BusinessContext bc,
			FrameContainer framecontainer) {
		this.bc = bc;
		this.framecontainer = framecontainer;

		// The casts are needed because uddi4j returns raw Vectors.
		bindtemplate = (BindingTemplate) ((BusinessService) bc.getBusinessEntity()
				.getBusinessServices().getBusinessServiceVector().elementAt(
						bc.getServiceSelectedIndex())).getBindingTemplates()
				.getBindingTemplateVector().elementAt(
						bc.getBindingSelectedIndex());

		InstanceDetailPanel = new JPanel();
		// With a null layout every component needs explicit bounds, and refreshTable repeats the
		// scroll pane bounds used below.
		InstanceDetailPanel.setLayout(null);

		// 窗体标题
		lblInstanceDetail = new JLabel("<html><h2>类型模型");
		InstanceDetailPanel.add(lblInstanceDetail);
		lblInstanceDetail.setBounds(10, 5, 150, 40);
		// tModel值标签
		lbltModelName = new JLabel("tModel值");
		InstanceDetailPanel.add(lbltModelName);
		lbltModelName.setBounds(50, 50, 80, 25);
		// tModel值文本框
		tfTModelValue = new JTextField();
		InstanceDetailPanel.add(tfTModelValue);
		tfTModelValue.setBounds(110, 50, 170, 25);
		// 选取按钮
		btnSelectTModel = new JButton("选取");
		btnSelectTModel.addActionListener(this);
		InstanceDetailPanel.add(btnSelectTModel);
		btnSelectTModel.setBounds(290, 50, 70, 25);
		// 描述标签
		lblDescription = new JLabel("描述");
		InstanceDetailPanel.add(lblDescription);
		lblDescription.setBounds(50, 80, 80, 25);
		// 描述文本框
		tfDescription = new JTextField();
		InstanceDetailPanel.add(tfDescription);
		tfDescription.setBounds(110, 80, 250, 25);
		// 命名语言标签
		lblLanguage = new JLabel("语言");
		InstanceDetailPanel.add(lblLanguage);
		lblLanguage.setBounds(50, 110, 80, 25);
		// 命名语言文本框
		tfLanguage = new JTextField();
		InstanceDetailPanel.add(tfLanguage);
		tfLanguage.setBounds(110, 110, 250, 25);

		// Any exception while reading, such as a NullPointerException from a template without
		// instance details, lands in the catch, which starts an empty row list so the panel still
		// opens.
		try {
			if (bindtemplate.getTModelInstanceDetails()
					.getTModelInstanceInfoVector() != null) {
				tModelInstanceInfoList = new Vector(5);
				Vector tModelInstanceInfosvector = bindtemplate
						.getTModelInstanceDetails().getTModelInstanceInfoVector();
				for (int i = 0; i < tModelInstanceInfosvector.size(); i++) {
					TModelInstanceInfo tmodelinstanceinfo = (TModelInstanceInfo) tModelInstanceInfosvector
							.elementAt(i);
					// Each row holds key, description text and language at positions 0, 1 and 2,
					// and saveTModelInstanceInfos reads them back by those positions.
					Vector tmodelinstanceinfovector = new Vector(3);
					tmodelinstanceinfovector.add(tmodelinstanceinfo.getTModelKey());
					// Only the first description is shown; an entry with descriptions in two
					// languages shows just the first, and an entry with none shows empty cells.
					tmodelinstanceinfovector.add(tmodelinstanceinfo.getDescriptionVector().size() == 0 ? "" : ((Description) tmodelinstanceinfo
							.getDescriptionVector().elementAt(0)).getText());
					tmodelinstanceinfovector.add(tmodelinstanceinfo.getDescriptionVector().size() == 0 ? "" : ((Description) tmodelinstanceinfo
							.getDescriptionVector().elementAt(0)).getLang());
					tModelInstanceInfoList.add(tmodelinstanceinfovector);
				}
			} else {
				tModelInstanceInfoList = new Vector(5);
			}
		} catch (Exception ex) {
			System.out.println("[RegisterTModelInstanceInfo]:" + ex.toString());
			tModelInstanceInfoList = new Vector(5);
		}

		columnNames = new Vector(3);
		columnNames.add("      tModel值");
		columnNames.add("        描述");
		columnNames.add("        语言");
		// JTable(Vector, Vector) uses the row vector itself as its data, so the add and delete
		// handlers change the vector and then rebuild the table over it.
		tModelInstanceInfoListTable = new JTable(tModelInstanceInfoList,
				columnNames);

		scrollPane = new JScrollPane(tModelInstanceInfoListTable);
		InstanceDetailPanel.add(scrollPane);
		scrollPane.setBounds(50, 150, 310, 140);
		// 添加按钮
	    btnAdd = new JButton("添 加");
		btnAdd.addActionListener(this);
		InstanceDetailPanel.add(btnAdd);
		btnAdd.setBounds(10, 300, 70, 25);
		// 删除按钮
		btnDel = new JButton("删 除");
		btnDel.addActionListener(this);
		InstanceDetailPanel.add(btnDel);
		btnDel.setBounds(90, 300, 70, 25);
		//  保存按钮
		btnSave = new JButton("保 存");
		btnSave.addActionListener(this);
		InstanceDetailPanel.add(btnSave);
		btnSave.setBounds(170, 300, 70, 25);
		//  上一步按钮
		btnPrev = new JButton("上一步");
		btnPrev.addActionListener(this);
		InstanceDetailPanel.add(btnPrev);
		btnPrev.setBounds(250, 300, 70, 25);
		//  下一步按钮
		btnNext = new JButton("下一步");
		btnNext.addActionListener(this);
		InstanceDetailPanel.add(btnNext);
		btnNext.setBounds(330, 300, 70, 25);
	}
	
	public JPanel getTModelInstanceInfoFrame(){
		return InstanceDetailPanel;
	}
	
	/**
	 * Each if block tests the event source on its own, so one click matches one block; delete and
	 * next return early after a warning.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource(); 
		//按下添加按钮
		if (source == btnAdd) {
			// The row is taken from the three fields as typed, with no check, so an empty key
			// field gives a row with an empty key.
			Vector tmodelinstanceinfoItem = new Vector(3);
			tmodelinstanceinfoItem.add(tfTModelValue.getText());
			tmodelinstanceinfoItem.add(tfDescription.getText());
			tmodelinstanceinfoItem.add(tfLanguage.getText());
			tModelInstanceInfoList.add(tmodelinstanceinfoItem);
			refreshTable();
			// saveflag starts true, and clearing it here blocks next until a save succeeds.
			saveflag = false;
		}
		//按下上一步按钮
		if (source == btnPrev) {
			 // Prev does not look at saveflag, so unsaved rows stay only in this object.
			 framecontainer.InvokeFrame(prevFrame, bc, null);
		}
		//按下删除按钮
		if (source == btnDel) {
			// 获得选择的行
			int selectedIndex = tModelInstanceInfoListTable.getSelectedRow();
			// 无选中项
			if (selectedIndex < 0) {
				JOptionPane.showMessageDialog(bc.getMainFrame(), "请您选择!",
						"警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// 删除
			tModelInstanceInfoList.removeElementAt(selectedIndex);
			// 刷新
			refreshTable();
			saveflag = false;
		}
		//按下下一步按钮
		if (source == btnNext) {
			if (!saveflag) {
				JOptionPane.showMessageDialog(bc.getMainFrame(), "请您保存!",
						"警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			//获得选取的项
			int selectedIndex = tModelInstanceInfoListTable.getSelectedRow();
			// The index is stored in the context before the check, so -1 is written when no row is
			// selected.
			bc.setTModelInstanceInfoSelectedIndex(selectedIndex);
			
			// 无选中项
			if (selectedIndex < 0) {
				JOptionPane.showMessageDialog(ControlArea, "请您选择!",
						"警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			framecontainer.InvokeFrame(nextFrame, bc, null);
		}
		//按下选取按钮
		if (source == btnSelectTModel) {
			GeneralSearchTmodelReturnValue gstr = new GeneralSearchTmodelReturnValue();
			GeneralSearchTmodelDialog gstd = new GeneralSearchTmodelDialog(gstr);
			// The key is read from gstr after show returns and is copied only when the returned
			// key-and-name vector is not empty; otherwise the field keeps its text.
			gstd.show();
			// 从返回值中得到选取的tModel
			if (gstr.GetVectorTmodelKeyAndName().size() > 0) {
				tfTModelValue.setText(gstr.getTmodelKey());
			}
		}
		//按下保存按钮后touch 服务注册点
			if (source == btnSave) {
				// This must run first, because it rebuilds bindingtemplates from the current rows,
				// and save_binding sends that object.
				saveTModelInstanceInfos();
				UDDIProxy uddiproxy = new UDDIProxy();
				 
				// 设置 Endpoint url
				try {
					uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());
				} catch (Exception ex) {
					System.out.println("[TModelInstanceInfoEntity:]"+ ex.toString());
				}

				// 获得AuthToken，如果接受者登录则获得，否则为null
				AuthToken token = UserManage.getAuthToken();
				try {
					// 进行保存后返回BindingDetail，将结果整理
					BindingDetail bd = uddiproxy.save_binding(
							token.getAuthInfoString(), bindingtemplates
									.getBindingTemplateVector());
					// 返回含有BindingTemplate的Vector
					BindingEntities = bd.getBindingTemplateVector();
					// The request holds a single template, so the first returned template replaces
					// bindtemplate, and later saves match keys against the registry's copy.
					BindingTemplate returnedBindingTemplate = (BindingTemplate) BindingEntities
							.elementAt(0);
					bindtemplate = returnedBindingTemplate;
					System.out.println("Returned BindingKey:"+ returnedBindingTemplate.getBindingKey());
					// Only this success path sets saveflag true, so any failed save keeps next
					// blocked.
					saveflag = true;
				} catch (Exception ex) {
					System.out
							.println("[BindingEntity:]" + ex.toString());
					CommonFunc.alert(ex.toString());
					saveflag = false;
				}
			}
	}
	
	/**
	 * A new table is built over the same row vector and its scroll pane replaces the old one at
	 * the same bounds; single selection means getSelectedRow names the one chosen row.
	 */
	public void refreshTable() {
		tModelInstanceInfoListTable = new JTable(tModelInstanceInfoList,
				columnNames);
		tModelInstanceInfoListTable.setAutoscrolls(true);
		tModelInstanceInfoListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		InstanceDetailPanel.remove(scrollPane);
		scrollPane = new JScrollPane(tModelInstanceInfoListTable);
		InstanceDetailPanel.add(scrollPane);
		scrollPane.setBounds(50, 150, 310, 140);
	}
	
	/**
	 * For each row, an existing instance info in bindtemplate whose key matches ignoring case is
	 * reused, so its other fields carry over; otherwise a new one is made. Its description list is
	 * then replaced by one description built from the row. For example, the row ("uuid:a", "x",
	 * "en") reuses the stored entry keyed "UUID:A" and sets its description to text x, language
	 * en.
	 */
	private void saveTModelInstanceInfos() {
		tmodelinstanceinfosvector = new Vector();
		for (int i = 0; i < tModelInstanceInfoList.size(); i++) {
			TModelInstanceInfo tmodelinstanceinfo = new TModelInstanceInfo();
			String TModelKey = (String) ((Vector) tModelInstanceInfoList
					.elementAt(i)).elementAt(0);
			tmodelinstanceinfo.setTModelKey(TModelKey);
			// Templates with no instance details skip the lookup, and every row becomes a new
			// instance info.
			if (bindtemplate.getTModelInstanceDetails() != null) {
				for (int j = 0; j < bindtemplate.getTModelInstanceDetails()
						.getTModelInstanceInfoVector().size(); j++) {
					String tempkey = ((TModelInstanceInfo) bindtemplate
							.getTModelInstanceDetails()
							.getTModelInstanceInfoVector().elementAt(j))
							.getTModelKey();
					if (TModelKey.equalsIgnoreCase(tempkey)) {
						tmodelinstanceinfo = (TModelInstanceInfo) bindtemplate
								.getTModelInstanceDetails()
								.getTModelInstanceInfoVector().elementAt(j);
						// The break keeps the first match when the template holds duplicate keys.
						break;
					}
				}
			}

			Description description = new Description();
			description.setText((String) ((Vector) tModelInstanceInfoList
					.elementAt(i)).elementAt(1));
			description.setLang((String) ((Vector) tModelInstanceInfoList
					.elementAt(i)).elementAt(2));
			Vector descriptionvector = new Vector();
			descriptionvector.addElement(description);
			tmodelinstanceinfo.setDescriptionVector(descriptionvector);
			tmodelinstanceinfosvector.add(tmodelinstanceinfo);
		}

		// The template's whole instance details are replaced, so rows deleted from the table are
		// dropped from the template.
		TModelInstanceDetails tmodelinstancedetails = new TModelInstanceDetails();
		tmodelinstancedetails
				.setTModelInstanceInfoVector(tmodelinstanceinfosvector);
		bindtemplate.setTModelInstanceDetails(tmodelinstancedetails);
		/* 将BindingTemplate放入到BindingTemplates中 */
		Vector bindingtemplatesvector = new Vector();
		bindingtemplatesvector.add(bindtemplate);
		bindingtemplates = new BindingTemplates();
		bindingtemplates.setBindingTemplateVector(bindingtemplatesvector);
	}

	// 保存标志
	private boolean saveflag = true;
	// 上一步、下一步进入的页面
	protected String prevFrame = "adminBindingTemplate";
	/**
	 * These frame names are passed to framecontainer.InvokeFrame by the prev and next handlers.
	 */
	protected String nextFrame = "adminInstanceDetail";

	// 属性模型详细窗体
	private JScrollPane tModelInstanceInfoPane;
	// 属性模型详细窗体
	private JPanel InstanceDetailPanel;
	// 服务详细窗体
	private JSplitPane ControlArea;
	// 属性详细窗体标题
	private JLabel lblInstanceDetail;
	// 属性模型名称文本框
	private  JTextField tfTModelValue;
	// 属性模型名称输入框标签
	private JLabel lbltModelName;
	// 描述标签
	private  JLabel lblDescription;
	// 描述文本框
	private  JTextField tfDescription;
	// 命名语言标签
	private  JLabel lblLanguage;
	// 命名语言输入框
	private  JTextField tfLanguage;
	// 属性模型列表向量
	private Vector tModelInstanceInfoList;
	// 属性模型列表标题
	private Vector columnNames;
	// 属性模型列表表格
	private  JTable tModelInstanceInfoListTable;
	// 滚动条
	private JScrollPane scrollPane;
	// 上一步按钮
	private  JButton btnPrev;
	// 保存按钮
	private  JButton btnSave;
	// 下一步按钮
	private JButton btnNext;
	// 添加按钮
	private JButton btnAdd;
	// 删除按钮
	private JButton btnDel;
	// 选取按钮
	private JButton btnSelectTModel;
	// 属性模型信息向量
	private Vector tmodelinstanceinfosvector;
	// BindingTemplates
	private BindingTemplates bindingtemplates;
	// BindingTemplate向量
	private Vector BindingEntities;
	// BindingTemplate对象
	private BindingTemplate bindtemplate;
	// TModelInstanceInfo对象
	public TModelInstanceInfo tmodelinstanceinfo;
	// 业务实体环境
	private BusinessContext bc;
	// 主框架
	private FrameContainer framecontainer;	
}
