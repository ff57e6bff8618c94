/*
 * Each public method lists its fields as alternating name and value strings. Plain requests go
 * through post and image uploads through postPhotos, and both end in send, which writes the
 * request and reads the reply. A null reply returns before parsing, so the parser only sees a 200
 * body. post catches IOException itself. postPhotos lets it escape, so its callers either catch it
 * or declare it.
 */
package com.elvevan.app.util;

import com.elvevan.app.MyApplication;
import com.elvevan.app.entity.AboutBKObj;
import com.elvevan.app.entity.AboutObj;
import com.elvevan.app.entity.AboutWeObj;
import com.elvevan.app.entity.ApplyObj;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.BuySelectSObj;
import com.elvevan.app.entity.Card_JHObj;
import com.elvevan.app.entity.Card_yzObj;
import com.elvevan.app.entity.DocInfoObj;
import com.elvevan.app.entity.DocQuestionObj;
import com.elvevan.app.entity.Health_Photo_List;
import com.elvevan.app.entity.Health_Suggest_List;
import com.elvevan.app.entity.Health_TJBG_CDObj;
import com.elvevan.app.entity.Health_TJBG_DOCObj;
import com.elvevan.app.entity.Health_TJBG_InfoItemObj;
import com.elvevan.app.entity.Health_ZBGZ_InfoListObj;
import com.elvevan.app.entity.Health_zbgz_List;
import com.elvevan.app.entity.JCXXResultObj;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.entity.MemInSObj;
import com.elvevan.app.entity.MemInfoObj;
import com.elvevan.app.entity.SavePerDataObj;
import com.elvevan.app.entity.SendedPinSObj;
import com.elvevan.app.entity.TJBG_ShareObj;
import com.elvevan.app.entity.User_InfoObj;
import com.elvevan.app.entity.VersionObj;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;

/**
 * 服务器接口：表单POST到EntityUtil的地址，应答交给JsonParseUtil解析；
 * 网络出错或应答不是200时返回null
 */
public class JsonUtil {

	/**
	 * 登录
	 * */
	public static LoginObj getLoginJson(String mobile, String pwd, String device, String version) {
		// Besides being sent in the form, pwd is also handed to the parser along with the reply.
		String json = post(EntityUtil.LOGIN, "mobile", mobile, "pwd", pwd, "device", device, "version", version);
		return json == null ? null : JsonParseUtil.parseLoginJson(json, pwd);
	}

	/**
	 * 检查软件版本
	 * */
	public static VersionObj checkVersion() {
		// No fields are given, so the POST body is empty.
		String json = post(EntityUtil.CHECK_VERSION);
		return json == null ? null : JsonParseUtil.parseCheckVersionJson(json);
	}

