/*
 * Converts objects to and from JSON with Gson. toJson and fromJson each build a fresh Gson that
 * has ListConverter registered for every List subtype, so a list-typed value that is not a JSON
 * array decodes to an empty ArrayList. parseJsonArrayWithGson parses a JSON array string without
 * that adapter.
 */
package com.talveren.greeaccount.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
	public static String toJson(Object object) {
		Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListConverter()).create();
	    // The JSON is produced twice, once for the log and once for the return value.
	    LogUtils.greeD(gson.toJson(object));

		return gson.toJson(object);
	}

	public static <T> T fromJson(String str,Class<T> clazz) {
		Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new ListConverter()).create();
		return gson.fromJson(str,clazz);
	}

	public static class ListConverter implements JsonDeserializer<List<?>> {
		@Override
		public List<?> deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			if(json.isJsonArray())
			{
				// A plain Gson without the adapter decodes the array, so lists nested inside its
				// elements do not get the empty-list fallback.
				return new Gson().fromJson(json,  typeOfT);
			}else
			{
				return new ArrayList<>();
			}

		}
	}

	public static <T> List<T> parseJsonArrayWithGson(String jsonData) {
		Gson gson = new GsonBuilder().serializeNulls().create();
		//使用TypeToken来创建一个List集合的TypeToken对象
		return gson.fromJson(jsonData, new TypeToken<List<T>>(){}.getType());
	}

}
