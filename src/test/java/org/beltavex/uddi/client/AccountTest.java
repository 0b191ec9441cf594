/*
 * UI tests for the account actions of MainFrame: register, login, logout and change password. They
 * click menu nodes and fill fields through Ui helpers, with a registry HTTP server started for
 * each test. UserManage is used through static calls, so setUp clears its login flag before each
 * test. Assertions read either the last alert captured by Ui or the first label of the page in the
 * frame's right pane.
 */
package org.beltavex.uddi.client;

import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JLabel;

import org.beltavex.uddi.client.user.UserManage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class AccountTest
{
	private HttpServer registry;
	private MainFrame frame;

	@Before
	public void setUp() throws Exception
	{
		frame = new MainFrame();
		registry = Ui.registry();
		UserManage.setLogined(false);
	}

	@After
	public void tearDown()
	{
		// Stopping the server at once frees it before the next setUp starts another one.
		registry.stop(0);
	}

	/** 注册用户: its fields are, in the order the page adds them, password twice around the name. */
	private Container register(String user, String pwd1, String pwd2)
	{
		Container page = Ui.click(frame, "注册用户");
		Ui.type(page, pwd2, user, pwd1);
		Ui.press(page, "确定");
		return Ui.right(frame);
	}

	private Container login(String user, String pwd)
	{
		Container page = Ui.click(frame, "登录");
		Ui.type(page, user, pwd);
		Ui.press(page, "确定");
		return Ui.right(frame);
	}

	private static String text(Container page)
	{
		// The result text of register, login and logout appears in the first label of the page
		// shown on the right.
		return Ui.get(page, JLabel.class, 0).getText();
	}

	@Test
	public void registerMakesTheAccountAndLogsIn()
	{
		assertTrue(text(register("alice", "secret1", "secret1")).contains("注册成功"));
		assertTrue(UserManage.isLogined());
		assertEquals("alice", UserManage.getUserName());
		assertTrue(UserManage.getAuthToken().getAuthInfoString().length() > 0);
	}

	@Test
	public void registerRefusesTakenNamesAndBadInput()
	{
		register("alice", "secret1", "secret1");
		// Logging out locally makes each later attempt run with no user signed in, so the final
		// assertFalse proves that no refused attempt logged anyone in.
		UserManage.setLogined(false);

		register("alice", "secret2", "secret2");
		assertEquals("用户 alice 已经存在！", Ui.lastMessage());
		// A single space checks that the name is trimmed to empty before it is judged.
		register(" ", "secret1", "secret1");
		assertEquals("用户名不能为空！", Ui.lastMessage());
		register("carol", "short", "short");
		assertEquals("密码长度应该>=6", Ui.lastMessage());
		register("carol", "secret1", "secret2");
		assertEquals("第一次和第二次输入的密码不一致！", Ui.lastMessage());
		assertFalse(UserManage.isLogined());
	}

	@Test
	public void loginKeepsATokenAndRefusesWrongOnes()
	{
		register("alice", "secret1", "secret1");
		UserManage.setLogined(false);

		// "wrong12" has seven characters, so it passes every local rule and the refusal must come
		// from the server.
		login("alice", "wrong12");
		assertEquals("密码错误！", Ui.lastMessage());
		login("nobody", "secret1");
		assertEquals("用户 nobody 不存在！", Ui.lastMessage());
		assertFalse(UserManage.isLogined());

		assertTrue(text(login("alice", "secret1")).contains("登录成功"));
		assertTrue(UserManage.isLogined());
		assertNotNull(UserManage.getAuthToken());
	}

	@Test
	public void logoutMakesPublishingAskForALogin()
	{
		register("alice", "secret1", "secret1");
		assertTrue(text(Ui.click(frame, "注销")).contains("该帐号已经注销"));
		assertFalse(UserManage.isLogined());

		Container page = Ui.click(frame, "发布服务", "注册企业服务");
		assertEquals("请您先登录!", Ui.lastMessage());
		assertEquals("用户登录", Ui.get(page, JLabel.class, 2).getText());
	}

	@Test
	public void changePasswordReplacesTheOldOne()
	{
		register("alice", "secret1", "secret1");
		Container page = Ui.click(frame, "修改密码");
		// The wrong old password passes every local check ("secret2" twice, at least six
		// characters), so 密码错误！ comes from the server's save_password reply.
		Ui.type(page, "alice", "wrong12", "secret2", "secret2");
		Ui.press(page, "确定");
		assertEquals("密码错误！", Ui.lastMessage());

		Ui.type(page, "alice", "secret1", "secret2", "secret2");
		Ui.press(page, "确定");
		assertTrue(text(Ui.right(frame)).contains("密码修改成功"));

		// After the change, the old password must fail and the new one must log in.
		UserManage.setLogined(false);
		login("alice", "secret1");
		assertEquals("密码错误！", Ui.lastMessage());
		login("alice", "secret2");
		assertTrue(UserManage.isLogined());
	}
}
