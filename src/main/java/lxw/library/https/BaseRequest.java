/*
 * Holds a call name plus request parameters that are filled in by chained buildMap calls.
 */
package lxw.library.https;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
	protected HashMap<String, Object> data;
	protected String call_name;

	public BaseRequest(String call_name) {
		this.call_name = call_name;
	}

	public String getCall_name() {
		return call_name;
	}

	public void setCall_name(String call_name) {
		this.call_name = call_name;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(HashMap<String, Object> data) {
		this.data = data;
	}

	/**
	 * The first call creates the map with a fixed channel_typ entry. Keys are lowercased, so
	 * adding "UserId" and then "userid" leaves one entry that holds the second value.
	 */
	public BaseRequest buildMap(String key, Object obj) {
		if (data == null) {
			data = new HashMap<>();
			data.put("channel_typ", "android_user");
		}
		String keys = key.toLowerCase();
		data.put(keys, obj);
		return this;
	}

}
