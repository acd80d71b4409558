/*
 * Declares access to an optional JSON object of extra data.
 */
package obnerel.li.framework.base;

import org.json.JSONObject;

public interface DataEntity {
    /**
     * 附加信息，可为 null。
     */
    JSONObject getExtras();
}
