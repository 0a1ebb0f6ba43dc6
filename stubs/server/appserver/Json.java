package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The little JSON the replacement web service needs: parse its data file, write its answers. */
final class Json {

	private final String text;
	private int at;

	private Json(String text) {
		this.text = text;
	}

	static Object parse(String text) {
		return new Json(text).value();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> object(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : null;
	}

	private Object value() {
		space();
		char c = text.charAt(at);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			at++;
			while (more('}')) {
				String key = string();
				space();
				at++; // ':'
				map.put(key, value());
			}
			return map;
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			at++;
			while (more(']'))
				list.add(value());
			return list;
		}
		if (c == '"')
			return string();
		int start = at;
		while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0)
			at++;
		String word = text.substring(start, at);
		if (word.equals("null"))
			return null;
		if (word.equals("true") || word.equals("false"))
			return Boolean.valueOf(word);
		return word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
	}

	/** Skips a separating comma; false (and steps over the closing mark) at the end. */
	private boolean more(char close) {
		space();
		if (text.charAt(at) == ',') {
			at++;
			space();
		}
		if (text.charAt(at) == close) {
			at++;
			return false;
		}
		return true;
	}

	private void space() {
		while (Character.isWhitespace(text.charAt(at)))
			at++;
	}

	private String string() {
		StringBuilder s = new StringBuilder();
		at++;
		for (char c; (c = text.charAt(at++)) != '"';) {
			if (c == '\\') {
				c = text.charAt(at++);
				if (c == 'u') {
					c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
					at += 4;
				} else if (c == 'n')
					c = '\n';
				else if (c == 't')
					c = '\t';
			}
			s.append(c);
		}
		return s.toString();
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (out.charAt(out.length() - 1) != '{')
					out.append(',');
				write(String.valueOf(e.getKey()), out);
				out.append(':');
				write(e.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			for (Object item : (List<?>) value) {
				if (out.charAt(out.length() - 1) != '[')
					out.append(',');
				write(item, out);
			}
			out.append(']');
		} else if (value instanceof String) {
			out.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\')
					out.append('\\').append(c);
				else if (c == '\n')
					out.append("\\n");
				else if (c < ' ')
					out.append(String.format("\\u%04x", (int) c));
				else
					out.append(c);
			}
			out.append('"');
		} else
			out.append(value);
	}
}
