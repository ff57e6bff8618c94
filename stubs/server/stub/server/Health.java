// 应用后台服务器的替身（只供测试和本机启动使用）：体检报告、医生解读与建议、指标追踪、生活影像、健康问卷
package stub.server;

import static stub.server.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class Health {

	// 每页指标记录数
	private static final int PAGE = 10;

	static JSONObject reportList(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (person(u, r.get("id")) == null)
			return fail("成员不存在");
		List<JSONObject> reports = rows("reports", "userid", r.get("id"));
		newestFirst(reports);
		JSONArray list = new JSONArray();
		for (JSONObject rep : reports)
			list.put(obj("reportid", rep.getString("reportid"), "create_time", rep.getString("create_time"), "status",
					rep.getString("status")));
		return ok(list);
	}

	// 上传体检报告图片：新建一份待归档的报告，图片也进生活影像
	static JSONObject upload(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (person(u, r.get("id")) == null)
			return fail("成员不存在");
		if (r.files.isEmpty())
			return fail("请选择体检报告图片");
		if (r.files.size() > 21)
			return fail("最多上传21张图片");
		JSONArray photos = new JSONArray();
		for (byte[] f : r.files) {
			String url = saveUpload(f);
			JSONObject photo = obj("photoid", nextId("photos", "photoid"), "userid", r.get("id"), "url", url,
					"thumb_url", url, "create_time", now());
			db.getJSONArray("photos").put(photo);
			photos.put(obj("photoid", photo.getString("photoid"), "url", url, "thumb_url", url));
		}
		db.getJSONArray("reports").put(obj("reportid", nextId("reports", "reportid"), "userid", r.get("id"),
				"create_time", now(), "status", "0", "report_org", "", "report_num", "", "report_date", "",
				"indicator", new JSONArray(), "photo", photos, "explain", ""));
		return reply("0", "上传成功，请等待医生处理", "");
	}

	// 报告详情：归档后才有指标
	static JSONObject report(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject rep = record(u, r, "reports", "reportid");
		if (rep == null)
			return fail("体检报告不存在");
		JSONObject p = find("users", "userid", rep.getString("userid"));
		JSONArray items = new JSONArray();
		JSONArray rows = rep.getJSONArray("indicator");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			JSONObject def = find("indicators", "code", row.getString("code"));
			items.put(obj("contentid", row.getString("contentid"), "name", def.getString("name"), "range_min",
					def.getString("range_min"), "range_max", def.getString("range_max"), "explain", row.getString("explain"),
					"content", find("values", "contentid", row.getString("contentid")).getString("content"), "unit",
					def.getString("unit")));
		}
		JSONArray photos = rep.getJSONArray("photo");
		return ok(obj("name", p.getString("name"), "sex", p.getString("sex"), "age", age(p), "report_org",
				rep.getString("report_org"), "report_num", rep.getString("report_num"), "report_date",
				rep.getString("report_date"), "indicator", items.length() == 0 ? "" : items, "photo",
				photos.length() == 0 ? "" : photos));
	}

	// 医生对报告的解读（report_explain）或对咨询的建议（advice_get），reportid 是报告号或建议号
	static JSONObject explain(Req r, String table, String key) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject rec = record(u, r, table, key);
		if (rec == null)
			return fail("记录不存在");
		JSONObject e = table.equals("reports") ? rec.optJSONObject("explain") : rec;
		if (e == null)
			return fail("医生尚未解读该报告");
		JSONObject p = find("users", "userid", rec.getString("userid"));
		JSONObject doc = find("doctors", "doctorid", e.getString("doctorid"));
		JSONObject nurse = find("nurses", "nurseid", e.getString("nurseid"));
		return ok(obj("name", p.getString("name"), "sex", p.getString("sex"), "age", age(p), "question",
				e.getString("question"), "question_desc", e.getString("question_desc"), "advice", e.getString("advice"),
				"create_time", e.getString("create_time"), "status", e.getString("status"),
				"doctor", doc == null ? "" : obj("name", doc.getString("name"), "head_url", doc.getString("head_url"),
						"doctorid", doc.getString("doctorid"), "dea", doc.getString("dea"), "lic", doc.getString("lic"),
						"sign_url", doc.getString("sign_url"), "handle_time", e.getString("handle_time")),
				"nurse", nurse == null ? "" : obj("name", nurse.getString("name"), "nurseid", nurse.getString("nurseid"))));
	}

	// 分享链接
	static JSONObject share(Req r, String table, String key) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject rec = record(u, r, table, key);
		if (rec == null)
			return fail("记录不存在");
		boolean isReport = table.equals("reports");
		JSONObject e = isReport ? rec.optJSONObject("explain") : rec;
		if (e == null)
			return fail("医生尚未解读该报告");
		String advice = e.getString("advice");
		return ok(obj("url", "/share/" + (isReport ? "report/" : "advice/") + rec.getString(key) + ".html", "title",
				isReport ? "体检报告医生解读" : "医生建议：" + e.getString("question"), "content",
				advice.length() > 50 ? advice.substring(0, 50) + "…" : advice));
	}

	// 按月分组的医生建议
	static JSONObject adviceList(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (person(u, r.get("id")) == null)
			return fail("成员不存在");
		List<JSONObject> list = rows("advice", "userid", r.get("id"));
		newestFirst(list);
		JSONArray groups = new JSONArray();
		JSONArray record = null;
		String last = null;
		for (JSONObject a : list) {
			String group = date(a.getString("create_time"), "yyyy年MM月");
			if (!group.equals(last)) {
				record = new JSONArray();
				groups.put(obj("group", group, "record", record));
				last = group;
			}
			record.put(obj("adviceid", a.getString("adviceid"), "question", a.getString("question"), "create_time",
					a.getString("create_time")));
		}
		return ok(groups);
	}

	// 指标分组列表，create_time 为最近一次记录的时间
	static JSONObject traceList(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (person(u, r.get("id")) == null)
			return fail("成员不存在");
		JSONArray groups = new JSONArray();
		JSONArray items = null;
		String last = null;
		for (JSONObject def : rows("indicators", null, null)) {
			if (!def.getString("group").equals(last)) {
				items = new JSONArray();
				groups.put(obj("group", def.getString("group"), "indicator", items));
				last = def.getString("group");
			}
			List<JSONObject> values = values(r.get("id"), def.getString("code"));
			items.put(obj("name", def.getString("name"), "code", def.getString("code"), "create_time",
					values.isEmpty() ? "" : values.get(0).getString("create_time")));
		}
		return ok(groups);
	}

	// 某指标的记录，从新到旧分页；create_time 不为空时取更早的记录
	static JSONObject trace(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (person(u, r.get("id")) == null)
			return fail("成员不存在");
		JSONObject def = find("indicators", "code", r.get("code"));
		if (def == null)
			return fail("指标不存在");
		String before = r.get("create_time");
		JSONArray record = new JSONArray();
		for (JSONObject v : values(r.get("id"), r.get("code"))) {
			if (record.length() == PAGE)
				break;
			if (before.equals("") || Long.parseLong(v.getString("create_time")) < Long.parseLong(before))
				record.put(obj("contentid", v.getString("contentid"), "content", v.getString("content"), "create_time",
						v.getString("create_time")));
		}
		return ok(obj("indicator", obj("name", def.getString("name"), "unit", def.getString("unit"), "range_min",
				def.getString("range_min"), "range_max", def.getString("range_max"), "input_min", def.getString("input_min"),
				"input_max", def.getString("input_max"), "writeable", def.getString("writeable")), "record",
				record.length() == 0 ? "" : record));
	}

	// 记录一个指标值；身高或体重变了就重算 BMI
	static JSONObject traceAdd(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		String id = r.get("id"), code = r.get("code"), content = r.get("content"), time = r.get("create_time");
		if (person(u, id) == null)
			return fail("成员不存在");
		JSONObject def = find("indicators", "code", code);
		if (def == null)
			return fail("指标不存在");
		if (def.getString("writeable").equals("0"))
			return fail("该指标由其他指标计算得到，无需填写");
		if (!inRange(content, "", ""))
			return fail("请输入正确的数值");
		if (!inRange(content, def.getString("input_min"), def.getString("input_max")))
			return fail("输入范围:" + def.getString("input_min") + "-" + def.getString("input_max"));
		if (!time.matches("\\d+"))
			return fail("请选择日期");
		if (Long.parseLong(time) > Long.parseLong(now()))
			return fail("日期不能晚于今天");
		addValue(id, code, content, time);
		if (code.equals("A01") || code.equals("A02")) {
			List<JSONObject> h = values(id, "A01"), w = values(id, "A02");
			if (!h.isEmpty() && !w.isEmpty()) {
				double m = Double.parseDouble(h.get(0).getString("content")) / 100;
				double bmi = Double.parseDouble(w.get(0).getString("content")) / (m * m);
				addValue(id, "A03", String.format(Locale.US, "%.1f", bmi), time);
			}
		}
		return reply("0", "保存成功", "");
	}

	// 生活影像，按天分组
	static JSONObject photoWall(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		if (person(u, r.get("id")) == null)
			return fail("成员不存在");
		List<JSONObject> list = rows("photos", "userid", r.get("id"));
		newestFirst(list);
		JSONArray groups = new JSONArray();
		JSONArray record = null;
		String last = null;
		for (JSONObject ph : list) {
			String group = date(ph.getString("create_time"), "yyyy/MM/dd");
			if (!group.equals(last)) {
				record = new JSONArray();
				groups.put(obj("group", group, "record", record));
				last = group;
			}
			record.put(obj("photoid", ph.getString("photoid"), "url", ph.getString("url"), "thumb_url",
					ph.getString("thumb_url")));
		}
		return ok(groups.length() == 0 ? "" : groups);
	}

	// 健康问卷：is_save=1 保存 data 里的答案，否则按 data 里的编号取题目和答案
	static JSONObject question(Req r) throws Exception {
		JSONObject u = auth(r);
		if (u == null)
			return badToken();
		JSONObject p = person(u, r.get("id"));
		if (p == null)
			return fail("成员不存在");
		JSONArray data;
		try {
			data = new JSONArray(r.get("data"));
		} catch (Exception e) {
			return fail("数据格式不正确");
		}
		JSONObject questions = db.getJSONObject("questions");
		JSONObject answers = db.getJSONObject("answers").optJSONObject(p.getString("userid"));
		if (answers == null) {
			answers = new JSONObject();
			db.getJSONObject("answers").put(p.getString("userid"), answers);
		}
		boolean save = r.get("is_save").equals("1");
		JSONObject body = new JSONObject();
		for (int i = 0; i < data.length(); i++) {
			String code = data.getJSONObject(i).optString("code");
			JSONObject q = questions.optJSONObject(code);
			if (q == null)
				return fail("问题编号不存在：" + code);
			if (save && !valid(q, data.getJSONObject(i).optString("content")))
				return fail(q.getString("question") + "：答案不正确");
			JSONArray options = new JSONArray();
			for (int k = 0; k < q.getJSONArray("option").length(); k++)
				options.put(obj("option", q.getJSONArray("option").getString(k)));
			// 性别、年龄未答时取成员资料里的
			String made = code.equals("A01") ? p.optString("sex") : code.equals("A02") ? age(p) : "";
			body.put(code, obj("content", answers.optString(code, made), "group", q.getString("group"), "type",
					q.getString("type"), "question", q.getString("question"), "option", options.length() == 0 ? "" : options));
		}
		if (!save)
			return ok(body);
		// 全部检查通过后再保存
		for (int i = 0; i < data.length(); i++)
			answers.put(data.getJSONObject(i).getString("code"), data.getJSONObject(i).optString("content"));
		return reply("0", "保存成功", "");
	}

	// 答案：空，或每一项都在选项里，或数值在题目范围内
	private static boolean valid(JSONObject q, String content) throws Exception {
		if (content.equals(""))
			return true;
		JSONArray options = q.getJSONArray("option");
		if (options.length() > 0) {
			for (String part : content.split("\\|")) {
				boolean found = false;
				for (int k = 0; k < options.length(); k++)
					found |= options.getString(k).equals(part);
				// 空项不是答案，不当作选项之外的值
				if (!found && !part.equals(""))
					return false;
			}
			return true;
		}
		return !q.has("min") || inRange(content, q.getString("min"), q.getString("max"));
	}

	// 成员某指标的记录，从新到旧
	private static List<JSONObject> values(String id, String code) {
		List<JSONObject> list = rows("values", "userid", id);
		for (Iterator<JSONObject> it = list.iterator(); it.hasNext();)
			if (!it.next().optString("code").equals(code))
				it.remove();
		newestFirst(list);
		return list;
	}

	private static void addValue(String id, String code, String content, String time) throws Exception {
		db.getJSONArray("values").put(obj("contentid", nextId("values", "contentid"), "userid", id, "code", code,
				"content", content, "create_time", time));
	}

	// 报告或建议记录：须属于该用户或其成员，传了 id 时还须是这个成员的
	private static JSONObject record(JSONObject u, Req r, String table, String key) {
		JSONObject rec = find(table, key, r.get("reportid"));
		if (rec == null || person(u, rec.optString("userid")) == null)
			return null;
		return r.get("id").equals("") || r.get("id").equals(rec.optString("userid")) ? rec : null;
	}
}
