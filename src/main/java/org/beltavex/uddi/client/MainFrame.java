/*
 * Main window of a UDDI registry client: a split pane whose left side is a fixed navigation tree
 * and whose right side is replaced by a different panel for each clicked node. Mouse presses on
 * the tree are handled by ControlTree_mousePressed, which dispatches first on the depth of the
 * clicked path and then on the node's label text. It gates publishing pages through isNeedLogin
 * and CheckSaved, then either asks FrameContainer for a named frame or builds a panel directly.
 * The methods share the tree, several result vectors whose positions match tree child positions,
 * one registration BusinessContext with its Saveflag, and the UDDIProxy created when the
 * business-admin node is opened. The popup Delete item and the Exit and About menu items are
 * handled in actionPerformed.
 */
package org.beltavex.uddi.client;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.business.FrameContainer;
import org.beltavex.uddi.client.business.register.RegisterBusiness;
import org.beltavex.uddi.client.business.register.Saveflag;
import org.beltavex.uddi.client.search.BindInstancePanel;
import org.beltavex.uddi.client.search.BindingPanel;
import org.beltavex.uddi.client.search.BusinessPanel;
import org.beltavex.uddi.client.search.SearchCondition;
import org.beltavex.uddi.client.search.SearchTmodelCondition;
import org.beltavex.uddi.client.search.SearchTmodelPanel;
import org.beltavex.uddi.client.search.ServicePanel;
import org.beltavex.uddi.client.tmodel.admin.AdmintModel;
import org.beltavex.uddi.client.tmodel.admin.UpdatetModel;
import org.beltavex.uddi.client.tmodel.register.RegistertModel;
import org.beltavex.uddi.client.user.LoginDialog;
import org.beltavex.uddi.client.user.RegisterDialog;
import org.beltavex.uddi.client.user.UpdatePassDialog;
import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.AboutFrame;
import org.beltavex.uddi.client.util.CommonFunc;
import org.beltavex.uddi.client.util.DisplayCommonInfoFrm;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ReadConfig;
import org.beltavex.uddi.client.util.ServerDialog;
import org.beltavex.uddi.client.util.ToolSet;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;
import org.uddi4j.response.DispositionReport;
import org.uddi4j.response.ServiceDetail;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.response.TModelInfo;

/**
 * The frame is its own ActionListener for the Exit, About and popup Delete items, and
 * actionPerformed tells them apart by comparing the event source with the stored item fields.
 */
public class MainFrame extends JFrame implements ActionListener
{
    /**
     * Builds the window in a fixed order: menus, split pane, navigation tree, right-hand
     * container, status bar, then the shared contexts and the registry address. buildControlTree
     * has to run before the tree is wrapped in a scroll pane, because ControlTree stays null until
     * that call.
     */
    public MainFrame()
    {
        this.setSize(630, 450);
        this.setTitle("ACT UDDI 客户端");
        this.addWindowListener(new MainFrameWindowListener());
        ToolSet.SetCenter(this);

        //设置主菜单
        MenuBar = new JMenuBar();
        FunctionMenu = new JMenu("操作");
        ExitItem = new JMenuItem("退出");
        ExitItem.addActionListener(this);
        FunctionMenu.add(ExitItem);
        HelpMenu = new JMenu("帮助");
        AboutItem = new JMenuItem("关于");
        AboutItem.addActionListener(this);
        HelpMenu.add(AboutItem);

        MenuBar.add(FunctionMenu);
        MenuBar.add(HelpMenu);

        //设置主界面结构
        ControlArea = new JSplitPane();
        // Replaces the split pane's default border with an empty one, so the tree and the
        // right-hand panel sit flush against the window edges.
        ControlArea.setBorder(BorderFactory.createEmptyBorder());

        //生成主界面导航树
        buildControlTree();

        //生成可折叠区域
        ControlArea.setLeftComponent(new JScrollPane(ControlTree));
        // The FrameContainer's box is the right-hand component at start-up. Later InvokeFrame
        // calls refill this same box, and callers put it back into the split pane, because other
        // branches may have replaced it with their own panels.
        frameContainer = new FrameContainer();
        ControlArea.setRightComponent(frameContainer.getContainerBox());
        // Places the divider 150 pixels from the left edge, which is the starting width of the
        // tree.
        ControlArea.setDividerLocation(150);

        //生成状态条
        statusbar = new JLabel("UDDI客户端提供对UDDI注册中心基本操作,查询Web服务,注册Web服务");

        //放入状态条容器
        JPanel statuspanel = new JPanel();
        // A left-aligned FlowLayout keeps the status text at the left edge instead of centring it
        // in the bottom strip.
        statuspanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        statuspanel.add(statusbar);

        //主Frame布局
        Container contentpane = getContentPane();
        // The menu bar is added to the content pane's north region rather than set with
        // setJMenuBar, so it is laid out above the split pane inside the content area.
        contentpane.add(MenuBar, BorderLayout.NORTH);
        contentpane.add(ControlArea, BorderLayout.CENTER);
        contentpane.add(statuspanel, BorderLayout.SOUTH);

        //生成Saveflag
        saveflag = new Saveflag();
        // The flag starts as not saved, so CheckSaved blocks the pages under 注册企业服务 until
        // something sets it to true. This same object is passed to the RegBusinessEntity and
        // adminBusinessEntity frames, which lets them share the save state with this class.
        saveflag.setSave(false);

        //生成注册企业服务实例
        bc = new BusinessContext();
        // bc is the one registration context for the session. Every non-admin InvokeFrame call
        // receives this object, so data entered on one registration page is still there when
        // another page opens.
        bc.setMainFrame(this);

        //生成管理企业服务实例
        adminBc = new BusinessContext();
                //读取配置文件中的注册中心地址
                ReadConfig readConfig = new ReadConfig();
                // The registry address from the configuration only overrides GlobalProperty when
                // it is non-empty. With an empty value, whatever address GlobalProperty already
                // holds is kept.
                String strUDDIServer = readConfig.getUddiServer();
                if(!strUDDIServer.equals(""))
                {
                    GlobalProperty.setInquiryURL(strUDDIServer);
                }
    }




