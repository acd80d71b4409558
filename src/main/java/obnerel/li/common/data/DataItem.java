package obnerel.li.common.data;

import org.json.JSONObject;

public interface DataItem {
    /**
     * 从 JSON 解析。
     */
    void parse(JSONObject json);
}
