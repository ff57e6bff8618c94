// 应用后台服务器的替身（只供测试和本机启动使用）：帮卡、激活码、成员名额、帮卡申请
package stub.server;

import static stub.server.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

class Cards {

	// 检查激活码：V 为帮卡，F 为发给家庭成员的激活码
	static JSONObject check(Req r) throws Exception {
		JSONObject card = find("cards", "vcard", r.get("vcard"));
		if (card == null)
			return fail("激活码不存在");
		if (card.getString("status").equals("1"))
			return fail("该激活码已被使用");
		return ok(obj("type", card.getString("type")));
	}

	// 申请帮卡；同一手机号已有待处理的申请时回 3
	static JSONObject apply(Req r) throws Exception {
		String[] names = { "name", "mobile", "birthday", "sex", "height", "weight", "industry", "marriage", "children",
				"house", "insurance", "worktime", "income", "area", "address" };
		for (String n : names)
			if (r.get(n).equals(""))
				return fail("请填写完整的申请信息");
		if (!isMobile(r.get("mobile")))
			return fail("请输入正确的手机号");
		if (!r.get("birthday").matches("-?\\d+"))
			return fail("出生日期不正确");
		if (!inRange(r.get("height"), "30", "250") || !inRange(r.get("weight"), "2", "300"))
			return fail("身高或体重不正确");
		if (!oneOf(r, "sex", "男", "女") || !oneOf(r, "marriage", "单身", "已婚") || !oneOf(r, "children", "是", "否")
				|| !oneOf(r, "insurance", "是", "否") || !oneOf(r, "house", "租房", "自购(已付清房款)", "按揭购买")
				|| !oneOf(r, "worktime", "1年以内", "1-3年", "3-5年", "5年以上")
				|| !oneOf(r, "income", "10000以内", "10000-30000", "30000-50000", "50000以上"))
			return fail("申请信息不正确");
		if (r.files.size() > 21)
			return fail("最多上传21张图片");
		for (JSONObject a : rows("applications", "mobile", r.get("mobile")))
			if (a.getString("status").equals("0"))
				return reply("3", "您已提交过申请，我们会尽快与您联系", "");
		JSONObject a = obj("applyid", nextId("applications", "applyid"), "status", "0", "create_time", now());
		for (String n : names)
			a.put(n, r.get(n));
		JSONArray photos = new JSONArray();
		for (byte[] f : r.files)
			photos.put(saveUpload(f));
		a.put("photo", photos);
		db.getJSONArray("applications").put(a);
		return reply("0", "申请已提交，我们会尽快与您联系", "");
	}

	// 购买服务：只记下未支付的订单；这里没有支付，也没有任何地方把订单标为已支付
	static JSONObject order(Req r) throws Exception {
		JSONObject s = find("services", "id", r.get("id"));
		if (s == null)
			return fail("服务不存在");
		JSONObject o = obj("orderid", nextId("orders", "orderid"), "serviceid", s.getString("id"), "price",
				s.getString("price"), "status", "0", "create_time", now());
		db.getJSONArray("orders").put(o);
		return ok(obj("orderid", o.getString("orderid")));
	}

	// 添加成员：占用一个名额，资料随后由 baseinfosave 填写
	static JSONObject addMember(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (!u.getString("main_user").equals("1"))
			return fail("只有主账号可以添加成员");
		if (r.get("relation").equals(""))
			return fail("请选择成员关系");
		if (placesLeft(u) <= 0)
			return fail("成员名额已用完");
		JSONObject p = newUser(u.getString("userid"), r.get("relation"), "0");
		return ok(obj("userid", p.getString("userid")));
	}

	// 给未激活的成员发激活码（短信）；同一成员之前未用的码作废
	static JSONObject sendMemberCode(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject p = person(u, r.get("id"));
		String mobile = r.get("mobile");
		if (p == null || p == u)
			return fail("成员不存在");
		if (p.getString("activate").equals("1"))
			return fail("该成员已激活");
		if (!isMobile(mobile))
			return fail("请输入正确的手机号");
		if (Accounts.registered(mobile) != null)
			return fail("该手机号已注册");
		String code;
		do {
			code = "F" + String.format("%08d", RANDOM.nextInt(100000000));
		} while (find("cards", "vcard", code) != null);
		JSONObject card = null;
		for (JSONObject c : rows("cards", "userid", p.getString("userid")))
			if (c.getString("type").equals("F") && c.getString("status").equals("0"))
				card = c;
		if (card == null) {
			card = obj("type", "F", "service", "", "quota", "0", "days", "0", "status", "0", "userid", p.getString("userid"),
					"owner", u.getString("userid"), "active_date", "", "expires_date", "");
			db.getJSONArray("cards").put(card);
		}
		card.put("vcard", code);
		card.put("mobile", mobile);
		// The member's activation code is only printed and appended to the log file, where
		// lastSmsCode reads it back; this stub sends no text message to the phone, whereas the
		// real server's sendvcard reply says the code was sent by SMS.
		log("SMS to " + mobile + ": " + code);
		return reply("0", "激活码已发送", "");
	}

	// 已发送的成员激活码
	static JSONObject sentList(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONArray list = new JSONArray();
		for (JSONObject c : rows("cards", "owner", u.getString("userid"))) {
			if (c.getString("type").equals("F"))
				list.put(obj("name", find("users", "userid", c.getString("userid")).getString("name"), "vcard",
						c.getString("vcard")));
		}
		return ok(list.length() == 0 ? "" : list);
	}

	private static boolean oneOf(Req r, String name, String... values) {
		return Arrays.asList(values).contains(r.get(name));
	}
}
