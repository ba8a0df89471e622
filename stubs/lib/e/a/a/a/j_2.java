// Stand-in for Play billing's Purchase (shrunk name e.a.a.a.j_2), since no store or billing library can be had here.
package e.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, as the store's purchase JSON. */
public class j_2 {
	public final JSONObject c;

	/**
	 * This takes no signature, unlike Play billing's Purchase, which keeps one with the JSON.
	 */
	public j_2(String json) throws JSONException {
		this.c = new JSONObject(json);
	}
}
