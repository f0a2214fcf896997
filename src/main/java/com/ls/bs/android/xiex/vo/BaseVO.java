/*
 * Turns server JSON replies into value objects. Each reply carries a header with returnCode and
 * returnMsg. The init methods copy these into rtnFlag and rtnMsg, set isSuccess, and return the
 * rest of the JSON for the caller to map: the whole object, the queryList array, or a named array.
 * The setJson2Field methods then fill fields by matching each declared field name to a JSON key.
 * They use the getX helpers, which return defaults instead of throwing.
 */
package com.ls.bs.android.xiex.vo;

import com.ls.bs.android.xiex.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * [描述] :<br>基本vo里面封装了所有pojo的默认头信息
 * 
 */
public class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the result array that initListHead returns.
	 */
	public static final String RS_LIST = "queryList";

	public static final String FAILD_CODE = "30000";

	/**
	 * Public header fields, written directly by the static init methods through a cast of the
	 * target object.
	 */
	public String rtnFlag;
	public String rtnMsg;

	public String TOTAL_PAGE = "TOTAL_PAGE";

	private static final String RETURNCODE = "returnCode";
	private static final String RETURNMSG = "returnMsg";

	private static final String SUCCESS_CODE = "10000";

	private boolean isSuccess = false;

	static final int BUFFER_SIZE = 4096;

	public BaseVO() {
	}

	/**
	 * Copies the header from an already parsed object into objc, which must be a BaseVO or the
	 * cast throws ClassCastException. Codes other than 10000 and 30000 leave isSuccess as it was.
	 * If returnMsg is missing, rtnFlag is already set but isSuccess is not updated.
	 */
	public static void initReturnHead(Object objc, JSONObject fristJson) {
		try {
			((BaseVO) objc).rtnFlag = fristJson.getString(RETURNCODE);
			((BaseVO) objc).rtnMsg = fristJson.getString(RETURNMSG);
			if (SUCCESS_CODE.equals(((BaseVO) objc).rtnFlag)) {
				((BaseVO) objc).isSuccess = true;
			} else if (FAILD_CODE.equals(((BaseVO) objc).rtnFlag)) {
				((BaseVO) objc).isSuccess = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any code but 10000 sets isSuccess to false. rtnFlag and isSuccess are set before returnMsg
	 * is read, so a reply without returnMsg still updates them. Returns null on a parse or key
	 * failure.
	 */
	public JSONObject initHead(String data) {

		JSONObject baseJson;
		try {
			baseJson = new JSONObject(data);

			this.rtnFlag = baseJson.getString(RETURNCODE);

			if (SUCCESS_CODE.equals(this.rtnFlag)) {
				isSuccess = true;
			} else if (FAILD_CODE.equals(this.rtnFlag)) {
				isSuccess = false;
			} else {
				isSuccess = false;
			}

			this.rtnMsg = baseJson.getString(RETURNMSG);

			return baseJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same header handling as initReturnHead, then returns the array under queryList. Returns null
	 * if data cannot be parsed or the key is absent; in that case the header may already be
	 * filled.
	 */
	public static JSONArray initListHead(Object objc, String data) {

		try {
			JSONObject fristJson = new JSONObject(data);
			((BaseVO) objc).rtnFlag = fristJson.getString(RETURNCODE);
			((BaseVO) objc).rtnMsg = fristJson.getString(RETURNMSG);

			if (SUCCESS_CODE.equals(((BaseVO) objc).rtnFlag)) {
				((BaseVO) objc).isSuccess = true;
			} else if (FAILD_CODE.equals(((BaseVO) objc).rtnFlag)) {
				((BaseVO) objc).isSuccess = false;
			}
			return fristJson.getJSONArray(RS_LIST);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Like initListHead, but returns the whole parsed object so the caller can read any key.
	 */
	public static JSONObject initoBJECTHead(Object objc, String data) {
		JSONObject fristJson = null;
		try {
			fristJson = new JSONObject(data);

			((BaseVO) objc).rtnFlag = fristJson.getString(RETURNCODE);
			((BaseVO) objc).rtnMsg = fristJson.getString(RETURNMSG);

			if (SUCCESS_CODE.equals(((BaseVO) objc).rtnFlag)) {
				((BaseVO) objc).isSuccess = true;
			} else if (FAILD_CODE.equals(((BaseVO) objc).rtnFlag)) {
				((BaseVO) objc).isSuccess = false;
			}

			return fristJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * For replies whose top level is an array. The header is read from element 0, and the array
	 * stored under key no in that element is returned. An empty array, missing header keys or a
	 * missing no key give null.
	 */
	public JSONArray initListHeadOther(String data, String no) {

		JSONArray baseArrJson;
		try {
			baseArrJson = new JSONArray(data);
			JSONObject baseJson = null;
			if (baseArrJson != null) {
				baseJson = baseArrJson.getJSONObject(0);
				this.rtnFlag = baseJson.getString(RETURNCODE);
				if (SUCCESS_CODE.equals(this.rtnFlag)) {
					isSuccess = true;
				} else if (FAILD_CODE.equals(this.rtnFlag)) {
					isSuccess = true;
				}

				this.rtnMsg = baseJson.getString(RETURNMSG);

				return baseJson.getJSONArray(no);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so this and InputStreamTOString
	 * round-trip byte data unchanged. Chars above 255 become '?'.
	 */
	public static InputStream StringTOInputStream(String in) throws Exception {

		ByteArrayInputStream is = new ByteArrayInputStream(
				in.getBytes("ISO-8859-1"));
		return is;
	}

	/**
	 * Reads to the end in 4096-byte chunks. The stream is not closed here, so the caller keeps
	 * ownership of it.
	 */
	public static String InputStreamTOString(InputStream in) throws Exception {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		data = null;

		return new String(outStream.toByteArray(), "ISO-8859-1");
	}

	/**
	 * 
	 * 赋值 这里是返回具体的值，按字段名从JSON中取值并填入新建的对象
	 */
	public Object setJson2Fields(JSONObject object, Class clazz)
			throws Exception {
		// getDeclaredFields covers only fields declared by clazz itself, not inherited ones.
		// newInstance needs an accessible no-argument constructor.
		Field[] fields = clazz.getDeclaredFields();
		Object obj = clazz.newInstance();
		// 这里获取到的就是所有的字段
		for (Field _field : fields) {
			Class<? extends Object> typeClass = _field.getType();
			String name_field = _field.getName();
			_field.setAccessible(true);
			// Only boxed types and String are matched. Primitive fields such as int or long are
			// skipped and keep their defaults. A missing key yields 0, false or "" rather than
			// null.
			if (typeClass == Integer.class) {
				_field.set(obj, getInt(object, name_field));
			} else if (typeClass == Double.class) {
				_field.set(obj, getDouble(object, name_field));

			} else if (typeClass == Boolean.class) {
				_field.set(obj, getBoolean(object, name_field));

			} else if (typeClass == Long.class) {
				_field.set(obj, getLong(object, name_field));

			} else if (typeClass == Float.class) {

				_field.set(obj, (float) getDouble(object, name_field));
			} else if (typeClass == String.class) {

				_field.set(obj, getString(object, name_field));
			}

		}

		return obj;
	}

	/**
	 * 
	 * 赋值 按字段名从JSON中取值并填入传入的对象
	 */
	public static Object setJson2Field(JSONObject object, Object clazz) {
		try {
			// Fills the passed instance in place and returns that same object, using the same
			// matching as setJson2Fields on its runtime class's declared fields.
			Field[] fields = clazz.getClass().getDeclaredFields();
			// 这里获取到的就是所有的字段
			for (Field _field : fields) {
				Class<? extends Object> typeClass = _field.getType();
				String name_field = _field.getName();
				_field.setAccessible(true);

				if (typeClass == Integer.class) {
					_field.set(clazz, getInt(object, name_field));
				} else if (typeClass == Double.class) {
					_field.set(clazz, getDouble(object, name_field));

				} else if (typeClass == Boolean.class) {
					_field.set(clazz, getBoolean(object, name_field));

				} else if (typeClass == Long.class) {
					_field.set(clazz, getLong(object, name_field));

				} else if (typeClass == Float.class) {

					_field.set(clazz, (float) getDouble(object, name_field));
				} else if (typeClass == String.class) {
					_field.set(clazz, getString(object, name_field));
				}

			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return clazz;
	}

	/**
	 * 根据JSON单元，获取某个字段的int值
	 */
	public static int getInt(JSONObject itemJson, String key) {
		// Returns 0 when the object is null, the key is absent or the value cannot be read as an
		// int. For example, {"count":5} gives 5 and {} gives 0. getDouble, getLong and getBoolean
		// follow the same pattern.
		int i = 0;
		if (itemJson == null || !itemJson.has(key))
			return i;
		try {
			if (itemJson.get(key) != null) {
				i = itemJson.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	/**
	 * 根据JSON单元，获取某个字段的double值
	 */
	public static double getDouble(JSONObject itemJson, String key) {
		double i = 0d;
		if (itemJson == null || !itemJson.has(key))
			return i;
		try {
			if (itemJson.get(key) != null) {
				i = itemJson.getDouble(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	/**
	 * 根据JSON单元，获取某个字段的long值
	 */
	public static long getLong(JSONObject itemJson, String key) {
		long i = 0l;
		if (itemJson == null || !itemJson.has(key))
			return i;
		try {
			if (itemJson.get(key) != null) {
				i = itemJson.getLong(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	/**
	 * 根据JSON单元，获取某个字段的boolean值
	 */
	public static boolean getBoolean(JSONObject itemJson, String key) {
		boolean i = false;
		if (itemJson == null || !itemJson.has(key))
			return i;
		try {
			if (itemJson.get(key) != null) {
				i = itemJson.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	/**
	 * 根据JSON单元，获取某个字段的String值
	 */
	public static String getString(JSONObject itemJson, String key) {
		// Returns "" instead of null when the object is null, the key is absent, the value's text
		// is empty by StringUtil.isEmpty, or reading fails.
		String i = "";
		if (itemJson == null || !itemJson.has(key))
			return i;
		try {
			if (itemJson.get(key) == null) {
				return "";
			}
			if (StringUtil.isEmpty(String.valueOf(itemJson.get(key)))) {
				return "";
			}

			i = itemJson.getString(key);

		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	/**
	 * 根据JSON单元，获取某个字段的JSONObject值
	 */
	public static JSONObject getJSONobject(JSONObject jsonObj, String key) {
		// Falls back to a new empty JSONObject so callers can chain lookups; getJSONArray does the
		// same with an empty JSONArray.
		JSONObject i = new JSONObject();
		if (jsonObj == null || !jsonObj.has(key))
			return i;
		try {
			if (jsonObj.get(key) == null) {
				return i;
			}
			if (StringUtil.isEmpty(String.valueOf(jsonObj.get(key)))) {
				return i;
			}

			i = jsonObj.getJSONObject(key);

		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	/**
	 * 根据JSON单元，获取某个字段的JSONArray值
	 */
	public static JSONArray getJSONArray(JSONObject jsonObj, String key) {
		JSONArray i = new JSONArray();
		if (jsonObj == null || !jsonObj.has(key))
			return i;
		try {
			if (jsonObj.get(key) == null) {
				return i;
			}
			if (StringUtil.isEmpty(String.valueOf(jsonObj.get(key)))) {
				return i;
			}

			i = jsonObj.getJSONArray(key);

		} catch (JSONException e) {
			e.printStackTrace();
			return i;
		}
		return i;

	}

	public static void getInvok() {
	}

	/**
	 * Maps each primitive class to its wrapper and String to itself. getBasicClass returns types
	 * without an entry unchanged: int.class gives Integer.class, while List.class stays
	 * List.class.
	 */
	private static Map<Class, Class> basicMap = new HashMap<Class, Class>();

	static {
		basicMap.put(int.class, Integer.class);
		basicMap.put(long.class, Long.class);
		basicMap.put(float.class, Float.class);
		basicMap.put(double.class, Double.class);
		basicMap.put(boolean.class, Boolean.class);
		basicMap.put(byte.class, Byte.class);
		basicMap.put(short.class, Short.class);
		basicMap.put(String.class, String.class);
	}

	public static Class<? extends Object> getBasicClass(Class type) {
		Class _class = basicMap.get(type);
		if (_class == null) {
			_class = type;
		}
		return _class;
	}

	/**
	 * Recomputed on each call: 10000 or 10001 set true and 30000 sets false. An empty or other
	 * code returns the stored value, which is false unless an init method set it.
	 */
	public boolean isSuccess() {
		// 10000和10001视为成功，30000视为失败，其它返回码保持原状态
		if (!StringUtil.isEmpty(this.rtnFlag)) {
			if (SUCCESS_CODE.equals(this.rtnFlag) || "10001".equals(this.rtnFlag)) {
				isSuccess = true;
			} else if (FAILD_CODE.equals(this.rtnFlag)) {
				isSuccess = false;
			}
		}
		return isSuccess;
	}
}
