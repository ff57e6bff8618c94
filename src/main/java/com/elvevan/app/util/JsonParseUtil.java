/*
 * Turns the JSON text of server replies into the app's entity objects, with one static method per
 * reply kind. Nearly every method follows the same path: build an empty result object, parse the
 * text with org.json, copy the envelope fields "error" and "error_msg" into ret_code and msg, and
 * read the "body" value into fields or child lists only when "error" equals "0". A JSONException
 * anywhere is printed and swallowed. Callers therefore get back the object as filled up to the
 * failing key, never null, and must check ret_code themselves. The methods share no state, except
 * that parseMemInJson reads the current user's chat name and sex from MyApplication.
 */
package com.elvevan.app.util;

import android.util.Log;

import com.elvevan.app.MyApplication;
import com.elvevan.app.entity.AboutBKObj;
import com.elvevan.app.entity.AboutObj;
import com.elvevan.app.entity.AboutWeItemObj;
import com.elvevan.app.entity.AboutWeObj;
import com.elvevan.app.entity.ApplyObj;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.BuySelectObj;
import com.elvevan.app.entity.BuySelectSObj;
import com.elvevan.app.entity.Card_JHObj;
import com.elvevan.app.entity.Card_yzObj;
import com.elvevan.app.entity.DocInfoObj;
import com.elvevan.app.entity.DocQuestionItemObj;
import com.elvevan.app.entity.DocQuestionObj;
import com.elvevan.app.entity.Health_JCXX_Form1Obj;
import com.elvevan.app.entity.Health_JCXX_Form1_ItemObj;
import com.elvevan.app.entity.Health_JCXX_Form_sObj;
import com.elvevan.app.entity.Health_Photo_List;
import com.elvevan.app.entity.Health_Photo_ListItem;
import com.elvevan.app.entity.Health_Photo_ListItemItem;
import com.elvevan.app.entity.Health_Suggest_List;
import com.elvevan.app.entity.Health_Suggest_ListItem;
import com.elvevan.app.entity.Health_Suggest_ListItemItem;
import com.elvevan.app.entity.Health_TJBG_CDItemObj;
import com.elvevan.app.entity.Health_TJBG_CDObj;
import com.elvevan.app.entity.Health_TJBG_DOCHasObj;
import com.elvevan.app.entity.Health_TJBG_DOCObj;
import com.elvevan.app.entity.Health_TJBG_InfoItemObj;
import com.elvevan.app.entity.Health_TJBG_itemObj;
import com.elvevan.app.entity.Health_ZBGZ_InfoItemObj;
import com.elvevan.app.entity.Health_ZBGZ_InfoListObj;
import com.elvevan.app.entity.Health_zbgz_List;
import com.elvevan.app.entity.Health_zbgz_ListItem;
import com.elvevan.app.entity.Health_zbgz_ListItemItem;
import com.elvevan.app.entity.JCXXResultItemObj;
import com.elvevan.app.entity.JCXXResultObj;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.entity.MemInSObj;
import com.elvevan.app.entity.MemInfoObj;
import com.elvevan.app.entity.NewUserObj;
import com.elvevan.app.entity.SalutatoutObj;
import com.elvevan.app.entity.SavePerDataObj;
import com.elvevan.app.entity.SendedPinObj;
import com.elvevan.app.entity.SendedPinSObj;
import com.elvevan.app.entity.TJBG_ShareObj;
import com.elvevan.app.entity.TJBGsavePhotoObj;
import com.elvevan.app.entity.User_InfoObj;
import com.elvevan.app.entity.VersionObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static parsers; nothing is instantiated or cached, so each call works only
 * on the text and arguments it is given.
 */
public class JsonParseUtil {

