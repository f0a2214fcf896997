/*
 * Holds the header of a server reply and the JSON-reading helpers that the reply classes share.
 * initReturnHead copies the "returnCode" and "returnMsg" strings into rtnFlag and rtnMsg and may
 * set isSuccess, which isSuccess() later recomputes from rtnFlag. The get* helpers read one key
 * from a JSONObject and fall back to 0, false or an empty string instead of throwing.
 * setJson2Field and setJson2Fields use those helpers through reflection to copy values into fields
 * whose names equal the JSON keys. The int returnCode and returnMsg pair is a separate channel,
 * set only through the constructor and setters.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.BaseVO;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果集头部
 * 
 */
public class ResultInfo {
	/**
	 * Compared against rtnFlag in initReturnHead and isSuccess(); only this exact text counts as
	 * success.
	 */
	private static final String SUCCESS_CODE = "10000";
	/**
	 * The other recognised code; any code that is neither this nor the success code leaves
	 * isSuccess unchanged.
	 */
	public static final String FAILD_CODE = "30000";
	public String TOTAL_PAGE = "TOTAL_PAGE";
	/**
	 * Key name for a reply's list; the subclasses here also name their list field queryList.
	 */
	public static final String RS_LIST = "queryList";
	/**
	 * Key read into rtnFlag by initReturnHead, as a string even though the int field shares the
	 * name.
	 */
	private static final String RETURNCODE = "returnCode";
	private static final String RETURNMSG = "returnMsg";
	/**
	 * 1024 * 4 = 4096.
	 */
	static final int BUFFER_SIZE = 1024 * 4;

	/**
	 * Starts false and changes only when rtnFlag equals one of the two known codes.
	 */
	private boolean isSuccess = false;

	// Java中的基本类型转换为基本类型的封装器类型的Map
	private static Map<Class, Class> basicMap = new HashMap<Class, Class>();

	static {
		// Maps each primitive type to its wrapper so setJson2Field can test wrapper classes only;
		// String maps to itself, and char is absent, so char.class maps to itself.
		basicMap.put(int.class, Integer.class);
		basicMap.put(long.class, Long.class);
		basicMap.put(float.class, Float.class);
		basicMap.put(double.class, Double.class);
		basicMap.put(boolean.class, Boolean.class);
		basicMap.put(byte.class, Byte.class);
		basicMap.put(short.class, Short.class);
		basicMap.put(String.class, String.class);
	}

	// 返回值
	private int returnCode;
	// 返回消息
	private String returnMsg;
	/**
	 * Filled by initReturnHead; independent of the int returnCode, which that method never
	 * touches.
	 */
	public String rtnFlag;//返回标识（10000:成功,30000:失败）
	public String rtnMsg;//返回消息

	public ResultInfo() {

	}

