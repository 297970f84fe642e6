// Stand-in backend: the teacher's home, textbook and classes (see Backend).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Requests about the teacher's home, textbook choice and classes, and a student's own class. */
final class Classes {
    Classes(Backend b) {
        b.actions.put("getclassroomlist", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", "success");
            JsonArray rows = new JsonArray();
            for (JsonElement c : b.table("classes")) {
                if (c.getAsJsonObject().get("tcid").getAsString().equals(Backend.get(p, "tcid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", c.getAsJsonObject().get("id").getAsString());
                    row.add("name", c.getAsJsonObject().get("name"));
                    rows.add(row);
                }
            }
            o.add("data", rows);
            return o;
        });
    }
}