    /**********************************************************************
     * 功能： 生成主界面导航树。
     * 依赖： 无
     **********************************************************************/
    private void buildControlTree()
    {
        //生成注册中心子树
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("UDDI注册中心");
        // Root children are added in this order: 指定注册中心 0, 登录 1, 注销 2, 注册用户 3, 修改密码 4, 发布服务 5,
        // 查找服务 6. The logout branch finds subtrees by these positions, so changing the order of
        // these adds changes which subtrees logout clears.
        DefaultMutableTreeNode uddiaddr = new DefaultMutableTreeNode("指定注册中心");
        root.add(uddiaddr);

        DefaultMutableTreeNode login = new DefaultMutableTreeNode("登录");
        root.add(login);

        DefaultMutableTreeNode logout = new DefaultMutableTreeNode("注销");
        root.add(logout);

        DefaultMutableTreeNode register = new DefaultMutableTreeNode("注册用户");
        root.add(register);

        DefaultMutableTreeNode updatePass = new DefaultMutableTreeNode("修改密码");
        root.add(updatePass);



        //发布服务
        DefaultMutableTreeNode publish = new DefaultMutableTreeNode("发布服务");

        //注册企业服务
        DefaultMutableTreeNode regbusiness = new DefaultMutableTreeNode("注册企业服务");
        // Children of 发布服务 are added in this order: 注册企业服务 0, 管理企业服务 1, 管理关联企业 2, 注册类型模型 3, 管理类型模型
        // 4. Logout clears positions 1 and 4.
        publish.add(regbusiness);

        // ControlTree_mousePressed matches these six labels by exact text at depth 4. The same six
        // texts are built again under each managed business at depth 5, so a rename here needs the
        // same change in both places.
        DefaultMutableTreeNode Business = new DefaultMutableTreeNode("企业");
        DefaultMutableTreeNode categoryBag = new DefaultMutableTreeNode("企业类别");
        DefaultMutableTreeNode discoveryURLs = new DefaultMutableTreeNode("发现链接");
        DefaultMutableTreeNode identifierBag = new DefaultMutableTreeNode("标识符");
        DefaultMutableTreeNode contact = new DefaultMutableTreeNode("联系方式");
        DefaultMutableTreeNode service = new DefaultMutableTreeNode("服务");
        regbusiness.add(Business);
        regbusiness.add(categoryBag);
        regbusiness.add(discoveryURLs);
        regbusiness.add(identifierBag);
        regbusiness.add(contact);
        regbusiness.add(service);

        //管理企业服务
        DefaultMutableTreeNode adminbusiness = new DefaultMutableTreeNode("管理企业服务");
        publish.add(adminbusiness);

        //管理关联企业
        DefaultMutableTreeNode adminrelatedbusiness = new DefaultMutableTreeNode("管理关联企业");
        publish.add(adminrelatedbusiness);

        //注册类型模型
        DefaultMutableTreeNode regtModel = new DefaultMutableTreeNode("注册类型模型");
        publish.add(regtModel);

        DefaultMutableTreeNode admintModel = new DefaultMutableTreeNode("管理类型模型");
        publish.add(admintModel);
        // The publish subtree is attached only after its children are complete, and it still lands
        // at root index 5 because five nodes were added before it.
        root.add(publish);

        //查找服务
        DefaultMutableTreeNode search = new DefaultMutableTreeNode("查找服务");
        DefaultMutableTreeNode findbusiness = new DefaultMutableTreeNode("查找Business");
        DefaultMutableTreeNode findtmodel = new DefaultMutableTreeNode("查找tModel");
        search.add(findbusiness);
        search.add(findtmodel);

        root.add(search);

        //生成注册中心树
        ControlTree = new JTree(root);

        //生成注册中心树的界面图标
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        //生成叶节点图标
        File imagefile = new File("./resources/images/leaf.gif");
        // The relative image paths are resolved against the process working directory, so the
        // icons are found only when the program starts from the folder that holds
        // resources/images.
        renderer.setLeafIcon(new ImageIcon(imagefile.getAbsolutePath()));
        //生成可展开节点闭合状态图标
        imagefile = new File("./resources/images/folder.gif");
        renderer.setClosedIcon(new ImageIcon(imagefile.getAbsolutePath()));
        //生成可展开节点展开状态图标
        imagefile = new File("./resources/images/folder.gif");
        renderer.setOpenIcon(new ImageIcon(imagefile.getAbsolutePath()));
        // One renderer draws every node. Nodes without children get leaf.gif and nodes with
        // children get folder.gif, open or closed. A managed business that has not been expanded
        // yet therefore shows the leaf icon.
        ControlTree.setCellRenderer(renderer);

        //加入JTree的鼠标事件监听器
        ControlTree.addMouseListener(new ControlTreeMouseListener(this));

        //设置树的选择模式
        ControlTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**********************************************************************
     * 功能： 根据已选择的节点，生成对应的页面。
     * 依赖： 无
     **********************************************************************/
    final void ControlTree_mousePressed(MouseEvent e)
    {
        // Holds the HTML text for the information pages; each branch that shows text rebuilds it
        // from the opening html tag.
        String strMsg = "";

        JTree t = (JTree) e.getSource();
        // getRowForLocation returns -1 when the press is not on any row, and in that case the
        // method does nothing.
        int row = t.getRowForLocation(e.getX(), e.getY());

        if (row != -1)
        {
            TreePath path = t.getPathForRow(row);
            // The clicked node is kept in a field because actionPerformed needs it later, when the
            // popup Delete item fires after this method has returned.
            selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            System.out.println("[Tree Depth Level]:"+path.getPathCount());

            // Path count is the depth: 1 is the root; 2 is a root child such as 登录; 3 is a node
            // such as 注册企业服务 or 查找Business; 4 is a registration page, a managed business or a
            // search result; 5 to 7 are deeper levels. Cases 1 and 2 have no break, so a click at
            // depth 1 or 2 also runs the label tests of the following cases. Those tests compare
            // against labels that the built tree places at other depths.
            switch (path.getPathCount())
            {
                //处理一层树节点被选状况
                case 1:
                    if (selectedNode.toString().equals("UDDI注册中心"))
                    {
                        // Builds an HTML string because the information panel shows it as
                        // formatted text with line breaks.
                        strMsg = "<html><body>";
                        strMsg = strMsg + "UDDI注册中心简介<br><br>";
                        strMsg = strMsg + "UDDI（Universal Discovery、Description、Integration）<br>";
                        strMsg = strMsg + "目的是为企业提供注册、管理、查询服务。<br>";
                        strMsg = strMsg + "主要功能如下所示<br>";
                        strMsg = strMsg + "1、指定注册中心<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;在查找、注册服务之前需要指定注册中心的位置<br>";
                        strMsg = strMsg + "2、登录<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;用户在注册、管理服务之前必须进行登录<br>";
                        strMsg = strMsg + "3、注销<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;用户在操作完成之后，可以注销目前的用户状态<br>";
                        strMsg = strMsg + "4、注册<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;用户可以在注册中心注册一个新的用户<br>";                                   
                        strMsg = strMsg + "5、发布服务<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;用户可以注册、管理服务<br>";
                        strMsg = strMsg + "6、查找服务<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;用户可以注册中心查询服务<br>";

                        strMsg = strMsg + "</body></html>";
                        statusbar.setText("UDDI注册中心");

                        DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
                        // Each information page is a new DisplayCommonInfoFrm, and its panel
                        // replaces whatever currently sits on the right.
                        ControlArea.setRightComponent(dcif.getCommonInfoPanel());

                    }

                case 2:
                    if (selectedNode.toString().equals("指定注册中心"))
                    {
                        statusbar.setText("指定注册中心");
                        // The server dialog is given the split pane, the tree and the selected
                        // node, together with its own panel, which is shown on the right.
                        ServerDialog serverDialog = new ServerDialog(ControlArea, ControlTree, selectedNode);
                        ControlArea.setRightComponent(serverDialog.getMainPanel());
                    }

                    if (selectedNode.toString().equals("注册用户"))
                    {
                        statusbar.setText("在注册中心注册一个新的用户");
                        RegisterDialog regDialog = new RegisterDialog(ControlArea);
                        ControlArea.setRightComponent(regDialog.getMainPanel());
                        // Focus goes to the dialog's public txtUser field so the user can type a
                        // name at once; the same pattern is repeated for the login and password
                        // pages.
                        regDialog.txtUser.grabFocus();

                    }

                    if (selectedNode.toString().equals("登录"))
                    {
                        statusbar.setText("在发布服务之前必须首先登录注册中心");
                        LoginDialog loginDialog = new LoginDialog(ControlArea);
                        ControlArea.setRightComponent(loginDialog.getMainPanel());
                        loginDialog.txtUser.grabFocus();

                    }

                    if (selectedNode.toString().equals("修改密码"))
                    {
                        statusbar.setText("用户可以修改自己的密码");
                        UpdatePassDialog updatePassDialog = new UpdatePassDialog(ControlArea);
                        ControlArea.setRightComponent(updatePassDialog.getMainPanel());
                        updatePassDialog.txtUser.grabFocus();

                    }

                    if (selectedNode.toString().equals("注销"))
                    {
                        // Logout works entirely on the client side. It clears the login flag and
                        // the locally held admin data, and no registry call appears in this
                        // branch.
                        statusbar.setText("从注册中心注销目前登录的用户");
                        //只在本地将登录标志设置为未登录
                        if (UserManage.isLogined())
                        {
                            // The flag is cleared only when it was set, so logging out while
                            // already logged out still shows the message and clears the local
                            // data.
                            UserManage.setLogined(false);
                        }

                        //提示该帐号已经注销
                        DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm("<html><body>该帐号已经注销！</body></html>");
                        ControlArea.setRightComponent(dcif.getCommonInfoPanel());

                        //清空本地已注册的企业及管理的类型模型信息
                        vecAdminTModelDetail.removeAllElements();
                        vecAdminTModelNode.removeAllElements();
                        // Drops the related-business assertions kept in the registration context.
                        // The two lines after this clear subtrees by position: the parent of 注销 is
                        // the root, root child 5 is 发布服务, and its children 1 and 4 are 管理企业服务 and
                        // 管理类型模型.
                        bc.setPublisherAssertions(null);
                        ((DefaultMutableTreeNode)selectedNode.getParent().getChildAt(5).getChildAt(1)).removeAllChildren();
                        ((DefaultMutableTreeNode)selectedNode.getParent().getChildAt(5).getChildAt(4)).removeAllChildren();
                        // updateUI redraws the tree so the removed children disappear without
                        // rebuilding the tree model.
                        ControlTree.updateUI();
                    }

                    if (selectedNode.toString().equals("发布服务"))
                    {
                        strMsg = "<html><body>";
                        strMsg = strMsg + "发布服务由四部分的功能组成<br>";
                        strMsg = strMsg + "1、注册企业服务<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;一个企业可以发布自己的企业信息以及相关的服务信息<br>";
                        strMsg = strMsg + "2、管理企业服务<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;企业可以管理自己的发布的企业信息<br>";
                        strMsg = strMsg + "3、注册类型模型<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;企业可以发布类型模型<br>";
                        strMsg = strMsg + "4、管理类型模型<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;企业可以管理自己发布的类型模型<br>";

                        strMsg = strMsg + "</body></html>";
                        statusbar.setText("发布服务");

                        DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
                        ControlArea.setRightComponent(dcif.getCommonInfoPanel());

                    }

                    if (selectedNode.toString().equals("查找服务"))
                    {
                        strMsg = "<html><body>";
                        strMsg = strMsg + "查找服务由两部分的功能组成<br>";
                        strMsg = strMsg + "1、查找Business<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;查找Business分为简单查询、复合查询<br>";
                        strMsg = strMsg + "2、查找tModel<br>";
                        strMsg = strMsg + "&nbsp;&nbsp;&nbsp;&nbsp;查找tModel分为简单查询、复合查询<br>";

                        strMsg = strMsg + "</body></html>";
                        statusbar.setText("查找企业所拥有的Web服务信息");

                        DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
                        ControlArea.setRightComponent(dcif.getCommonInfoPanel());



                    }


                //处理二层树节点被选状况
                case 3:
                    if (selectedNode.toString().equals("注册企业服务"))
                    {
                        // isNeedLogin has already shown the warning and the login page when it
                        // returns true, so returning here stops the rest of the dispatch.
                        if (isNeedLogin())
                            return;

                        // Passes saveflag so the registration frame works on the same save state
                        // that CheckSaved reads later.
                        frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());



                    }

                    if (selectedNode.toString().equals("管理企业服务"))
                    {
                        if (isNeedLogin())
                            return;

                        strMsg = "<html><body>";
                        strMsg = strMsg + "管理企业服务包括以下两个方面的功能：<br>";
                        strMsg = strMsg + "1、删除企业服务<br>";
                        strMsg = strMsg + "2、修改企业服务<br>";
                        strMsg = strMsg + "</body></html>";
                        DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
                        // The description panel is shown first; the business list below is then
                        // loaded into the tree, not into the right-hand side.
                        ControlArea.setRightComponent(dcif.getCommonInfoPanel());

                        /**
                         *带入用户ID,查询此用户的全部记录
                         */
                        BusinessList busilist;
                        try
                        {
                            // A new proxy is stored in the field on every click of this node. Both
                            // the inquiry and publish URLs are set to the single address from
                            // GlobalProperty, and case 4 later reuses this proxy for the detail
                            // request.
                            proxy = new UDDIProxy();
                            String inquiryURL = GlobalProperty.getInquiryURL();
                            proxy.setInquiryURL(inquiryURL);
                            proxy.setPublishURL(inquiryURL);
                        }
                        catch (Exception ex)
                        {
                            System.out.println(ex.toString());
                        }

                        try
                        {
                            // Searches the registry by a name built from a fixed prefix and the
                            // logged-in user's name. Businesses whose names match that string
                            // become this user's managed businesses.
                            busilist = proxy.find_business("[User LoginID:]" + UserManage.getUserName(), null, 0);
                            //businessinfos中存储每一个BusinessInfo
                            Vector businessinfos = busilist.getBusinessInfos().getBusinessInfoVector();
                            // Both lists are recreated on every click, so results from an earlier
                            // click are discarded together with the old tree children.
                            adminBcVector = new Vector();
                            businesskeyList = new Vector();

                            // Clears the old business nodes before the loop. Without this, each
                            // new click would add a second copy of every business.
                            selectedNode.removeAllChildren();

                            // The tree child, the key and the context for one business are
                            // appended in the same iteration, so position i means the same
                            // business in all three. For example, with three results, node 2,
                            // businesskeyList[2] and adminBcVector[2] all belong to the third
                            // business.
                            for (int i = 0; i < businessinfos.size(); i++)
                            {
                                BusinessInfo busiinfo = (BusinessInfo) businessinfos.elementAt(i);
                                String name = busiinfo.getNameString();
                                String businesskey = busiinfo.getBusinessKey();
                                DefaultMutableTreeNode businessnode = new DefaultMutableTreeNode(name);

                                selectedNode.add(businessnode);

                                //将businesskey压入businesskeyList中
                                businesskeyList.add(businesskey);
                                //为每一个企业创建一个BusinessContext
                                adminBcVector.add(new BusinessContext());
                            }

                        }
                        catch (Exception ex)
                        {
                            // A failed proxy setup or search is only printed. The tree keeps
                            // whatever state it had reached at that point.
                            System.out.println(ex.toString());
                        }

                        // Redraws the tree so the newly added business nodes appear under this
                        // node.
                        ControlTree.updateUI();
                    }

                    if (selectedNode.toString().equals("管理关联企业"))
                    {
                        if (isNeedLogin())
                            return;

                        // The related-business frame works on the registration context bc and gets
                        // no save flag.
                        frameContainer.InvokeFrame("RelatedBusiness", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());

                    }

                    if (selectedNode.toString().equals("注册类型模型"))
                    {
                        // The status text is set before the login check, so it changes even when
                        // the user is redirected to the login page.
                        statusbar.setText("注册类型模型");
                        if (isNeedLogin())
                            return;

                        RegistertModel registertModel = new RegistertModel(ControlArea);
                        ControlArea.setRightComponent(registertModel.getRegistertModelPanel());
                    }

                    if (selectedNode.toString().equals("管理类型模型"))
                    {
                        statusbar.setText("管理类型模型");
                        if (isNeedLogin())
                            return;

                        //SelectedNode:管理类型模型
                        AdmintModel admintModel = new AdmintModel(ControlArea, selectedNode, vecAdminTModelNode, vecAdminTModelDetail, ControlTree);

                        //显示文字
                        strMsg = "<html><body>";
                        // The admin object is built with the shared admin tModel vectors and the
                        // tree; the panel shown here is only the description text.
                        strMsg = strMsg + "管理类型模型包括以下两个方面的功能：<br>";
                        strMsg = strMsg + "1、删除类型模型<br>";
                        strMsg = strMsg + "2、修改类型模型<br>";
                        strMsg = strMsg + "</body></html>";
                        DisplayCommonInfoFrm dcif = new DisplayCommonInfoFrm(strMsg);
                        ControlArea.setRightComponent(dcif.getCommonInfoPanel());
                    }

                    if (selectedNode.toString().equals("查找Business"))
                    {
                        statusbar.setText("查找企业所拥有的Web服务信息");
                        // Builds the search-condition panel and gives it the shared
                        // vecBusinessNode, which the display methods below index by node position.
                        SearchBusiness(selectedNode);

                    }

                    if (selectedNode.toString().equals("查找tModel"))
                    {
                        statusbar.setText("查找tModel");
                        SearchTModel(selectedNode);
                    }
                    // Case 3 ends here, so a click at depth 1, 2 or 3 stops after these label
                    // tests.
                    break;

                //处理三层树节点被选状况
                case 4:
                    // A node whose parent is 管理企业服务 is one of the businesses loaded by the case 3
                    // search.
                    if (selectedNode.getParent().toString().equals("管理企业服务"))
                    {
                        // BUTTON3_MASK in the event modifiers marks a right-button press.
                        // Right-clicking opens the delete menu instead of loading the business.
                        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                        {
                            JPopupMenu popup = new JPopupMenu();
                            // A new Delete item is created for every popup and stored in the
                            // field, because actionPerformed recognises it by comparing object
                            // identity.
                            DelBusiitem = new JMenuItem("删除");
                            DelBusiitem.addActionListener(this);
                            popup.add(DelBusiitem);
                            popup.show((JTree) e.getSource(), e.getX(), e.getY());
                            // Returning skips the rest of case 4, so a right-click never loads
                            // details.
                            return;
                        }
                        else
                        {
                            this.statusbar.setText("正在查找当前企业信息......");
                            // The six section nodes are rebuilt on every left click, so repeated
                            // clicks do not stack duplicate sections.
                            selectedNode.removeAllChildren();
                            DefaultMutableTreeNode regbusiness = new DefaultMutableTreeNode("企业");
                            DefaultMutableTreeNode categoryBag = new DefaultMutableTreeNode("企业类别");
                            DefaultMutableTreeNode discoveryURLs = new DefaultMutableTreeNode("发现链接");
                            DefaultMutableTreeNode identifierBag = new DefaultMutableTreeNode("标识符");
                            DefaultMutableTreeNode contact = new DefaultMutableTreeNode("联系方式");
                            DefaultMutableTreeNode service = new DefaultMutableTreeNode("服务");
                            selectedNode.add(regbusiness);
                            selectedNode.add(categoryBag);
                            selectedNode.add(discoveryURLs);
                            selectedNode.add(identifierBag);
                            selectedNode.add(contact);
                            selectedNode.add(service);

                            //读取当前企业的详细信息，存入该企业对应的BusinessContext
                            try
                            {
                                // The business's position under 管理企业服务 is its index into
                                // businesskeyList and adminBcVector. For example, the second
                                // business has index 1, so the second stored key is requested.
                                int index = selectedNode.getParent().getIndex(selectedNode);
                                // Uses the proxy and businesskeyList created by the 管理企业服务 branch;
                                // the business nodes exist only after that branch has run.
                                BusinessDetail busidetail = proxy.get_businessDetail((String) businesskeyList.elementAt(index));
                                adminBc = (BusinessContext) adminBcVector.elementAt(index);
                                // Takes the first entity of the detail response and stores it in
                                // this business's own context. The depth-5 admin pages read it
                                // from there.
                                adminBc.setBusinessEntity((BusinessEntity) busidetail.getBusinessEntityVector().elementAt(0));
                                // Writes the same context object back into its slot; the entity
                                // has already been set on that object in place.
                                adminBcVector.set(index, adminBc);
                            }
                            catch (Exception ex)
                            {
                                System.out.println(ex.toString());
                            }

                            // The status text changes to "finished" even when the request above
                            // failed and was only printed.
                            this.statusbar.setText("查找结束");
                            ControlTree.updateUI();

                        }
                    }

                    // Each registration page under 注册企业服务 follows the same steps: require login,
                    // then require a saved business. If nothing is saved, the registration form is
                    // shown instead of the requested page.
                    if (selectedNode.toString().equals("企业"))
                    {
                        if (isNeedLogin())
                            return;

                        if (!CheckSaved())
                        {
                            frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                            ControlArea.setRightComponent(frameContainer.getContainerBox());
                            return;
                        }

                        // Once saved, the business page opens on the same bc that the registration
                        // form filled.
                        frameContainer.InvokeFrame("BusinessEntity", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());

                    }

                    if (selectedNode.toString().equals("企业类别"))
                    {
                        if (isNeedLogin())
                            return;

                        if (!CheckSaved())
                        {
                            frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                            ControlArea.setRightComponent(frameContainer.getContainerBox());
                            return;
                        }

                        //......填入企业类别页面
                        frameContainer.InvokeFrame("Category", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    if (selectedNode.toString().equals("发现链接"))
                    {
                        if (isNeedLogin())
                            return;

                        if (!CheckSaved())
                        {
                            frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                            ControlArea.setRightComponent(frameContainer.getContainerBox());
                            return;
                        }

                        frameContainer.InvokeFrame("DiscoveryURL", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    if (selectedNode.toString().equals("标识符"))
                    {
                        if (isNeedLogin())
                            return;

                        if (!CheckSaved())
                        {
                            frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                            ControlArea.setRightComponent(frameContainer.getContainerBox());
                            return;
                        }

                        frameContainer.InvokeFrame("Identification", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    if (selectedNode.toString().equals("联系方式"))
                    {
                        if (isNeedLogin())
                            return;

                        if (!CheckSaved())
                        {
                            frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                            ControlArea.setRightComponent(frameContainer.getContainerBox());
                            return;
                        }

                        frameContainer.InvokeFrame("Contact", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    if (selectedNode.toString().equals("服务"))
                    {
                        if (isNeedLogin())
                            return;

                        if (!CheckSaved())
                        {
                            frameContainer.InvokeFrame("RegBusinessEntity", bc, saveflag);
                            ControlArea.setRightComponent(frameContainer.getContainerBox());
                            return;
                        }

                        frameContainer.InvokeFrame("BusinessService", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    // For a search result, InitBusinessService runs first, so the service nodes
                    // and the nested service vectors exist before the business panel is shown.
                    if (selectedNode.getParent().toString().equals("查找Business"))
                    {
                        statusbar.setText("查找企业所拥有的Web服务信息");
                        InitBusinessService(selectedNode);
                        DisplayBusiness(selectedNode);
                    }

                    if (selectedNode.getParent().toString().equals("查找tModel"))
                    {
                        statusbar.setText("查找tModel");
                        // Shows details for a found tModel; the panel receives the shared tModel
                        // vectors that the search filled at matching positions.
                        DisplayTModel(selectedNode);
                    }

                    if (selectedNode.getParent().toString().equals("查找tModel"))
                    {
                        statusbar.setText("查找tModel");
                        DisplayTModel(selectedNode);
                    }

                    // Children of 管理类型模型 are the user's tModels. Left-click opens the update form
                    // and right-click offers deletion.
                    if (selectedNode.getParent().toString().equals("管理类型模型"))
                    {
                        statusbar.setText("管理类型模型");

                        if (isNeedLogin())
                            return;

                        // This popup reuses the DelBusiitem field; actionPerformed tells a tModel
                        // delete from a business delete by the label of the node's parent.
                        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                        {
                            JPopupMenu popup = new JPopupMenu();
                            DelBusiitem = new JMenuItem("删除");
                            DelBusiitem.addActionListener(this);
                            popup.add(DelBusiitem);
                            popup.show((JTree) e.getSource(), e.getX(), e.getY());
                            return;
                        }
                        else
                        {
                            // The update form receives the same node and the shared admin vectors,
                            // so it can find the tModel at the node's position.
                            UpdatetModel updatetModel = new UpdatetModel(ControlArea, selectedNode, vecAdminTModelNode, vecAdminTModelDetail, ControlTree);
                            ControlArea.setRightComponent(updatetModel.getRegistertModelPanel());

                        }
                    }
                    // Case 4 ends here; all of its tests use exact label or parent-label matches.
                    break;

                //处理四层树节点被选状况

                //主界面:Business,Tmodel
                case 5:
                    System.out.println("[Tree Depth Level]:5");
                    // Guards the grandparent lookup before its label is compared.
                    if (selectedNode.getParent().getParent() != null)
                    {
                        // At depth 5 under a managed business, the parent's position under 管理企业服务
                        // selects that business's context. For example, the 企业 node under the
                        // first business uses adminBcVector[0].
                        if (selectedNode.getParent().getParent().toString().equals("管理企业服务"))
                        {
                            //获得对应企业的BusinessContext
                            int index = selectedNode.getParent().getParent().getIndex(selectedNode.getParent());
                            // The chosen context receives its BusinessEntity only when the
                            // business node itself was left-clicked in case 4.
                            adminBc = (BusinessContext) adminBcVector.elementAt(index);

                            if (selectedNode.toString().equals("企业"))
                            {
                                // The admin business page gets the shared saveflag together with
                                // the per-business context.
                                frameContainer.InvokeFrame("adminBusinessEntity", adminBc, saveflag);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());

                            }

                            if (selectedNode.toString().equals("企业类别"))
                            {
                                //......填入企业类别页面
                                frameContainer.InvokeFrame("adminCategory", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("关连服务"))
                            {
                                // 关连服务 is matched here as its own label text at depth 5.
                                frameContainer.InvokeFrame("adminRelatedService", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("发现链接"))
                            {
                                frameContainer.InvokeFrame("adminDiscoveryURL", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("标识符"))
                            {
                                frameContainer.InvokeFrame("adminIdentification", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("联系方式"))
                            {
                                frameContainer.InvokeFrame("adminContact", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("服务"))
                            {
                                frameContainer.InvokeFrame("adminBusinessService", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("绑定模板"))
                            {
                                frameContainer.InvokeFrame("adminBindingTemplate", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("类型模型"))
                            {
                                frameContainer.InvokeFrame("adminTModelInstanceInfo", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }

                            if (selectedNode.toString().equals("实例信息"))
                            {
                                frameContainer.InvokeFrame("adminInstanceDetail", adminBc, null);
                                ControlArea.setRightComponent(frameContainer.getContainerBox());
                            }
                        }
                    }

                    // This test runs separately from the admin branch above and opens the binding
                    // template page on the registration context bc.
                    if (selectedNode.toString().equals("绑定模板"))
                    {
                        if (isNeedLogin())
                            return;

                        frameContainer.InvokeFrame("BindingTemplate", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    // A depth-5 node whose grandparent is 查找Business is a service that
                    // InitBusinessService added under a found business.
                    if (selectedNode.getParent().getParent().toString().equals("查找Business"))
                    {
                        statusbar.setText("查找企业所拥有的Web服务信息");
                        DisplayService(selectedNode);
                    }
                    break;

                //主界面:Business
                case 6:
                    if (selectedNode.toString().equals("类型模型"))
                    {
                        if (isNeedLogin())
                            return;

                        //TModelInstanceInfo
                        frameContainer.InvokeFrame("TModelInstanceInfo", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    // At depth 6 under 查找Business, the node is a binding that InitBusinessService
                    // added under a service.
                    if (selectedNode.getParent().getParent().getParent().toString().equals("查找Business"))
                    {
                        statusbar.setText("查找企业所拥有的Web服务信息");
                        DisplayBinding(selectedNode);

                    }
                    break;

                case 7:
                    //绑定实例
                    if (selectedNode.toString().equals("实例信息"))
                    {
                        if (isNeedLogin())
                            return;

                        //InstanceDetail
                        frameContainer.InvokeFrame("InstanceDetail", bc, null);
                        ControlArea.setRightComponent(frameContainer.getContainerBox());
                    }

                    // At depth 7 under 查找Business, the node is a tModel instance that
                    // InitBusinessService added under a binding.
                    if (selectedNode.getParent().getParent().getParent().getParent().toString().equals("查找Business"))
                    {
                        statusbar.setText("查找企业所拥有的Web服务信息");
                        DisplayBindingInstance(selectedNode);
                    }

                    break;

                // Presses deeper than depth 7 are ignored.
                default:
                    break;
            }
        }
    }

    /**********************************************************************
     * 功能： 检查用户是否已登录，未登录时给出提示并显示登录页面
     * 依赖： 无
     **********************************************************************/
    private boolean isNeedLogin()
    {
        // Returns true when the user is not logged in. It then also shows a warning and replaces
        // the right side with the login page, so callers only need to return.
        if (!UserManage.isLogined())
        {
            JOptionPane.showMessageDialog(ControlArea, "请您先登录!", "警告", JOptionPane.WARNING_MESSAGE);

            LoginDialog loginDialog = new LoginDialog(ControlArea);
            ControlArea.setRightComponent(loginDialog.getMainPanel());
            loginDialog.txtUser.grabFocus();
            return true;
        }
        // False means the user is logged in and the caller may continue.
        return false;
    }

    /**********************************************************************
     * 功能： 判断当前操作是不是刚刚注册的企业，如果是，则可以继续注册服务
     * 依赖： 无
     **********************************************************************/
    private boolean CheckSaved()
    {
        // Reads the shared Saveflag. A false value warns the user, and the callers then show the
        // registration form instead of the requested page.
        if (!saveflag.isSave())
        {
            JOptionPane.showMessageDialog(ControlArea, "请您先注册企业!", "警告", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**********************************************************************
     * 功能： 处理删除、退出、关于菜单项的事件
     * 依赖： 无
     **********************************************************************/
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == DelBusiitem)
        {
            // The selected node's position under its parent is also its index into the matching
            // vectors; for a tModel this is vecAdminTModelNode and for a business it is
            // businesskeyList.
            int index = selectedNode.getParent().getIndex(selectedNode);
            // A separate proxy is used here, so deleting does not rely on the field set by the
            // 管理企业服务 branch.
            UDDIProxy uddiproxy = new UDDIProxy();
            DispositionReport dispositionReport;

            try
            {
                // Becomes true only in a branch that removes the local entries. It decides whether
                // the tree node is removed at the end.
                boolean isDelSuccess = false;
                uddiproxy.setInquiryURL(GlobalProperty.getInquiryURL());
                uddiproxy.setPublishURL(GlobalProperty.getInquiryURL());

                // The parent's label tells which kind of item the popup was opened on.
                if (selectedNode.getParent().toString().equals("管理类型模型"))
                {
                    TModelInfo tModelInfo = (TModelInfo) vecAdminTModelNode.elementAt(index);
                    // Deletes the tModel in the registry using the session's auth token and the
                    // key from the stored TModelInfo.
                    dispositionReport = uddiproxy.delete_tModel(UserManage.getAuthToken().getAuthInfoString(), tModelInfo.getTModelKey());

                    // The local vectors change only when the registry reports success, so the tree
                    // and the vectors keep the same positions.
                    if (dispositionReport.success())
                    {
                        vecAdminTModelDetail.removeElementAt(index);
                        vecAdminTModelNode.removeElementAt(index);
                        isDelSuccess = true;
                    }
                    else
                    {
                        // On failure, the tModel's name and the registry's error text are shown,
                        // and the node stays in the tree.
                        CommonFunc.alert("删除" + tModelInfo.getNameString() + "失败，原因：" + dispositionReport.getErrInfoText());
                    }

                }

                if (selectedNode.getParent().toString().equals("管理企业服务"))
                {
                    // The business delete uses the key at the node's position. The lists and the
                    // node are removed once the call returns without throwing.
                    dispositionReport = uddiproxy.delete_business(UserManage.getAuthToken().getAuthInfoString(), (String) businesskeyList.elementAt(index));
                    // Both lists are shortened at the same index, so later positions still line up
                    // with the remaining tree nodes. For example, deleting index 1 of three moves
                    // the third business to index 1 in the tree and in both lists.
                    adminBcVector.removeElementAt(index);
                    businesskeyList.removeElementAt(index);
                    isDelSuccess = true;
                }

                if (isDelSuccess)
                {
                    // Removing the node itself keeps the tree positions aligned with the shortened
                    // vectors.
                    selectedNode.removeFromParent();
                    ControlTree.updateUI();
                }
            }
            catch (Exception ex)
            {
                // Any exception, for example from the registry call, is only printed, and nothing
                // is removed locally.
                System.out.println(ex.toString());
            }

        }

        if (source == ExitItem)
        {
            // A null parent centres the dialog on the screen. Only OK closes the window; Cancel or
            // closing the dialog leaves it open.
            int i = JOptionPane.showConfirmDialog(null, "你确定要退出吗？", "退出提示", JOptionPane.OK_CANCEL_OPTION);
            // dispose releases only this frame and its resources.
            if (i == JOptionPane.OK_OPTION)
                dispose();
        }

        if (source == AboutItem)
        {
            try
            {
                AboutFrame ff = new AboutFrame();
                // Makes the about window visible; a failure while creating it is only printed.
                ff.show();
            }
            catch (Exception ex)
            {
                System.out.println(ex.toString());
            }
        }
    }

    public void SearchBusiness(DefaultMutableTreeNode node)
    {
        // The condition panel receives the shared vecBusinessNode and the tree, so search results
        // can be added under this node at positions that match the vector.
        SearchCondition sc = new SearchCondition(ControlArea, node, vecBusinessNode, ControlTree);
        ControlArea.setRightComponent(sc.getSearchConditionPanel());
    }

    public void SearchTModel(DefaultMutableTreeNode node)
    {
        // The tModel search gets two vectors, one for the found tModel entries and one for their
        // details, both shared with DisplayTModel.
        SearchTmodelCondition stc = new SearchTmodelCondition(ControlArea, node, vecTModelNode, vecTModelDetail, ControlTree);
        ControlArea.setRightComponent(stc.getSearchConditionPanel());

    }

    /****************************************
     * 如果是刚刚查找出来的企业，
     * 要给这个Business初始化
     ****************************************/
    private void InitBusinessService(DefaultMutableTreeNode node)
    {
        //对于Business节点，得到对应位置在vecBusinessStructure
        int intBusinessPos = node.getParent().getIndex(node);
        // Each entry of vecBusinessNode is a Vector for one found business: slot 0 holds a
        // BusinessInfo or a BusinessEntity, and slot 1 receives the services. The entry must
        // already have two slots, because setElementAt at the end writes slot 1.
        Vector vecBusinessStructure = (Vector) vecBusinessNode.elementAt(intBusinessPos);

        //已经在查找时更新过企业，则不需再次更新
        if (vecBusinessStructure.elementAt(0) instanceof BusinessEntity)
        {
            // A BusinessEntity in slot 0 means this entry was filled during the search, so no
            // services are loaded here.
            return;
        }

        try
        {
            // A local proxy is used, and both of its URLs point to the address in GlobalProperty.
            UDDIProxy proxy = new UDDIProxy();
            String inquiryURL = GlobalProperty.getInquiryURL();
            proxy.setInquiryURL(inquiryURL);
            proxy.setPublishURL(inquiryURL);

            //构建树模型
            DefaultMutableTreeNode serviceChildNode = null;
            DefaultMutableTreeNode bindingChildNode = null;
            DefaultMutableTreeNode bindingInstanceChildNode = null;

            // The service keys come from the BusinessInfo summary, and the details are fetched one
            // service at a time.
            BusinessInfo businessInfo = (BusinessInfo) vecBusinessStructure.elementAt(0);
            Vector vecServices = new Vector();
            for (int m1 = 0; m1 < businessInfo.getServiceInfos().getServiceInfoVector().size(); m1++)
            {
                ServiceInfo si = (ServiceInfo) businessInfo.getServiceInfos().getServiceInfoVector().elementAt(m1);

                // Makes one registry request per service; a failing request ends the whole method
                // in the catch below.
                ServiceDetail sd = proxy.get_serviceDetail(si.getServiceKey());
                Vector vecbs = sd.getBusinessServiceVector();

                //只取Vector中第一个BusinessService，这是Business Information所得到服务的详细信息
                //是由一个服务的核心key所查到的详细信息
                BusinessService bs = (BusinessService) vecbs.elementAt(0);

                //构建Service的数据结构
                //第一个位置是BusinessService数据结构
                //第二个位置是一个保存与该领域相关的Template信息的Vector
                Vector vecServiceStructure = new Vector();
                // A service entry has two slots: slot 0 is the BusinessService and slot 1 is its
                // list of bindings.
                vecServiceStructure.addElement(bs);
                // The null placeholder gives the vector a size of 2, so the later
                // setElementAt(vecBindings, 1) succeeds. Without it, that call would throw
                // ArrayIndexOutOfBoundsException.
                vecServiceStructure.addElement(null); //添加置空标志
                Vector vecBindings = new Vector();
                // The service node is labelled with the service's default name.
                serviceChildNode = new DefaultMutableTreeNode(bs.getDefaultNameString());

                //弄出BindingTemplate vector
                Vector vecbt = bs.getBindingTemplates().getBindingTemplateVector();

                // Bindings are handled in response order, and each binding node is added to the
                // service node in the same iteration as its entry in vecBindings, so child n
                // matches entry n.
                for (int m2 = 0; m2 < vecbt.size(); m2++)
                {
                    BindingTemplate bt = (BindingTemplate) vecbt.elementAt(m2);

                    //Binding Data Structure
                    Vector vecBindingStructure = new Vector();
                    vecBindingStructure.addElement(bt);
                    // Same placeholder as for the service, so slot 1 can later be overwritten with
                    // the instance list.
                    vecBindingStructure.addElement(null); //添加置空标志

                    //构造树节点
                    if (bt.getAccessPoint() != null && bt.getAccessPoint().getText() != null)
                    {
                        // The binding node shows the access point text when both the access point
                        // and its text are present; otherwise the label is an empty string.
                        bindingChildNode = new DefaultMutableTreeNode(bt.getAccessPoint().getText());
                    }
                    else
                    {
                        bindingChildNode = new DefaultMutableTreeNode("");
                    }

                    Vector vectii = bt.getTModelInstanceDetails().getTModelInstanceInfoVector();
                    Vector vecBindingInstances = new Vector();

                    for (int m3 = 0; m3 < vectii.size(); m3++)
                    {
                        TModelInstanceInfo tii = (TModelInstanceInfo) vectii.elementAt(m3);

                        // Each null check guards the next step of the chain, from instance details
                        // to overview document to overview URL. If any step is missing, the node
                        // gets an empty label.
                        if (tii.getInstanceDetails() != null && tii.getInstanceDetails().getOverviewDoc() != null && tii.getInstanceDetails().getOverviewDoc().getOverviewURLString() != null)
                        {
                            bindingInstanceChildNode = new DefaultMutableTreeNode(tii.getInstanceDetails().getOverviewDoc().getOverviewURLString());
                        }
                        else
                        {
                            bindingInstanceChildNode = new DefaultMutableTreeNode("");
                        }

                        // The instance and its tree node are appended together, so the n-th child
                        // of a binding node matches vecBindingInstances[n].
                        vecBindingInstances.addElement(tii);
                        bindingChildNode.add(bindingInstanceChildNode);
                    }

                    serviceChildNode.add(bindingChildNode);
                    // Replaces the binding's placeholder with the complete instance list.
                    vecBindingStructure.setElementAt(vecBindingInstances, 1);
                    vecBindings.add(vecBindingStructure);
                }

                // The service node is attached to the business node only after all its bindings
                // are built.
                node.add(serviceChildNode);
                // Replaces the service's placeholder with its list of bindings.
                vecServiceStructure.setElementAt(vecBindings, 1);
                vecServices.addElement(vecServiceStructure);
            }

            //Business数据结构的第二个位置存储服务信息
            vecBusinessStructure.setElementAt(vecServices, 1);

            // Redraws the tree so the new service subtree appears under the business.
            ControlTree.updateUI();
        }
        catch (Exception ex)
        {
            // An exception is shown to the user. Nodes already attached before the failure stay in
            // the tree, and slot 1 keeps its earlier value.
            CommonFunc.alert(ex.toString());
        }
    }

    public void DisplayTModel(DefaultMutableTreeNode node)
    {
        // The tModel panel reads the two shared tModel vectors at the position of the clicked
        // node.
        SearchTmodelPanel stp = new SearchTmodelPanel(ControlArea, node, vecTModelNode, vecTModelDetail);
        ControlArea.setRightComponent(stp.getTmodelPanel());
    }

    public void DisplayBusiness(DefaultMutableTreeNode node)
    {
        // The business panel receives the whole vecBusinessNode together with the node and works
        // out the entry from the node's position.
        BusinessPanel bp = new BusinessPanel(ControlArea, node, vecBusinessNode);
        ControlArea.setRightComponent(bp.getBusinessPanel());

    }

    public void DisplayService(DefaultMutableTreeNode node)
    {
        // The service panel receives the same business vector, whose slot 1 was filled by
        // InitBusinessService when the business node was clicked.
        ServicePanel sp = new ServicePanel(ControlArea, node, vecBusinessNode);
        ControlArea.setRightComponent(sp.getServicePanel());
    }

    public void DisplayBinding(DefaultMutableTreeNode node)
    {
        // The binding panel works from the node and the shared business vector, whose nested
        // layout is business, then services, then bindings.
        BindingPanel bp = new BindingPanel(ControlArea, node, vecBusinessNode);

        //将BindingPanel set到右边窗口中
        ControlArea.setRightComponent(bp.getBindingPanel());
    }

    public void DisplayBindingInstance(DefaultMutableTreeNode node)
    {
        // The instance panel gets the same vector; the instances sit in slot 1 of each binding
        // entry.
        BindInstancePanel bip = new BindInstancePanel(ControlArea, node, vecBusinessNode);
        ControlArea.setRightComponent(bip.getBindInstancePanel());
    }

    /**
     * One entry per found business, each a two-slot Vector as described in InitBusinessService, in
     * the same order as the result nodes under 查找Business.
     */
    private Vector vecBusinessNode = new Vector(); //vector 内容为查找出的business
    private Vector vecTModelNode = new Vector(); //查找出的tmodel
    /**
     * Details of the found tModels, kept at the same positions as vecTModelNode.
     */
    private Vector vecTModelDetail = new Vector();

    /*
     * 管理类型模型
     */
    private Vector vecAdminTModelNode = new Vector();
    /**
     * Admin tModel vectors shared with AdmintModel and UpdatetModel. The Delete handler removes
     * from both at the same index, and logout empties both.
     */
    private Vector vecAdminTModelDetail = new Vector();


    /**
     * One BusinessContext per managed business, at the same position as its node under 管理企业服务; the
     * list is rebuilt when that node is clicked.
     */
    private Vector adminBcVector;
    /**
     * Registry keys of the managed businesses, used for detail requests and deletes; positions
     * match adminBcVector.
     */
    private Vector businesskeyList;
    /**
     * The most recently pressed tree node, set before each dispatch and read again by
     * actionPerformed.
     */
    private DefaultMutableTreeNode selectedNode;
    private JMenuBar MenuBar;
    private JMenu FunctionMenu;
    private JMenuItem ExitItem;
    private JMenu HelpMenu;
    private JMenuItem AboutItem;

    /**
     * The split pane whose right component is replaced on almost every tree click.
     */
    private JSplitPane ControlArea;
    private JTree ControlTree;
    /**
     * Status text at the bottom; most branches update it to describe the page shown.
     */
    private JLabel statusbar;

    //用于录入程序之间配合
    private Saveflag saveflag;
    private RegisterBusiness regBusi;

    //用于注册企业时使用的全局Context
    private BusinessContext bc;
    //用于管理企业时使用的Context
    private BusinessContext adminBc;

    //用于页面容器
    private FrameContainer frameContainer;

    /**
     * Set by the 管理企业服务 branch and reused by case 4 to fetch a business's details; it remains null
     * until that branch runs.
     */
    private UDDIProxy proxy;
    /**
     * The Delete item of the most recent popup, compared by identity in actionPerformed.
     */
    private JMenuItem DelBusiitem;
}
