// Stand-in of the host framework (Titanium's Kroll layer): what this module calls, nothing more.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

/** Options handed from script; a null map gives an empty dict. */
public class KrollDict extends HashMap<String, Object>
{
	public KrollDict(Map<? extends String, ?> map)
	{
		if (map != null) {
			putAll(map);
		}
	}

	public String optString(String key, String defaultValue)
	{
		Object value = get(key);
		return value == null ? defaultValue : value.toString();
	}
}
