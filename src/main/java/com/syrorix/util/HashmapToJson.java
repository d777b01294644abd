/*
 * Turns a map into a JSON object string through org.json's JSONObject map constructor.
 */
package com.syrorix.util;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * HashMap 转 JSON 字符串
 */
public class HashmapToJson {
	public String toJson(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
