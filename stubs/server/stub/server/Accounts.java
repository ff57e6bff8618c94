// 应用后台服务器的替身（只供测试和本机启动使用）：账号、登录、短信验证码、个人信息、成员列表、PIN、意见反馈
package stub.server;

import static stub.server.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class Accounts {

	static JSONObject login(Req r) throws Exception {
		JSONObject u = registered(r.get("mobile"));
		if (u == null)
			return fail("该手机号未注册");
		if (!u.getString("password").equals(r.get("pwd")))
			return fail("密码错误");
		u.put("login_num", String.valueOf(Integer.parseInt(u.getString("login_num")) + 1));
		return reply("0", "登录成功", obj("user_token", newToken(u.getString("userid")), "hx_name", u.getString("hx_name"),
				"is_pin", u.getString("is_pin"), "pin", u.getString("pin"), "name", u.getString("name"),
				"userid", u.getString("userid"), "sex", u.getString("sex"), "main_user", u.getString("main_user"),
				"login_num", u.getString("login_num"), "relation", u.getString("relation"),
				"head_url", u.getString("head_url")));
	}

	static JSONObject logout(Req r) {
		if (auth(r) == null)
			return badToken();
		tokens.remove(r.get("user_token"));
		return reply("0", "退出成功", "");
	}

	// 短信验证码：type 为 bind（注册绑定）或 forget（找回密码）
	static JSONObject sendCode(Req r) throws Exception {
		String mobile = r.get("mobile"), type = r.get("type");
		if (!isMobile(mobile))
			return fail("请输入正确的手机号");
		if (!type.equals("bind") && !type.equals("forget"))
			return fail("验证码类型不正确");
		if (type.equals("forget") && registered(mobile) == null)
			return fail("该手机号未注册");
		sendSms(mobile, type);
		return reply("0", "成功", obj("msg", "验证码已发送，请注意查收"));
	}

	// 注册并绑定：vcard 为空时只注册；V 卡绑给该手机号的账号，F 码激活对应的家庭成员
	static JSONObject bind(Req r) throws Exception {
		String mobile = r.get("mobile"), pwd = r.get("pwd"), vcard = r.get("vcard");
		if (!isMobile(mobile))
			return fail("请输入正确的手机号");
		if (pwd.length() < 6 || pwd.length() > 16)
			return fail("密码长度应为6-16位");
		JSONObject card = null;
		if (!vcard.equals("")) {
			card = find("cards", "vcard", vcard);
			if (card == null)
				return fail("激活码不存在");
			if (card.getString("status").equals("1"))
				return fail("该激活码已被使用");
		}
		JSONObject u = registered(mobile);
		boolean family = card != null && card.getString("type").equals("F");
		if (family && !card.getString("mobile").equals(mobile))
			return fail("该激活码不是发给此手机号的");
		if (family && u != null && !u.getString("userid").equals(card.getString("userid")))
			return fail("该手机号已注册");
		if (!family && card != null && u != null && cardOf(u) != null)
			return fail("该手机号已绑定帮卡");
		// 不带卡只能注册新帐号
		if (card == null && u != null)
			return fail("该手机号已注册");
		if (!checkSms(mobile, "bind", r.get("vcode")))
			return fail("验证码错误");
		if (family) {
			u = find("users", "userid", card.getString("userid"));
			u.put("mobile", mobile);
			u.put("activate", "1");
		} else if (u == null) {
			u = newUser("", "主账号", "1");
			u.put("mobile", mobile);
			u.put("activate", "1");
		}
		u.put("password", pwd);
		if (card != null) {
			card.put("status", "1");
			card.put("active_date", now());
			if (!family) {
				long days = Long.parseLong(card.getString("days"));
				card.put("userid", u.getString("userid"));
				card.put("owner", u.getString("userid"));
				card.put("mobile", mobile);
				card.put("expires_date", String.valueOf(Long.parseLong(now()) + days * 86400));
			}
		}
		return reply("0", "绑定成功", "");
	}

	static JSONObject resetPwd(Req r) throws Exception {
		String mobile = r.get("mobile"), pwd = r.get("pwd");
		JSONObject u = registered(mobile);
		if (u == null)
			return fail("该手机号未注册");
		if (pwd.length() < 6 || pwd.length() > 16)
			return fail("密码长度应为6-16位");
		if (!checkSms(mobile, "forget", r.get("vcode")))
			return fail("验证码错误");
		u.put("password", pwd);
		return reply("0", "密码重置成功", "");
	}

	// 保存本人或成员的基本信息
	static JSONObject saveInfo(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject p = person(u, r.get("id"));
		if (p == null)
			return fail("成员不存在");
		String name = r.get("name"), sex = r.get("sex"), birthday = r.get("birthday");
		String height = r.get("height"), weight = r.get("weight");
		if (name.equals(""))
			return fail("请输入姓名");
		if (!sex.equals("男") && !sex.equals("女"))
			return fail("请选择性别");
		if (!birthday.equals("") && (!birthday.matches("-?\\d+") || Long.parseLong(birthday) > Long.parseLong(now())))
			return fail("出生日期不正确");
		if (!height.equals("") && !inRange(height, "30", "250"))
			return fail("身高应在30-250cm之间");
		if (!weight.equals("") && !inRange(weight, "2", "300"))
			return fail("体重应在2-300kg之间");
		p.put("name", name);
		p.put("sex", sex);
		p.put("birthday", birthday);
		p.put("height", height);
		p.put("weight", weight);
		// 成员关系只能由主账号修改，本人的关系不变
		if (p != u && !r.get("relation").equals(""))
			p.put("relation", r.get("relation"));
		return reply("0", "保存成功", "");
	}

	static JSONObject getInfo(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject p = person(u, r.get("id"));
		if (p == null)
			return fail("成员不存在");
		return ok(obj("userid", p.getString("userid"), "name", p.getString("name"), "sex", p.getString("sex"),
				"birthday", p.getString("birthday"), "height", p.getString("height"), "weight", p.getString("weight")));
	}

	// 成员列表；ext.quoto 为剩余名额，出错时也要有
	static JSONObject familyList(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken().put("ext", obj("quoto", "0"));
		JSONArray list = new JSONArray();
		if (u.getString("main_user").equals("1")) {
			for (JSONObject p : members(u.getString("userid")))
				list.put(obj("userid", p.getString("userid"), "relation", p.getString("relation"), "name", p.getString("name"),
						"activate", p.getString("activate"), "hx_name", p.getString("hx_name"), "pwd", p.getString("hx_pwd"),
						"head_url", p.getString("head_url"), "sex", p.getString("sex")));
		}
		return ok(list.length() == 0 ? "" : list).put("ext", obj("quoto", String.valueOf(placesLeft(u))));
	}

	static JSONObject pinCheck(Req r) {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (u.optString("pin").equals("") || !u.optString("pin").equals(r.get("pin")))
			return fail("PIN码错误");
		return reply("0", "PIN码正确", "");
	}

	static JSONObject pinSet(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		String isPin = r.get("is_pin"), pin = r.get("pin");
		if (!isPin.equals("1") && !isPin.equals("2"))
			return fail("PIN开关状态不正确");
		if (!pin.matches("\\d{4}"))
			return fail("PIN码应为4位数字");
		u.put("is_pin", isPin);
		u.put("pin", pin);
		return reply("0", "设置成功", "");
	}

	// 账号信息；带 birthday 字段时先保存生日、性别、地区、地址
	static JSONObject userInfo(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (r.fields.containsKey("birthday")) {
			String birthday = r.get("birthday"), sex = r.get("sex");
			if (!birthday.equals("") && !birthday.matches("-?\\d+"))
				return fail("出生日期不正确");
			if (!sex.equals("") && !sex.equals("男") && !sex.equals("女"))
				return fail("性别不正确");
			u.put("birthday", birthday);
			u.put("sex", sex);
			u.put("area", r.get("area"));
			u.put("address", r.get("address"));
		}
		JSONObject card = cardOf(u);
		JSONArray subs = new JSONArray(), activated = new JSONArray();
		for (JSONObject p : members(u.getString("owner"))) {
			String name = p.getString("name").equals("") ? p.getString("relation") : p.getString("name");
			subs.put(name);
			if (p.getString("activate").equals("1"))
				activated.put(name);
		}
		return ok(obj("name", u.getString("name"), "mobile", u.getString("mobile"), "birthday", u.getString("birthday"),
				"sex", u.getString("sex"), "active_date", card == null ? "" : card.getString("active_date"),
				"expires_date", card == null ? "" : card.getString("expires_date"), "head_url", u.getString("head_url"),
				"vcard", card == null ? "" : card.getString("vcard"), "quota", card == null ? "0" : card.getString("quota"),
				"quoto", String.valueOf(placesLeft(u)), "service", card == null ? "" : card.getString("service"),
				"subs", subs, "activate", activated));
	}

	// 头像：最后一张是新头像
	static JSONObject userHead(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (r.files.isEmpty())
			return fail("请选择头像");
		u.put("head_url", saveUpload(r.files.get(r.files.size() - 1)));
		return reply("0", "保存成功", "");
	}

	static JSONObject feedback(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		String content = r.get("content");
		if (content.equals(""))
			return fail("请输入您的意见或建议");
		if (content.length() > 500)
			return fail("内容不能超过500字");
		db.getJSONArray("feedback").put(obj("userid", u.getString("userid"), "content", content, "create_time", now()));
		return reply("0", "感谢您的反馈", "");
	}

	// 已注册（设了密码）的账号
	static JSONObject registered(String mobile) {
		JSONObject u = isMobile(mobile) ? find("users", "mobile", mobile) : null;
		return u == null || u.optString("password").equals("") ? null : u;
	}
}