	/**
	 * Sets only the int code and message; rtnFlag stays null, so isSuccess() returns false on such
	 * an instance.
	 */
	public ResultInfo(int returnCode, String returnMsg) {
		this.returnCode = returnCode;
		this.returnMsg = returnMsg;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	@Override
	public String toString() {
		return "ResultInfo [returnCode=" + returnCode + ", returnMsg=" + returnMsg + "]";
	}

	/**
	 * 用于解析头部，获得错误码等信息
	 */
	public static void initReturnHead(Object objc, JSONObject fristJson) {
		// objc must be a ResultInfo or the cast throws ClassCastException, which is not caught. If
		// "returnCode" is missing nothing is set; if only "returnMsg" is missing, rtnFlag is
		// already set but rtnMsg and isSuccess keep their old values.
		try {
			((ResultInfo) objc).rtnFlag = fristJson.getString(RETURNCODE);
			((ResultInfo) objc).rtnMsg = fristJson.getString(RETURNMSG);
			if (SUCCESS_CODE.equals(((ResultInfo) objc).rtnFlag)) {
				((ResultInfo) objc).isSuccess = true;
			} else if (FAILD_CODE.equals(((ResultInfo) objc).rtnFlag)) {
				((ResultInfo) objc).isSuccess = false;
			}
		} catch (JSONException e) {
			// The error is only printed; the caller gets no signal and the fields keep whatever
			// was assigned before the throw.
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the object is null, the key is absent, or getInt throws because the value
	 * cannot be read as an int (JSONObject.NULL included), so 0 cannot be told apart from a real
	 * zero.
	 */
	public static int getInt(JSONObject itemJson, String key) {
		int value = 0;
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) != null) {
					value = itemJson.getInt(key);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Same fallback pattern as getInt, returning 0.0 when the value is missing or unreadable as a
	 * double.
	 */
	public static double getDouble(JSONObject itemJson, String key) {
		double value = 0;
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) != null) {
					value = itemJson.getDouble(key);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Same fallback pattern as getInt, returning 0L when the value is missing or unreadable as a
	 * long.
	 */
	public static long getLong(JSONObject itemJson, String key) {
		long value = 0;
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) != null) {
					value = itemJson.getLong(key);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Returns false when the object is null, the key is absent, or the value cannot be read as a
	 * boolean.
	 */
	public static boolean getBoolean(JSONObject itemJson, String key) {
		boolean value = false;
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) != null) {
					value = itemJson.getBoolean(key);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Never returns null: a null object, an absent key, a value StringUtil.isEmpty rejects, or a
	 * JSONException all give "".
	 */
	public static String getString(JSONObject itemJson, String key) {
		String value = "";
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) == null) {
					value = "";
				} else {
					if (StringUtil.isEmpty(String.valueOf(itemJson.get(key)))) {
						value = "";
					} else {
						// Non-string values such as numbers come back as their text form.
						value = itemJson.getString(key);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 根据json数据给已有对象的同名字段赋值
	 */
	public static Object setJson2Field(JSONObject object, Object clazz) throws Exception {
		// Fills the given object in place rather than creating one. getDeclaredFields covers only
		// the object's own class, so fields inherited from ResultInfo are not filled. Each matched
		// field is overwritten even when its key is missing, with 0, false or "" from the helpers.
		Object obj = clazz;
		// 得到对象的所有字段
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field _field = fields[i];
			// Mapping primitives to wrappers lets both int and Integer fields match the Integer
			// branch below.
			Class<? extends Object> typeClass = getBasicClass(_field.getType());// 字段类型
			String name_field = _field.getName();// 字段名称
			_field.setAccessible(true);
			if (typeClass == Integer.class) {
				_field.set(obj, getInt(object, name_field));
			} else if (typeClass == Double.class) {
				_field.set(obj, getDouble(object, name_field));
			} else if (typeClass == Boolean.class) {
				_field.set(obj, getBoolean(object, name_field));
			} else if (typeClass == Long.class) {
				_field.set(obj, getLong(object, name_field));
			} else if (typeClass == Float.class) {
				// Read as a double and narrowed, so large or very precise values lose precision.
				_field.set(obj, (float) getDouble(object, name_field));
			} else if (typeClass == String.class) {
				// Fields of any other type, such as the queryList lists, are left untouched.
				_field.set(obj, getString(object, name_field));
			}
		}
		return obj;
	}

	/**
	 * 根据json数据实例化对象并给同名字段赋值
	 */
	public Object setJson2Fields(JSONObject object, Class clazz) throws Exception {
		// 得到对象的所有字段
		Field[] fields = clazz.getDeclaredFields();
		// Needs an accessible no-argument constructor. Unlike setJson2Field, the raw field type is
		// used without getBasicClass, so primitive fields such as int never equal Integer.class
		// and keep their defaults; only wrapper and String fields are filled.
		Object obj = clazz.newInstance();
		for (int i = 0; i < fields.length; i++) {
			Field _field = fields[i];
			Class<? extends Object> typeClass = _field.getType();// 字段类型
			String name_field = _field.getName();// 字段名称
			_field.setAccessible(true);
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
	 * 返回类型的封装器类型
	 */
	public static Class<? extends Object> getBasicClass(Class typeClass) {
		// Example: int.class gives Integer.class, while List.class is not in the map and is
		// returned as given.
		Class _class = basicMap.get(typeClass);
		if (_class == null) {
			_class = typeClass;
		}
		return _class;
	}

	/**
	 * 本次请求是否成功
	 */
	public boolean isSuccess() {
		// An empty or null rtnFlag, or an unknown code, returns the stored value, which is false
		// unless initReturnHead or an earlier call set it.
		if (!StringUtil.isEmpty(this.rtnFlag)) {
			if (SUCCESS_CODE.equals(this.rtnFlag)) {
				this.isSuccess = true;
			} else if (FAILD_CODE.equals(this.rtnFlag)) {
				this.isSuccess = false;
			}
		}
		return isSuccess;
	}
}
