package app.serial;

import expressions.ExpressionList;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonTokenWriter {
	void readFrom(JSONObject obj);

	void writeTo(ExpressionList expr, JSONObject obj) throws JSONException;
}
