/*
 * Reuses the business-service admin page for a binding template's tModel instances. Only the
 * wizard targets change, so 上一步 and 下一步 lead to the registration flow's BindingTemplate and
 * InstanceDetail pages.
 */
package org.beltavex.uddi.client.business.register;

import org.beltavex.uddi.client.business.BusinessContext;
import org.beltavex.uddi.client.business.FrameContainer;
import org.beltavex.uddi.client.business.admin.AdminTModelInstanceInfo;

/**
 * 注册企业服务中绑定模板下的类型模型页面：与管理企业服务的页面相同，
 * 上一步、下一步进入注册的绑定模板、实例信息页面
 */
public class RegisterTModelInstanceInfo extends AdminTModelInstanceInfo
{
	public RegisterTModelInstanceInfo(BusinessContext bc, FrameContainer framecontainer)
	{
		super(bc, framecontainer);
		prevFrame = "BindingTemplate";
		nextFrame = "InstanceDetail";
	}
}