	/**
	 * 登录
	 * */
	public static LoginObj parseLoginJson(String json, String pwd) {
		// On success, copies the account fields from body; pwd is not read from the reply but
		// stored as the chat password exactly as passed in. Because the object is created before
		// parsing, a malformed reply still yields a non-null LoginObj with no envelope fields
		// copied.
		LoginObj loginObj = null;
		try {
			loginObj = new LoginObj();
			JSONObject object = new JSONObject(json);
			// ret_code is copied before msg, so a reply lacking "error_msg" still has ret_code set
			// when the exception jumps to the catch.
			loginObj.setRet_code(object.getString("error"));
			loginObj.setMsg(object.getString("error_msg"));
			// Body fields are read only for the success code "0"; any other code leaves them at
			// the entity's defaults. Each getString throws on a missing key, so one absent field
			// stops all later ones. For example, a body without "sex" leaves main_user, login_num,
			// relation and head_url unread.
			if (object.getString("error").equals("0")) {
				loginObj.setUser_token(object.getJSONObject("body").getString(
						"user_token"));
				loginObj.setHx_name(object.getJSONObject("body").getString(
						"hx_name"));
				loginObj.setHx_pwd(pwd);
				loginObj.setIs_pin(object.getJSONObject("body").getString(
						"is_pin"));
				loginObj.setPin(object.getJSONObject("body").getString("pin"));
				loginObj.setNickname(object.getJSONObject("body").getString(
						"name"));
				loginObj.setUserId(object.getJSONObject("body").getString(
						"userid"));
				loginObj.setSex(object.getJSONObject("body").getString("sex"));
				loginObj.setMain_user(object.getJSONObject("body").getString(
						"main_user"));
				loginObj.setLogNumber(object.getJSONObject("body").getString(
						"login_num"));
				loginObj.setRelation(object.getJSONObject("body").getString(
						"relation"));
				loginObj.setHead_url(object.getJSONObject("body").getString(
						"head_url"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginObj;
	}

	/**
	 * 医生信息
	 * */
	public static DocInfoObj parseDocInfoJson(String json) {
		// Reads the doctor profile from the body object on success; all eight body keys are
		// required in the order shown, and a missing one stops the rest.
		DocInfoObj docinfoObj = null;
		try {
			docinfoObj = new DocInfoObj();
			JSONObject object = new JSONObject(json);
			docinfoObj.setRet_code(object.getString("error"));
			docinfoObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				JSONObject objectDoc = new JSONObject();
				objectDoc = object.getJSONObject("body");
				docinfoObj.setDea(objectDoc.getString("dea"));
				docinfoObj.setHead_url(objectDoc.getString("head_url"));
				docinfoObj.setIntro(objectDoc.getString("intro"));
				docinfoObj.setLic(objectDoc.getString("lic"));
				docinfoObj.setName(objectDoc.getString("name"));
				docinfoObj.setName_us(objectDoc.getString("name_us"));
				docinfoObj.setIntro_us(objectDoc.getString("intro_us"));
				docinfoObj.setSign_url(objectDoc.getString("sign_url"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return docinfoObj;
	}

	/**
	 * 医生 头像
	 * */
	public static DocInfoObj parseDochead(String json) {
		// Same envelope handling as parseDocInfoJson, but keeps only head_url from the body,
		// reusing DocInfoObj as the result.
		DocInfoObj docinfohead = null;
		try {
			docinfohead = new DocInfoObj();
			JSONObject object = new JSONObject(json);
			docinfohead.setRet_code(object.getString("error"));
			docinfohead.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				JSONObject objectDoc = new JSONObject();
				objectDoc = object.getJSONObject("body");
				docinfohead.setHead_url(objectDoc.getString("head_url"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return docinfohead;
	}

	/**
	 * 首页_致词
	 * */
	public static SalutatoutObj parseSalutatory(String json) {
		// Reads the greeting's name, head_url and content from body on success, looking up the
		// body object again for each field.
		SalutatoutObj salutatoryObj = null;
		try {
			salutatoryObj = new SalutatoutObj();
			JSONObject object = new JSONObject(json);
			salutatoryObj.setRet_code(object.getString("error"));
			salutatoryObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				salutatoryObj.setName(object.getJSONObject("body")
						.getString("name"));
				salutatoryObj.setHead_url(object.getJSONObject("body").getString(
						"head_url"));
				salutatoryObj.setContent(object.getJSONObject("body").getString(
						"content"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return salutatoryObj;
	}

	/**
	 * 申请vcard
	 * */
	public static ApplyObj parseApplyJson(String json) {
		// Reads only the envelope; any body is ignored, so callers judge the outcome by ret_code
		// and msg alone.
		ApplyObj applyObj = null;
		try {
			applyObj = new ApplyObj();
			JSONObject object = new JSONObject(json);
			applyObj.setRet_code(object.getString("error"));
			applyObj.setMsg(object.getString("error_msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return applyObj;
	}

	/**
	 * 验证vcard
	 * */
	public static Card_yzObj parseCardJson(String json, String vCard) {
		// The card number stored is the vCard argument, not a value from the reply; the reply
		// supplies only the card type, and only on success with a non-empty body.
		Card_yzObj card_yzObj = null;
		try {
			card_yzObj = new Card_yzObj();
			JSONObject object = new JSONObject(json);
			card_yzObj.setRet_code(object.getString("error"));
			card_yzObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				// getString turns an object body into its JSON text, so this test fails only when
				// body arrives as an empty string; in that case cardnum and type both stay unset.
				if (!object.getString("body").equals("")) {
					card_yzObj.setCardnum(vCard);
					card_yzObj.setType(object.getJSONObject("body").getString(
							"type"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return card_yzObj;
	}

	/**
	 * 找回密码
	 * */
	public static Card_yzObj parseForgetPwdJson(String json) {
		// Reads only the envelope, reusing Card_yzObj as the result type.
		Card_yzObj card_yzObj = null;
		try {
			card_yzObj = new Card_yzObj();
			JSONObject object = new JSONObject(json);
			card_yzObj.setRet_code(object.getString("error"));
			card_yzObj.setMsg(object.getString("error_msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return card_yzObj;
	}

	/**
	 * vcard账号激活验证
	 * */
	public static BaseObj parseCodeJson(String json) {
		// Unlike the other envelope readers, this one puts error_msg into ret_msg and takes msg
		// from body.msg. The body is read whatever the error code, as long as it is not an empty
		// string.
		BaseObj baseObj = null;
		try {
			baseObj = new BaseObj();
			JSONObject object = new JSONObject(json);
			baseObj.setRet_msg(object.getString("error_msg"));
			baseObj.setRet_code(object.getString("error"));
			// An object body prints as non-empty JSON text, so this guard passes and getJSONObject
			// then reads "msg". A non-empty body that is not an object makes getJSONObject throw,
			// and msg stays unset.
			if (object.getString("body") != null
					&& !object.getString("body").equals(""))
				baseObj.setMsg(object.getJSONObject("body").getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseObj;
	}

	/**
	 * 修改密码
	 * */
	public static BaseObj parseBaseJson(String json) {
		// Envelope only: ret_code from error, msg from error_msg.
		BaseObj baseObj = null;
		try {
			baseObj = new BaseObj();
			JSONObject object = new JSONObject(json);
			baseObj.setRet_code(object.getString("error"));
			baseObj.setMsg(object.getString("error_msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseObj;
	}

	/**
	 * 按模块获取问题结果
	 * */
	public static JCXXResultObj parseJCXXResultJson(String json,
			JSONArray jsonArray) {
		// Builds one result item per entry of jsonArray, in jsonArray's order, looking up each
		// entry's "code" as a key of the body object. When the reply succeeds with a non-empty
		// body, jsonArray must be non-null: a null argument throws NullPointerException, which the
		// JSONException catch does not handle.
		JCXXResultObj jcxxResultObj = null;
		try {
			jcxxResultObj = new JCXXResultObj();
			JSONObject object = new JSONObject(json);
			jcxxResultObj.setRet_code(object.getString("error"));
			jcxxResultObj.setMsg(object.getString("error_msg"));

			if (jcxxResultObj.getRet_code().equals("0")) {
				if (!object.getString("body").equals("")) {
					JSONObject bodyobj = new JSONObject();
					bodyobj = object.getJSONObject("body");

					// A code missing from body makes getJSONObject throw, which ends the loop;
					// items added for earlier codes remain in the result.
					for (int i = 0; i < jsonArray.length(); i++) {
						String code = jsonArray.getJSONObject(i).getString(
								"code");
						JSONObject containobj = new JSONObject();
						containobj = bodyobj.getJSONObject(code);

						JCXXResultItemObj resultItemObj = new JCXXResultItemObj();
						resultItemObj.setContent(containobj
								.getString("content"));
						resultItemObj.setGroup(containobj.getString("group"));
						resultItemObj.setType(containobj.getString("type"));
						resultItemObj.setQuestion(containobj
								.getString("question"));
						resultItemObj.setCode(code);

						// The option value is fetched as text (an array prints as its JSON),
						// parsed again as a JSONArray, and each element's "option" string is
						// appended. For example, [{"option":"Yes"},{"option":"No"}] gives the
						// option list Yes, No; an empty string leaves the list empty.
						if (!containobj.getString("option").equals("")) {
							String option = containobj.getString("option");
							JSONArray optionarray = new JSONArray(option);
							for (int k = 0; k < optionarray.length(); k++) {
								JSONObject objectOption = new JSONObject();
								objectOption = optionarray.getJSONObject(k);
								resultItemObj.getOption().add(
										objectOption.getString("option"));
							}
						}
						jcxxResultObj.getItems().add(resultItemObj);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jcxxResultObj;
	}

	public static Card_JHObj parseCodeJHJson(String json, String mobile,
			String pwd) {
		// Created outside the try, and only the envelope is read, as in parseBaseJson.
		Card_JHObj card_JHObj = new Card_JHObj();
		try {
			JSONObject object = new JSONObject(json);

			card_JHObj.setRet_code(object.getString("error"));
			card_JHObj.setMsg(object.getString("error_msg"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return card_JHObj;
	}

	/**
	 * 基础信息
	 * */
	public static BaseObj parseGetPreData(String json) {
		// Envelope only, the same as parseBaseJson.
		BaseObj baseObj = null;
		try {
			baseObj = new BaseObj();
			JSONObject object = new JSONObject(json);

			baseObj.setRet_code(object.getString("error"));
			baseObj.setMsg(object.getString("error_msg"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseObj;
	}

	/**
	 * 预设PIN码
	 * */
	public static SendedPinSObj parseSendedPinJson(String json) {
		// On success with a non-empty body, body must be an array of objects, each carrying name
		// and vcard; each becomes one SendedPinObj, appended in array order.
		SendedPinSObj sendedPinSObj = null;
		try {
			sendedPinSObj = new SendedPinSObj();
			JSONObject object = new JSONObject(json);
			sendedPinSObj.setRet_code(object.getString("error"));
			sendedPinSObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				if (!object.getString("body").equals("")) {
					JSONArray jsonArray = object.getJSONArray("body");
					for (int i = 0; i < jsonArray.length(); i++) {
						SendedPinObj sendedPinObj = new SendedPinObj();
						JSONObject objectData = jsonArray.getJSONObject(i);
						sendedPinObj.setName(objectData.getString("name"));
						sendedPinObj.setVcard(objectData.getString("vcard"));
						sendedPinSObj.getSendedPinObjs().add(sendedPinObj);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sendedPinSObj;
	}

	// 关于我们

	public static AboutBKObj parseAboutBKOBJ(String json) {

		// This reply uses a different envelope: ret_msg, ret_code and msg at the top level, with
		// the content in a "data" array.
		AboutBKObj aboutBKObj = null;

		try {

			aboutBKObj = new AboutBKObj();

			JSONObject obj = new JSONObject(json);

			aboutBKObj.setRet_msg(obj.getString("ret_msg"));

			aboutBKObj.setRet_code(obj.getString("ret_code"));

			aboutBKObj.setMsg(obj.getString("msg"));

			// The data array is read only when ret_code is anything other than "0", and only its
			// first element is used. An empty data array makes getJSONObject(0) throw, leaving
			// title, content and email unset.
			if (!obj.getString("ret_code").equals("0")) {

				JSONArray arrbody = obj.getJSONArray("data");

				obj = arrbody.getJSONObject(0);

				aboutBKObj.setTitle(arrbody.getJSONObject(0).getString("title"));

				aboutBKObj.setContent(arrbody.getJSONObject(0).getString(
						"content"));

				aboutBKObj.setEmail(arrbody.getJSONObject(0).getString("email"));

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return aboutBKObj;

	}

	public static AboutBKObj parseUserNoticeOBJ(String json) {

		// Uses the usual error/error_msg envelope but fills the same AboutBKObj type as
		// parseAboutBKOBJ, setting only title and content from the body.
		AboutBKObj aboutBKObj = null;

		try {

			aboutBKObj = new AboutBKObj();

			JSONObject obj = new JSONObject(json);

			aboutBKObj.setRet_code(obj.getString("error"));

			aboutBKObj.setMsg(obj.getString("error_msg"));

			if (obj.getString("error").equals("0")) {

				obj = obj.getJSONObject("body");

				aboutBKObj.setTitle(obj.getString("title"));

				aboutBKObj.setContent(obj.getString("content"));

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return aboutBKObj;

	}

	/**
	 * 获取用户详细信息
	 * */
	public static User_InfoObj parseUserInfoOBJ(String json) {

		// On success, reads the profile from body, converts birthday, and copies the two string
		// arrays subs and activate element by element in order.
		User_InfoObj user_InfoObj = null;

		try {

			user_InfoObj = new User_InfoObj();

			JSONObject obj = new JSONObject(json);

			user_InfoObj.setRet_code(obj.getString("error"));

			user_InfoObj.setMsg(obj.getString("error_msg"));

			if (obj.getString("error").equals("0")) {

				obj = obj.getJSONObject("body");

				user_InfoObj.setName(obj.getString("name"));

				user_InfoObj.setMobile(obj.getString("mobile"));

				// The raw birthday string goes through AppUtil.timeStamp2Date with the pattern
				// yyyy/MM/dd before it is stored.
				user_InfoObj.setBirthday(AppUtil.timeStamp2Date(
						obj.getString("birthday"), "yyyy/MM/dd"));

				user_InfoObj.setSex(obj.getString("sex"));

				user_InfoObj.setactive_date(obj.getString("active_date"));

				user_InfoObj.setexpires_date(obj.getString("expires_date"));

				user_InfoObj.setHead(obj.getString("head_url"));

				user_InfoObj.setVcard(obj.getString("vcard"));

				user_InfoObj.setQuota(obj.getString("quota"));

				// "quota" and "quoto" are separate required keys stored in separate fields; a
				// reply missing either stops the reads that follow.
				user_InfoObj.setQuoto(obj.getString("quoto"));

				user_InfoObj.setService(obj.getString("service"));

				// Each element is read with getString, so numbers in the array are stored as their
				// text. If "subs" is missing or not an array, the exception also skips "activate".
				JSONArray arr = obj.getJSONArray("subs");

				for (int i = 0; i < arr.length(); i++) {

					user_InfoObj.getSubs().add(arr.getString(i));

				}

				arr = obj.getJSONArray("activate");

				for (int i = 0; i < arr.length(); i++) {

					user_InfoObj.getActivate().add(arr.getString(i));

				}

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return user_InfoObj;

	}

	public static VersionObj parseCheckVersionJson(String json)

	{

		// On success, reads the update description from body; newcode and mincode are kept as
		// strings, so the caller must do any numeric comparison.
		VersionObj versionObj = null;

		try {

			versionObj = new VersionObj();

			JSONObject object = new JSONObject(json);

			versionObj.setRet_code(object.getString("error"));

			versionObj.setMsg(object.getString("error_msg"));

			if (object.getString("error").equals("0")) {

				object = object.getJSONObject("body");

				versionObj.setName(object.getString("name"));

				versionObj.setNewCode(object.getString("newcode"));

				versionObj.setMinCode(object.getString("mincode"));

				versionObj.setDesc(object.getString("desc"));

				versionObj.setUrl(object.getString("url"));

				versionObj.setCreate_time(object.getString("create_time"));

			}

		} catch (JSONException e)

		{

			e.printStackTrace();

		}
		return versionObj;

	}

	/**
	 * 在线购买查询参数
	 * */
	public static BuySelectSObj parseBuySelectJson(String json) {
		// On success, body must be an array, and each element becomes one BuySelectObj in array
		// order. There is no empty-string guard, so a body sent as "" makes getJSONArray throw and
		// the list stays empty.
		BuySelectSObj sObj = null;
		try {
			sObj = new BuySelectSObj();
			JSONObject object = new JSONObject(json);
			sObj.setRet_code(object.getString("error"));
			sObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				JSONArray jsonArray = object.getJSONArray("body");
				for (int i = 0; i < jsonArray.length(); i++) {
					BuySelectObj buySelectObj = new BuySelectObj();
					JSONObject bodyobj = jsonArray.getJSONObject(i);
					buySelectObj.setId(bodyobj.getString("id"));
					buySelectObj.setName(bodyobj.getString("name"));
					buySelectObj.setPrice(bodyobj.getString("price"));
					buySelectObj.setContent(bodyobj.getString("content"));
					// The image address is the fixed base address with the element's url appended
					// and no separator added. For example, a url of "/img/a.png" yields the base
					// address followed by /img/a.png.
					buySelectObj.setImages1("http://app.clinic.example"
							+ bodyobj.getString("url"));
					sObj.getSelectObjs().add(buySelectObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sObj;
	}

	public static AboutObj parseAboutJson(String json) {
		// Stores the body's aboutid in the name field and img_url in images1, alongside title and
		// content.
		AboutObj aboutObj = null;
		try {
			aboutObj = new AboutObj();
			JSONObject object = new JSONObject(json);
			aboutObj.setRet_code(object.getString("error"));
			aboutObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				aboutObj.setName(object.getJSONObject("body").getString(
						"aboutid"));
				aboutObj.setTitle(object.getJSONObject("body")
						.getString("title"));
				aboutObj.setContent(object.getJSONObject("body").getString(
						"content"));
				aboutObj.setImages1(object.getJSONObject("body").getString(
						"img_url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aboutObj;
	}

	/**
	 * 获取服务号详细信息
	 * */
	public static MemInSObj parseMemInJson(String json, String user_id) {

		// Logs a warning line before parsing starts.
		Log.w("解析完毕", "开始解析");

		MemInSObj sObj = null;

		try {

			sObj = new MemInSObj();

			JSONObject object = new JSONObject(json);

			sObj.setRet_code(object.getString("error"));

			sObj.setMsg(object.getString("error_msg"));

			// The first list entry describes the current user. It is built from the user_id
			// argument, the fixed relation label "我", activate "0", and the chat name and sex held
			// in MyApplication. It is added after the envelope is read and before the error code
			// is checked, so a failed reply still returns a list holding this one entry.
			MemInObj memInObj = new MemInObj();

			memInObj.setId(user_id);

			memInObj.setRelation("我");

			memInObj.setActivate("0");

			memInObj.setVcard(MyApplication.ChatUserName);

			memInObj.setSex(MyApplication.ChatMysex);

			sObj.getMemInObjs().add(memInObj);

			if (object.getString("error").equals("0")) {

				if (!object.getString("body").equals("")) {

					// Server entries follow the current user's entry in body order. Each member's
					// "name" is stored through setVcard, and the member's hx_name and pwd from the
					// reply are kept too.
					JSONArray jsonArray = object.getJSONArray("body");

					for (int i = 0; i < jsonArray.length(); i++) {

						MemInObj memInObj1 = new MemInObj();

						JSONObject bodyobj = jsonArray.getJSONObject(i);

						memInObj1.setId(bodyobj.getString("userid"));

						memInObj1.setRelation(bodyobj.getString("relation"));

						memInObj1.setVcard(bodyobj.getString("name"));

						memInObj1.setActivate(bodyobj.getString("activate"));

						memInObj1.setHx_name(bodyobj.getString("hx_name"));

						memInObj1.setPwd(bodyobj.getString("pwd"));

						memInObj1.setHead_url(bodyobj.getString("head_url"));

						memInObj1.setSex(bodyobj.getString("sex"));

						sObj.getMemInObjs().add(memInObj1);

					}

				}

			}

			// ext is read whatever the error code. A reply without an "ext" key throws here, but
			// the member list already built is still returned; an object ext prints as non-empty
			// text, so quoto is then taken from it.
			if (!object.getString("ext").equals("")) {

				sObj.setQuoto(object.getJSONObject("ext").getString("quoto"));

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}

		return sObj;

	}

	public static AboutWeObj parseAboutWeObj(String json) {
		// On success, body must be an array of objects with aboutid and title; each becomes one
		// entry in the list returned by getweObjs, in array order.
		AboutWeObj aboutWeObj = null;
		try {
			aboutWeObj = new AboutWeObj();
			JSONObject object = new JSONObject(json);
			aboutWeObj.setRet_code(object.getString("error"));
			aboutWeObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				JSONArray jsonArray = object.getJSONArray("body");
				for (int i = 0; i < jsonArray.length(); i++) {
					AboutWeItemObj weItemObj = new AboutWeItemObj();
					JSONObject bodyobj = jsonArray.getJSONObject(i);
					weItemObj.setAboutid(bodyobj.getString("aboutid"));
					weItemObj.setTitle(bodyobj.getString("title"));
					aboutWeObj.getweObjs().add(weItemObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aboutWeObj;
	}

	/**
	 * 获取服务号
	 * */
	public static MemInfoObj parseMemInfoJson(String json) {
		// Reads the member's id (from userid), name, sex, birthday, height and weight from body,
		// all as strings. Birthday is stored as received, whereas parseUserInfoOBJ converts it.
		MemInfoObj memInfoObj = null;
		try {
			memInfoObj = new MemInfoObj();
			JSONObject object = new JSONObject(json);
			memInfoObj.setRet_code(object.getString("error"));
			memInfoObj.setMsg(object.getString("error_msg"));
			if (object.getString("error").equals("0")) {
				memInfoObj.setId(object.getJSONObject("body")
						.getString("userid"));
				memInfoObj.setName(object.getJSONObject("body")
						.getString("name"));
				memInfoObj.setSex(object.getJSONObject("body").getString("sex"));
				memInfoObj.setBirthday(object.getJSONObject("body").getString(
						"birthday"));
				memInfoObj.setHeight(object.getJSONObject("body").getString(
						"height"));
				memInfoObj.setWeight(object.getJSONObject("body").getString(
						"weight"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memInfoObj;
	}

	/**
	 * 修改服务号信息
	 * */
	public static SavePerDataObj parseSavePerDataJson(String json) {
		// Envelope only.
		SavePerDataObj savePerDataObj = null;
		try {
			savePerDataObj = new SavePerDataObj();
			JSONObject object = new JSONObject(json);
			savePerDataObj.setRet_code(object.getString("error"));
			savePerDataObj.setMsg(object.getString("error_msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return savePerDataObj;
	}

	// 添加服务号
	public static SavePerDataObj parseADDPerDataJson(String json) {

		// On success, keeps the new member's userid from body as uid.
		SavePerDataObj savePerDataObj = null;

		try {

			savePerDataObj = new SavePerDataObj();

			JSONObject object = new JSONObject(json);

			savePerDataObj.setRet_code(object.getString("error"));

			savePerDataObj.setMsg(object.getString("error_msg"));

			if (object.getString("error").equals("0")) {

				savePerDataObj.setUid(object.getJSONObject("body").getString(
						"userid"));

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}

		return savePerDataObj;

	}

	public static NewUserObj parseChangeUserJson(String json) {

		// Same ret_code/ret_msg/msg envelope as parseAboutBKOBJ, with the account fields in a
		// "data" object.
		NewUserObj sObj = null;

		try {

			sObj = new NewUserObj();

			JSONObject object = new JSONObject(json);

			sObj.setRet_msg(object.getString("ret_msg"));

			sObj.setRet_code(object.getString("ret_code"));

			sObj.setMsg(object.getString("msg"));

			// The data object is read only when ret_code is not "0"; here, unlike in
			// parseLoginJson, the chat password hx_pwd comes from the reply itself.
			if (!object.getString("ret_code").equals("0")) {

				sObj.setId(object.getJSONObject("data").getString("id"));

				sObj.setHx_name(object.getJSONObject("data")
						.getString("hx_name"));

				sObj.setHx_pwd(object.getJSONObject("data")
						.getString("hx_pwd"));

				sObj.setNickname(object.getJSONObject("data").getString(
						"nickname"));

				sObj.setSex(object.getJSONObject("data").getString("sex"));

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}

		return sObj;

	}

	/**
	 * 基础信息查询
	 * [将code解析成固定的json格式]
	 * @param json
	 * @return Health_JCXX_Form_sObj
	 */
	public static Health_JCXX_Form_sObj parseHealthPerDataJson(String json) {
		// Builds a two-level form. body.form is an array of groups, each with id, name and a codes
		// array; every code entry becomes one field with id, name, code, type, options and select,
		// and options is kept as raw text.
		Health_JCXX_Form_sObj form_sObj = null;
		try {
			form_sObj = new Health_JCXX_Form_sObj();
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(json);

			form_sObj.setRet_code(jsonObject.getString("error"));
			form_sObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				JSONObject jsonObjectForms = jsonObject.getJSONObject("body");
				JSONArray jsonArrayForm1 = jsonObjectForms
						.getJSONArray("form");
				for (int i = 0; i < jsonArrayForm1.length(); i++) {
					Health_JCXX_Form1_ItemObj form1_ItemObj = new Health_JCXX_Form1_ItemObj();
					JSONObject jsonObjectItem = jsonArrayForm1.getJSONObject(i);
					form1_ItemObj.setId(jsonObjectItem.getString("id"));
					form1_ItemObj.setName(jsonObjectItem.getString("name"));
					JSONArray jsonArrayForm2 = jsonObjectItem
							.getJSONArray("codes");
					// Groups and their codes keep the server's order; a group with an empty codes
					// array is still added, with no fields.
					for (int j = 0; j < jsonArrayForm2.length(); j++) {
						Health_JCXX_Form1Obj form1Obj = new Health_JCXX_Form1Obj();
						JSONObject jsonObjectItem2 = jsonArrayForm2
								.getJSONObject(j);
						form1Obj.setId(jsonObjectItem2.getString("id"));
						form1Obj.setName(jsonObjectItem2.getString("name"));
						form1Obj.setCode(jsonObjectItem2.getString("code"));
						form1Obj.setType(jsonObjectItem2.getString("type"));
						form1Obj.setOptions(jsonObjectItem2
								.getString("options"));
						form1Obj.setSelect(jsonObjectItem2.getString("select"));
						form1_ItemObj.getCodes().add(form1Obj);
					}
					form_sObj.getForm().add(form1_ItemObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return form_sObj;
	}

	/**
	 * 体检报告查询
	 * 
	 * @param json
	 * @return Health_TJBG_InfoItemObj
	 */
	public static Health_TJBG_InfoItemObj getTJBGObj(String json) {
		// On success, body must be an array; each element gives one report row, with reportid as
		// id, create_time as date1, and status.
		Health_TJBG_InfoItemObj tjbg_InfoItemObj = null;
		try {
			tjbg_InfoItemObj = new Health_TJBG_InfoItemObj();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			jsonObject = new JSONObject(json);
			tjbg_InfoItemObj.setRet_code(jsonObject.getString("error"));
			tjbg_InfoItemObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonArray = jsonObject.getJSONArray("body");
				for (int i = 0; i < jsonArray.length(); i++) {
					Health_TJBG_itemObj tjbg_itemObj = new Health_TJBG_itemObj();
					JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
					tjbg_itemObj.setId(jsonObjectItem.getString("reportid"));
					tjbg_itemObj.setDate1(jsonObjectItem
							.getString("create_time"));
					tjbg_itemObj.setStatus(jsonObjectItem.getString("status"));
					tjbg_InfoItemObj.getHealth_TJBG_itemObjs().add(tjbg_itemObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tjbg_InfoItemObj;
	}

	/**
	 * 体检报告_参检
	 * */
	public static Health_TJBG_CDObj getTJBG_CDObj(String json) {
		// Reads the report header from body, then two optional arrays, indicator and photo, each
		// skipped when it arrives as an empty string.
		Health_TJBG_CDObj tjbg_CDObj = null;
		ArrayList<Health_TJBG_DOCObj> tjbg_DOCObjs = new ArrayList<Health_TJBG_DOCObj>();
		try {
			tjbg_CDObj = new Health_TJBG_CDObj();
			JSONObject jsonObject = null;
			JSONObject jsonObjectBody = null;
			JSONArray jsonArray = null;

			jsonObject = new JSONObject(json);

			tjbg_CDObj.setRet_code(jsonObject.getString("error"));
			tjbg_CDObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonObjectBody = jsonObject.getJSONObject("body");
				tjbg_CDObj.setName(jsonObjectBody.getString("name"));
				tjbg_CDObj.setSex(jsonObjectBody.getString("sex"));
				tjbg_CDObj.setAge(jsonObjectBody.getString("age"));
				// The body's report_org, report_num and report_date are stored as the check
				// organisation, number and time.
				tjbg_CDObj.setCheck_org(jsonObjectBody.getString("report_org"));
				tjbg_CDObj.setCheck_num(jsonObjectBody.getString("report_num"));
				tjbg_CDObj
						.setCheck_time(jsonObjectBody.getString("report_date"));

				// Each indicator maps contentid to hid, name to unit_name, explain to desc and the
				// measured content to value, with range_min, range_max and unit copied as they
				// are.
				if (!jsonObjectBody.getString("indicator").equals("")) {
					jsonArray = jsonObjectBody.getJSONArray("indicator");
					for (int i = 0; i < jsonArray.length(); i++) {
						Health_TJBG_CDItemObj tjbg_CDItemObj = new Health_TJBG_CDItemObj();
						JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
						tjbg_CDItemObj.setHid(jsonObjectItem
								.getString("contentid"));
						tjbg_CDItemObj.setUnit_name(jsonObjectItem
								.getString("name"));
						tjbg_CDItemObj.setRange_min(jsonObjectItem
								.getString("range_min"));
						tjbg_CDItemObj.setRange_max(jsonObjectItem
								.getString("range_max"));
						tjbg_CDItemObj.setDesc(jsonObjectItem
								.getString("explain"));
						tjbg_CDItemObj.setValue(jsonObjectItem
								.getString("content"));
						tjbg_CDItemObj.setUnit(jsonObjectItem
								.getString("unit"));
						tjbg_CDObj.getHealth_TJBG_CDItemObs().add(tjbg_CDItemObj);
					}
				}

				// Photos are read after indicators, so a failure inside the indicator loop leaves
				// the photo list empty.
				if (!jsonObjectBody.getString("photo").equals("")) {
					jsonArray = jsonObjectBody.getJSONArray("photo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
						TJBGsavePhotoObj photoObj = new TJBGsavePhotoObj();
						photoObj.setPhotoid(jsonObjectItem
								.getString("photoid"));
						photoObj.setUrl(jsonObjectItem.getString("url"));
						photoObj.setThumb_url(jsonObjectItem
								.getString("thumb_url"));
						tjbg_CDObj.getPhotos().add(photoObj);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tjbg_CDObj;
	}

	/**
	 * 体检报告查询_医生建议
	 * @param json
	 * @return Health_TJBG_DOCObj
	 */
	public static Health_TJBG_DOCObj getTJBG_DOCObj(String json) {
		// On success, reads the patient and advice fields from body (advice goes into suggest),
		// then the doctor and nurse sub-objects, each read only when it is not an empty string.
		Health_TJBG_DOCObj docObj = null;
		try {
			docObj = new Health_TJBG_DOCObj();
			JSONObject jsonObject = null;
			JSONObject jsonObjectBody = null;
			jsonObject = new JSONObject(json);
			docObj.setRet_code(jsonObject.getString("error"));
			docObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonObjectBody = jsonObject.getJSONObject("body");
				docObj.setName(jsonObjectBody.getString("name"));
				docObj.setSex(jsonObjectBody.getString("sex"));
				docObj.setAge(jsonObjectBody.getString("age"));
				docObj.setQuestion(jsonObjectBody.getString("question"));
				docObj.setQuestion_desc(jsonObjectBody
						.getString("question_desc"));
				docObj.setSuggest(jsonObjectBody.getString("advice"));
				docObj.setDate(jsonObjectBody.getString("create_time"));
				docObj.setStatus(jsonObjectBody.getString("status"));
				// A doctor object prints as non-empty JSON text, so this guard passes and its
				// seven fields are copied, ending with handle_time.
				if (!jsonObject.getJSONObject("body").getString("doctor")
						.equals("")) {
					JSONObject jsonObjectDoc = jsonObject.getJSONObject("body")
							.getJSONObject("doctor");
					docObj.setDoc_Name(jsonObjectDoc.getString("name"));
					docObj.setHead_url(jsonObjectDoc.getString("head_url"));
					docObj.setDoctorid(jsonObjectDoc.getString("doctorid"));
					docObj.setDea(jsonObjectDoc.getString("dea"));
					docObj.setLic(jsonObjectDoc.getString("lic"));
					docObj.setSign_url(jsonObjectDoc.getString("sign_url"));
					docObj.setHandle_time(jsonObjectDoc
							.getString("handle_time"));
				}
				// Nurse details are read after the doctor's, so an exception in the doctor block
				// leaves the nurse name and id unset.
				if (!jsonObject.getJSONObject("body").getString("nurse")
						.equals("")) {
					JSONObject jsonObjectNus = jsonObject.getJSONObject("body")
							.getJSONObject("nurse");
					docObj.setNurse_Name(jsonObjectNus.getString("name"));
					docObj.setNurseid(jsonObjectNus.getString("nurseid"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return docObj;
	}

	/**
	 * 体检报告_分享
	 * */
	public static TJBG_ShareObj TJBG_DOCSuggestShare(String json) {
		// Reads the share url, title and content from body on success.
		TJBG_ShareObj docSuggest = null;
		try {
			docSuggest = new TJBG_ShareObj();
			JSONObject jsonObject = null;

			jsonObject = new JSONObject(json);
			docSuggest.setRet_code(jsonObject.getString("error"));
			docSuggest.setMsg(jsonObject.getString("error_msg"));

			if (jsonObject.getString("error").equals("0")) {
				JSONObject jsonbody = jsonObject.getJSONObject("body");
				docSuggest.setShare_url(jsonbody.getString("url"));
				docSuggest.setShare_title(jsonbody.getString("title"));
				docSuggest.setShare_content(jsonbody.getString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return docSuggest;
	}

	/**
	 * 体检报告列表是否有医生建议
	 * @param json
	 * @return Health_TJBG_DOCHasObj
	 */
	public static Health_TJBG_DOCHasObj getTJBGDocHasObj(String json) {
		// On success, reads id and suggest from body, both kept as strings.
		Health_TJBG_DOCHasObj tjbg_DOCHasObj = null;
		try {
			tjbg_DOCHasObj = new Health_TJBG_DOCHasObj();
			JSONObject jsonObject = null;
			JSONObject jsonObjectBody = null;

			jsonObject = new JSONObject(json);

			tjbg_DOCHasObj.setRet_code(jsonObject.getString("error"));
			tjbg_DOCHasObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonObjectBody = jsonObject.getJSONObject("body");
				tjbg_DOCHasObj.setId(jsonObjectBody.getString("id"));
				tjbg_DOCHasObj.setSuggest(jsonObjectBody.getString("suggest"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tjbg_DOCHasObj;
	}

	/**
	 * 查询医生建议
	 * @param json
	 * @return Health_Suggest_List
	 */
	public static Health_Suggest_List getTJBG_DOCSuggest_ListObj(String json) {
		// Builds groups of advice records. body is an array of groups, each with a "group" label
		// stored as time and a "record" array whose entries give adviceid, question and
		// create_time. Neither body nor record has an empty-string guard, so either one sent as ""
		// throws and stops parsing, keeping only the groups already added.
		Health_Suggest_List arrayList = null;
		try {
			arrayList = new Health_Suggest_List();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;

			jsonObject = new JSONObject(json);
			arrayList.setRet_code(jsonObject.getString("error"));
			arrayList.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonArray = jsonObject.getJSONArray("body");
				for (int i = 0; i < jsonArray.length(); i++) {
					Health_Suggest_ListItem listItem = new Health_Suggest_ListItem();
					JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
					listItem.setTime(jsonObjectItem.getString("group"));
					JSONArray jsonArray2 = jsonObjectItem.getJSONArray("record");
					for (int j = 0; j < jsonArray2.length(); j++) {
						Health_Suggest_ListItemItem listItemItem = new Health_Suggest_ListItemItem();
						JSONObject jsonObjectItem2 = jsonArray2.getJSONObject(j);
						listItemItem.setId(jsonObjectItem2.getString("adviceid"));
						listItemItem.setQuestion(jsonObjectItem2
								.getString("question"));
						listItemItem.setDate(jsonObjectItem2.getString("create_time"));
						listItem.getHealth_Suggest_ListItems().add(listItemItem);
					}
					// A group is appended only after all its records are read, so a failing record
					// drops its whole group.
					arrayList.getArrayLists().add(listItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * 指标跟踪列表
	 * @param json
	 * @return Health_zbgz_List
	 */
	public static Health_zbgz_List getTJBG_ZBGZ_ListObj(String json) {
		// Builds indicator groups from the body array. Each "group" label becomes the item name,
		// and its indicator array, skipped when it is "", supplies entries with name, code and
		// create_time.
		Health_zbgz_List zbgz_ListObj = null;
		try {
			zbgz_ListObj = new Health_zbgz_List();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;

			jsonObject = new JSONObject(json);

			zbgz_ListObj.setRet_code(jsonObject.getString("error"));
			zbgz_ListObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonArray = jsonObject.getJSONArray("body");
				for (int i = 0; i < jsonArray.length(); i++) {
					Health_zbgz_ListItem listItem = new Health_zbgz_ListItem();
					JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
					listItem.setName(jsonObjectItem.getString("group"));
					if (!jsonObjectItem.getString("indicator").equals("")) {
						JSONArray jsonArray2 = jsonObjectItem.getJSONArray("indicator");
						for (int j = 0; j < jsonArray2.length(); j++) {
							Health_zbgz_ListItemItem listItemItem = new Health_zbgz_ListItemItem();
							JSONObject jsonObjectItem2 = jsonArray2
									.getJSONObject(j);
							listItemItem.setName(jsonObjectItem2
									.getString("name"));
							listItemItem.setCode(jsonObjectItem2
									.getString("code"));
							listItemItem.setDate(jsonObjectItem2
									.getString("create_time"));
							listItem.getZbgz_ListItemItems().add(listItemItem);
						}
					}
					// Groups with an empty indicator string are still added, with no entries.
					zbgz_ListObj.getArrayLists().add(listItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return zbgz_ListObj;
	}

	/**
	 * 指标跟踪详情
	 * @param json
	 * @return Health_ZBGZ_InfoListObj
	 */
	public static Health_ZBGZ_InfoListObj getTJBG_ZBGZ_InfoObj(String json) {
		// Reads one indicator's settings from body.indicator, then its history from body.record
		// when that is not an empty string. All limits, such as range_min and input_max, are kept
		// as strings.
		Health_ZBGZ_InfoListObj infoListObj = null;
		try {
			infoListObj = new Health_ZBGZ_InfoListObj();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;

			jsonObject = new JSONObject(json);
			infoListObj.setRet_code(jsonObject.getString("error"));
			infoListObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				JSONObject jsonObjectIndic = jsonObject.getJSONObject("body")
						.getJSONObject("indicator");
				infoListObj.setName(jsonObjectIndic.getString("name"));
				infoListObj.setUnit(jsonObjectIndic.getString("unit"));
				infoListObj.setRange_min(jsonObjectIndic.getString("range_min"));
				infoListObj.setRange_max(jsonObjectIndic.getString("range_max"));
				infoListObj.setInput_min(jsonObjectIndic.getString("input_min"));
				infoListObj.setInput_max(jsonObjectIndic.getString("input_max"));
				infoListObj.setWriteable(jsonObjectIndic.getString("writeable"));
				if (!jsonObject.getJSONObject("body").getString("record")
						.equals("")) {
					jsonArray = jsonObject.getJSONObject("body").getJSONArray(
							"record");
					for (int i = 0; i < jsonArray.length(); i++) {
						Health_ZBGZ_InfoItemObj infoItemObj = new Health_ZBGZ_InfoItemObj();
						JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
						infoItemObj.setId(jsonObjectItem.getString("contentid"));
						infoItemObj.setContent(jsonObjectItem
								.getString("content"));
						infoItemObj.setDate(jsonObjectItem
								.getString("create_time"));
						infoListObj.getZbgz_InfoItemObjs().add(infoItemObj);
					}
				} else {
					// With no records, the list stays empty and only a warning is logged; ret_code
					// still reports success.
					Log.w("指标跟踪详情", "数组为空");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoListObj;
	}

	/**
	 * 体检图片列表
	 * @param json
	 * @return Health_Photo_List
	 */
	public static Health_Photo_List getTJBG_Photo_ListObj(String json) {
		// Same two-level shape as getTJBG_DOCSuggest_ListObj, but guarded against an empty body.
		// Each group's label is stored as time, and each record gives photoid, url and thumb_url.
		Health_Photo_List arrayList = null;
		try {
			arrayList = new Health_Photo_List();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;

			jsonObject = new JSONObject(json);
			arrayList.setRet_code(jsonObject.getString("error"));
			arrayList.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				if (!jsonObject.getString("body").equals("")) {
					jsonArray = jsonObject.getJSONArray("body");
					for (int i = 0; i < jsonArray.length(); i++) {
						Health_Photo_ListItem listItem = new Health_Photo_ListItem();
						JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
						listItem.setTime(jsonObjectItem.getString("group"));
						JSONArray jsonArray2 = jsonObjectItem.getJSONArray("record");
						for (int j = 0; j < jsonArray2.length(); j++) {
							Health_Photo_ListItemItem listItemItem = new Health_Photo_ListItemItem();
							JSONObject jsonObjectItem2 = jsonArray2
									.getJSONObject(j);
							listItemItem.setId(jsonObjectItem2
									.getString("photoid"));
							listItemItem.setImages1(jsonObjectItem2
									.getString("url"));
							listItemItem.setThumb_url(jsonObjectItem2
									.getString("thumb_url"));
							// The photo entries go into the list reached through
							// getHealth_Photo_ListItems on the photo group item.
							listItem.getHealth_Photo_ListItems().add(
									listItemItem);
						}
						// A group is added after all its records, in body order, so a failing
						// record drops its whole group.
						arrayList.getArrayLists().add(listItem);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * 获取疑问
	 * */
	public static DocQuestionObj parseDocQustionJson(String json) {
		// On success, body must be an array; each element gives one question, with qnaid as id
		// plus name, title and content, in array order.
		DocQuestionObj docQuestionObj = null;
		try {
			docQuestionObj = new DocQuestionObj();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;

			jsonObject = new JSONObject(json);
			docQuestionObj.setRet_code(jsonObject.getString("error"));
			docQuestionObj.setMsg(jsonObject.getString("error_msg"));
			if (jsonObject.getString("error").equals("0")) {
				jsonArray = jsonObject.getJSONArray("body");
				for (int i = 0; i < jsonArray.length(); i++) {
					DocQuestionItemObj itemObj = new DocQuestionItemObj();
					JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
					itemObj.setId(jsonObjectItem.getString("qnaid"));
					itemObj.setName(jsonObjectItem.getString("name"));
					itemObj.setTitle(jsonObjectItem.getString("title"));
					itemObj.setContent(jsonObjectItem.getString("content"));
					docQuestionObj.getQuestionItemObjs().add(itemObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return docQuestionObj;
	}
}
