/*
 * Generic response shape with an untyped RetrunValue, and a main method that shows how Gson fills
 * an Object field: a JSON number becomes a Double, and a JSON object becomes a LinkedTreeMap.
 */
package com.belbevia.model;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

public class Model {
	public int Status;
	public String Content;
	public Object RetrunValue;

	// Gson使用中遇到一些坑及解决方案
	public static void main(String[] args) {
		String onStr = "{\"Status\":1, \"Content\":\"内容测试\", \"RetrunValue\":2701}";
		String twoStr = "{\"Status\":1, \"Content\":\"内容测试\", \"RetrunValue\":{\"Msg\":\"success\", \"ServiceDate\":\"2017-03-16\"}}";
		Gson gson = new Gson();
		Model mModel = gson.fromJson(onStr, Model.class);
		if (mModel.RetrunValue instanceof Double) { // 这里你可能会遇到比较坑爹的地方，因为数字都默认转换为double类型了，这个需要你自己在处理时注意
			Double did = (Double) mModel.RetrunValue;
			String str = did.toString();
			// 2701 parses to 2701.0, whose toString is "2701.0"; dropping the last two characters
			// leaves "2701".
			str = str.substring(0, str.length() - 2);
			System.out.println("合同id=" + str);
		}

		Model mModel2 = gson.fromJson(twoStr, Model.class);
		if (mModel2.RetrunValue instanceof LinkedTreeMap) { // 这里有一点很坑呀，如果你直接Object o = map , 那么o是LinkedTreeMap类型，不是HashMap
			@SuppressWarnings("unchecked")
			LinkedTreeMap<String, String> lm = (LinkedTreeMap<String, String>) mModel2.RetrunValue;
			// Prints success.
			System.out.println(lm.get("Msg"));
			System.out.println(lm.get("ServiceDate"));
		}
	}
}
