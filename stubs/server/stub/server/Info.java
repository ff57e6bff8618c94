// 应用后台服务器的替身（只供测试和本机启动使用）：关于我们、用户手册、医生资料
package stub.server;

import static stub.server.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class Info {

	static JSONObject aboutList() throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject a : rows("abouts", null, null))
			list.put(obj("aboutid", a.getString("aboutid"), "title", a.getString("title")));
		return ok(list);
	}

	static JSONObject about(Req r) {
		JSONObject a = find("abouts", "aboutid", r.get("aboutid"));
		return a == null ? fail("文章不存在") : ok(a);
	}

	// 医生资料（聊天中点医生）
	static JSONObject doctor(Req r) throws Exception {
		if (auth(r) == null)
			return badToken();
		JSONObject d = find("doctors", "doctorid", r.get("doctorid"));
		return d == null ? fail("医生不存在") : ok(obj("name", d.getString("name"), "name_us", d.optString("name_us"), "dea",
				d.getString("dea"), "lic", d.getString("lic"), "intro", d.optString("intro"), "intro_us",
				d.optString("intro_us"), "head_url", d.getString("head_url"), "sign_url", d.getString("sign_url")));
	}

	// type：2 关于帮卡，3 用户须知
	static JSONObject manual(Req r) throws Exception {
		JSONObject n = find("notices", "type", r.get("type"));
		return n == null ? fail("内容不存在") : ok(obj("title", n.getString("title"), "content", n.getString("content")));
	}
}