	public static BaseObj getLogoutJson(String user_token, String user_id) {
		String json = post(EntityUtil.LOGINOUT, "user_token", user_token, "user_id", user_id);
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 绑定时发短信验证码
	 * */
	public static BaseObj getCodeJson(String mobile) {
		// This differs from getForgetCodeJson only in the address and the type value. Both replies
		// use the same parser.
		String json = post(EntityUtil.CODE_BIND, "mobile", mobile, "type", "bind");
		return json == null ? null : JsonParseUtil.parseCodeJson(json);
	}

	/**
	 * 忘记密码时发短信验证码
	 * */
	public static BaseObj getForgetCodeJson(String mobile) {
		String json = post(EntityUtil.CODE_FORGET, "mobile", mobile, "type", "forget");
		return json == null ? null : JsonParseUtil.parseCodeJson(json);
	}

	/**
	 * 忘记密码：验证码重设密码
	 * */
	public static Card_yzObj getForgetPwdJson(String mobile, String vcode, String pwd) {
		String json = post(EntityUtil.CODE_FORGETPWD, "mobile", mobile, "vcode", vcode, "pwd", pwd);
		return json == null ? null : JsonParseUtil.parseForgetPwdJson(json);
	}

	/**
	 * 绑定验证
	 * */
	public static Card_JHObj getCodeJHJson(String cardnum, String mobile, String vcode, String pwd) {
		// The card number is sent under the field name vcard, and mobile and pwd also go to the
		// parser.
		String json = post(EntityUtil.CODE_JH, "vcard", cardnum, "mobile", mobile, "vcode", vcode, "pwd", pwd);
		return json == null ? null : JsonParseUtil.parseCodeJHJson(json, mobile, pwd);
	}

	/**
	 * 验证vcard
	 * */
	public static Card_yzObj getCardJson(String vcard) {
		String json = post(EntityUtil.CARD_YZ, "vcard", vcard);
		return json == null ? null : JsonParseUtil.parseCardJson(json, vcard);
	}

	/**
	 * 申请帮卡，带图片
	 * */
	public static ApplyObj getApplyJson(String name, String mobile, String birthday, String sex, String height,
			String weight, String industry, String marriage, String children, String house, String insurance,
			String worktime, String income, String area, String address, ArrayList<File> imgs,
			ArrayList<byte[]> bitmaps) throws ClientProtocolException, IOException {
		// An IOException from postPhotos is not caught here, so callers must handle it.
		// ClientProtocolException is a subclass of IOException in Apache HttpClient. A non-200
		// reply still yields null.
		String json = postPhotos(EntityUtil.APPLY_CARD, imgs, bitmaps, "name", name, "mobile", mobile,
				"birthday", birthday, "sex", sex, "height", height, "weight", weight, "industry", industry,
				"marriage", marriage, "children", children, "house", house, "insurance", insurance,
				"worktime", worktime, "income", income, "area", area, "address", address);
		return json == null ? null : JsonParseUtil.parseApplyJson(json);
	}

	/**
	 * 绑定成功-填写个人信息
	 * */
	public static BaseObj getPerData(String user_token, String name, String sex, String birth, String height,
			String weight, String user_id) {
		// user_id is sent twice, once as user_id and once as id.
		String json = post(EntityUtil.CARD_PREDATA, "user_token", user_token, "user_id", user_id, "id", user_id,
				"name", name, "sex", sex, "birthday", birth, "height", height, "weight", weight);
		return json == null ? null : JsonParseUtil.parseGetPreData(json);
	}

	/**
	 * 保存成员信息
	 * */
	public static SavePerDataObj getSaveMemObj(String user_token, String relation, String name, String sex,
			String birthday, String height, String weight, String id, String user_id) {
		String json = post(EntityUtil.GET_SAVE_MEM, "user_token", user_token, "user_id", user_id, "id", id,
				"relation", relation, "name", name, "sex", sex, "birthday", birthday, "height", height,
				"weight", weight);
		return json == null ? null : JsonParseUtil.parseSavePerDataJson(json);
	}

	/**
	 * 添加成员
	 * */
	public static SavePerDataObj getADDMemObj(String user_token, String relation, String user_id) {
		String json = post(EntityUtil.GET_ADD_MEM, "user_token", user_token, "user_id", user_id, "relation", relation);
		return json == null ? null : JsonParseUtil.parseADDPerDataJson(json);
	}

	/**
	 * 成员列表
	 * */
	public static MemInSObj getMemInJson(String user_token, String user_id) {
		String json = post(EntityUtil.GET_MEM_LIST, "user_token", user_token, "user_id", user_id);
		// user_id goes to the parser as well as to the server.
		return json == null ? null : JsonParseUtil.parseMemInJson(json, user_id);
	}

	/**
	 * 成员个人信息
	 * */
	public static MemInfoObj getMemInfoObj(String user_token, String id, String user_id) {
		String json = post(EntityUtil.GET_MEM_INFO, "user_token", user_token, "user_id", user_id, "id", id);
		return json == null ? null : JsonParseUtil.parseMemInfoJson(json);
	}

	/**
	 * 给成员发送帮卡短信
	 * */
	public static BaseObj getSendCodeObj(String user_token, String id, String user_id, String mobile) {
		String json = post(EntityUtil.GET_SEND_CODE, "user_token", user_token, "user_id", user_id, "id", id,
				"mobile", mobile);
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 已发送的帮卡列表
	 * */
	public static SendedPinSObj getSendedPinObj(String user_token, String user_id) {
		String json = post(EntityUtil.GET_SENDED_PIN, "user_token", user_token, "user_id", user_id);
		return json == null ? null : JsonParseUtil.parseSendedPinJson(json);
	}

	/**
	 * 验证PIN码
	 * */
	public static BaseObj getYanZhengPinOBJ(String user_token, String pin) {
		String json = post(EntityUtil.YANZHENG_PIN, "user_token", user_token, "pin", pin);
		// Only the token and the pin are sent, with no user_id.
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 设置PIN码及开关
	 * */
	public static BaseObj toSetPinSwitchOBJ(String user_token, String isPin, String user_id, String pin) {
		// isPin is sent under the field name is_pin.
		String json = post(EntityUtil.SET_PINIS, "user_token", user_token, "user_id", user_id, "is_pin", isPin,
				"pin", pin);
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 体检报告列表
	 * */
	public static Health_TJBG_InfoItemObj getTJBGListObj(String user_token, String id, String user_id) {
		String json = post(EntityUtil.GET_TJBG_LIST, "user_token", user_token, "user_id", user_id, "id", id);
		return json == null ? null : JsonParseUtil.getTJBGObj(json);
	}

	/**
	 * 体检报告添加，带图片
	 * */
	public static BaseObj getTJBGAddObj(String user_token, String id, ArrayList<File> list,
			ArrayList<byte[]> bitmaps, String user_id) {
		// Unlike getApplyJson, a failed upload is caught here and turned into null.
		try {
			String json = postPhotos(EntityUtil.GET_TJBG_ADD, list, bitmaps, "user_token", user_token,
					"user_id", user_id, "id", id);
			return json == null ? null : JsonParseUtil.parseBaseJson(json);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 体检报告存档
	 * */
	public static Health_TJBG_CDObj getTJBG_CDObj(String user_token, String reportid, String id, String user_id) {
		String json = post(EntityUtil.GET_TJBG_CD, "user_token", user_token, "user_id", user_id, "id", id,
				"reportid", reportid);
		return json == null ? null : JsonParseUtil.getTJBG_CDObj(json);
	}

	/**
	 * 医生解释/医生建议，地址由调用者给出
	 * */
	public static Health_TJBG_DOCObj getTJBG_DOCSuggestObj(String user_token, String reportid, String f_id,
			String user_id, String address) {
		// f_id is sent under the field name id. The reply is parsed the same way whichever address
		// the caller gives.
		String json = post(address, "user_token", user_token, "user_id", user_id, "id", f_id, "reportid", reportid);
		return json == null ? null : JsonParseUtil.getTJBG_DOCObj(json);
	}

	/**
	 * 体检报告/医生建议分享，地址由调用者给出
	 * */
	public static TJBG_ShareObj getTJBG_DOCSuggestShare(String user_token, String reportid, String user_id,
			String address) {
		String json = post(address, "user_token", user_token, "user_id", user_id, "reportid", reportid);
		return json == null ? null : JsonParseUtil.TJBG_DOCSuggestShare(json);
	}

	/**
	 * 医生建议列表
	 * */
	public static Health_Suggest_List getTJBG_DOCSuggest_ListObj(String user_token, String id, String user_id) {
		String json = post(EntityUtil.GET_TJBG_DOC_SUGGEST_LITS, "user_token", user_token, "user_id", user_id,
				"id", id);
		return json == null ? null : JsonParseUtil.getTJBG_DOCSuggest_ListObj(json);
	}

	/**
	 * 指标追踪列表
	 * */
	public static Health_zbgz_List getTJBG_ZBGZ_ListObj(String user_token, String id, String user_id) {
		String json = post(EntityUtil.GET_TJBG_ZBGZ_LITS, "user_token", user_token, "user_id", user_id, "id", id);
		return json == null ? null : JsonParseUtil.getTJBG_ZBGZ_ListObj(json);
	}

	/**
	 * 指标追踪详情，creat_time为""取第一页，否则取该时间之前的记录
	 * */
	public static Health_ZBGZ_InfoListObj getTJBG_ZBGZ_InfoObj(String user_token, String id, String user_id,
			String code, String creat_time) {
		// The field is named create_time although the parameter is creat_time. Both an empty
		// string and null go out as an empty value.
		String json = post(EntityUtil.GET_TJBG_ZBGZ_INFO, "user_token", user_token, "user_id", user_id, "id", id,
				"code", code, "create_time", creat_time);
		return json == null ? null : JsonParseUtil.getTJBG_ZBGZ_InfoObj(json);
	}

	/**
	 * 指标追踪详情添加
	 * */
	public static BaseObj getTJBG_ZBGZ_InfoObj2(String user_token, String id, String user_id, String content,
			String creat_time, String code) {
		// This uses the same fields as the detail query plus content. It posts to the add address
		// and parses the reply as a plain status.
		String json = post(EntityUtil.ADD_TJBG_ZBGZ_INFO, "user_token", user_token, "user_id", user_id, "id", id,
				"code", code, "content", content, "create_time", creat_time);
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 生活影像
	 * */
	public static Health_Photo_List getTJBG_Photo_ListObj(String user_token, String id, String user_id) {
		String json = post(EntityUtil.GET_HEALTH_PHOTO, "user_token", user_token, "user_id", user_id, "id", id);
		return json == null ? null : JsonParseUtil.getTJBG_Photo_ListObj(json);
	}

	/**
	 * 健康问卷：isSave为true时保存data里的答案，否则按data里的code取答案
	 * */
	public static JCXXResultObj getBaseInfoOBJ(String user_token, String f_id, MyApplication app, boolean isSave,
			JSONArray data) {
		// isSave becomes is_save 1 or 0, and the whole data array is serialized into one data
		// field. The same array is also passed to the parser. data must not be null, because
		// toString runs before any request is made. The user id is read from app, not taken as a
		// parameter.
		String json = post(EntityUtil.GET_HEALTH_PERDATA, "user_token", user_token, "user_id", app.getUser_id(),
				"id", f_id, "is_save", isSave ? "1" : "0", "data", data.toString());
		return json == null ? null : JsonParseUtil.parseJCXXResultJson(json, data);
	}

	/**
	 * 关于我们详情
	 * */
	public static AboutObj getAboutOBJ(String id) {
		String json = post(EntityUtil.GET_ABOUT_DETAIL, "aboutid", id);
		return json == null ? null : JsonParseUtil.parseAboutJson(json);
	}

	/**
	 * 关于我们列表
	 * */
	public static AboutWeObj getAboutWeObj() {
		// No fields are given, so the POST body is empty.
		String json = post(EntityUtil.GET_ABOUTWE_LIST);
		return json == null ? null : JsonParseUtil.parseAboutWeObj(json);
	}

	/**
	 * 帮卡服务项目列表
	 * */
	public static BuySelectSObj getBuySelectOBJ() {
		String json = post(EntityUtil.GET_BUY_SELECT);
		return json == null ? null : JsonParseUtil.parseBuySelectJson(json);
	}

	/**
	 * 购买帮卡服务：下单，订单未支付
	 * */
	public static BaseObj getBuyOrderObj(String id) {
		// Only the service item id is sent, with no user token.
		String json = post(EntityUtil.GET_BUY_ORDER, "id", id);
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 用户手册，type为"2"关于帮卡，"3"用户须知
	 * */
	public static AboutBKObj getUserNoticeOBJ(String type) {
		String json = post(EntityUtil.GET_USERNOTICE, "type", type);
		return json == null ? null : JsonParseUtil.parseUserNoticeOBJ(json);
	}

	/**
	 * 用户详细信息
	 * */
	public static User_InfoObj getUserInfoOBJ(String user_token, String user_id) {
		String json = post(EntityUtil.GET_USERINFO, "user_token", user_token, "user_id", user_id);
		return json == null ? null : JsonParseUtil.parseUserInfoOBJ(json);
	}

	/**
	 * 修改用户信息
	 * */
	public static User_InfoObj toSetUserInfoOBJ(String user_token, String birthday, String sex, String area,
			String address) {
		// This posts to the same address as getUserInfoOBJ and uses the same parser. The request
		// carries the token and the edited fields, but no user_id.
		String json = post(EntityUtil.GET_USERINFO, "user_token", user_token, "birthday", birthday, "sex", sex,
				"area", area, "address", address);
		return json == null ? null : JsonParseUtil.parseUserInfoOBJ(json);
	}

	/**
	 * 上传用户头像
	 * */
	public static BaseObj toSetUserHead(String user_token, String user_id, ArrayList<File> imgs,
			ArrayList<byte[]> bitmaps) {
		// Upload failures are caught here and become null.
		try {
			String json = postPhotos(EntityUtil.GET_UPLOAD_USER_HEAD, imgs, bitmaps, "user_token", user_token,
					"user_id", user_id);
			return json == null ? null : JsonParseUtil.parseBaseJson(json);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 意见建议
	 * */
	public static BaseObj getSuggestObj(String user_token, String user_id, String content) {
		String json = post(EntityUtil.GET_SUGGEST, "user_token", user_token, "user_id", user_id, "content", content);
		return json == null ? null : JsonParseUtil.parseBaseJson(json);
	}

	/**
	 * 常见疑问
	 * */
	public static DocQuestionObj getDocQustionObj() {
		// No fields are given, so the POST body is empty.
		String json = post(EntityUtil.GET_DOC_QUESTION);
		return json == null ? null : JsonParseUtil.parseDocQustionJson(json);
	}

	/**
	 * 医生资料
	 * */
	public static DocInfoObj getDocInfoObj(String user_token, String user_id, String doctorid) {
		String json = post(EntityUtil.DOC_INFO, "user_token", user_token, "user_id", user_id, "doctorid", doctorid);
		return json == null ? null : JsonParseUtil.parseDocInfoJson(json);
	}

	// 表单POST，params为名、值交替
	private static String post(String url, String... params) {
		// The body joins the pairs with &, and each name and value is URL-encoded as UTF-8. For
		// example, params mobile, a b, type, bind give the body mobile=a+b&type=bind. params must
		// have an even length, or params[i + 1] throws ArrayIndexOutOfBoundsException. With no
		// params, the body is empty.
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				if (i > 0)
					body.append('&');
				body.append(URLEncoder.encode(params[i], "UTF-8")).append('=');
				// A null value leaves only name= with nothing after it, rather than the text null.
				if (params[i + 1] != null)
					body.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			return send(url, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"),
					null);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// multipart POST：文字字段加图片，每张图片一个photo字段
	private static String postPhotos(String url, ArrayList<File> imgs, ArrayList<byte[]> bitmaps, String... params)
			throws IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (int i = 0; i < params.length; i += 2) {
			// Each value becomes a UTF-8 text part, and a null value becomes an empty part so the
			// name is still sent.
			builder.addTextBody(params[i], params[i + 1] == null ? "" : params[i + 1], text);
		}
		// The loop runs over bitmaps and reads imgs at the same index, so imgs must be at least as
		// long. Each byte array is sent as a part named photo, typed image/jpeg, with the matching
		// file's name as the filename.
		for (int i = 0; i < bitmaps.size(); i++) {
			builder.addBinaryBody("photo", bitmaps.get(i), ContentType.create("image/jpeg"), imgs.get(i).getName());
		}
		HttpEntity entity = builder.build();
		// The entity's content type carries the multipart boundary, so it is used as the request
		// header. body is null because send writes the entity instead.
		return send(url, entity.getContentType().getValue(), null, entity);
	}

	// 发送请求，应答不是200返回null
	private static String send(String url, String type, byte[] body, HttpEntity entity) throws IOException {
		// Only one of body and entity is written, and entity is used when it is not null.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The request gets 15 seconds to connect and 30 seconds for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", type);
			// The body is fully written and closed before getResponseCode, which completes the
			// request and waits for the status.
			OutputStream out = conn.getOutputStream();
			if (entity != null)
				entity.writeTo(out);
			else
				out.write(body);
			out.close();
			// Any status other than 200, such as 201 or 500, yields null without reading the error
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// The reply is read in 4096-byte chunks until end of stream, then the whole reply is
			// decoded as UTF-8, whatever charset the server names.
			while ((n = in.read(buf)) != -1) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
