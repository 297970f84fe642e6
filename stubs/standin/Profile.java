// Stand-in backend: the user's own profile, avatar, area and mobile (see Backend).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Requests of the "me" pages and settings: the avatar upload (stored under files/userface and
 * served back from there), name and sex, the area tree and the user's area, binding a mobile.
 */
final class Profile {
    Profile(Backend b) {
        b.actions.put("appup", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            if (user == null || Backend.get(p, "photo").isEmpty()) {
                return Backend.success(false, "上传失败");
            }
            String path = "/userface/" + user.get("userid").getAsString() + ".jpg";
            File file = new File(b.files, path);
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), Base64.getMimeDecoder().decode(Backend.get(p, "photo")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            user.addProperty("userface", "{host}" + path);
            JsonObject o = Backend.success(true, "上传成功");
            o.addProperty("url", "{host}" + path);
            return o;
        });
        b.actions.put("editname", p -> {
            // Each field left empty stays as it is.
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            if (user == null) {
                return Backend.result(false, "用户不存在");
            }
            if (!Backend.get(p, "realname").isEmpty()) {
                user.addProperty("realname", Backend.get(p, "realname"));
            }
            if (!Backend.get(p, "sex").isEmpty()) {
                user.addProperty("sex", Backend.get(p, "sex"));
            }
            JsonObject o = Backend.result(true, "修改成功");
            o.add("realname", user.get("realname"));
            return o;
        });
        b.actions.put("getarea", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            JsonArray provinces = new JsonArray();
            for (JsonElement province : b.table("provinces")) {
                JsonObject row = new JsonObject();
                row.add("provinceid", province.getAsJsonObject().get("id"));
                row.add("provincename", province.getAsJsonObject().get("name"));
                JsonArray cities = new JsonArray();
                for (JsonObject city : under(b, "cities", "provinceid", province)) {
                    JsonObject c = new JsonObject();
                    c.add("cityid", city.get("id"));
                    c.add("cityname", city.get("name"));
                    JsonArray counties = new JsonArray();
                    for (JsonObject county : under(b, "counties", "cityid", city)) {
                        JsonObject d = new JsonObject();
                        d.add("countyid", county.get("id"));
                        d.add("countyname", county.get("name"));
                        counties.add(d);
                    }
                    c.add("counties", counties);
                    cities.add(c);
                }
                row.add("cities", cities);
                provinces.add(row);
            }
            o.add("provinces", provinces);
            return o;
        });
        b.actions.put("updatearea", p -> {
            // The address is the names of the chosen province, city and county, run together.
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            JsonObject province = b.find("provinces", "id", Backend.get(p, "provinceid"));
            JsonObject o = new JsonObject();
            if (user == null || province == null) {
                o.addProperty("result", "false");
                o.addProperty("msg", "地区不存在");
                return o;
            }
            StringBuilder address = new StringBuilder(province.get("name").getAsString());
            for (String[] level : new String[][]{{"cities", "cityid"}, {"counties", "countyid"}}) {
                JsonObject row = b.find(level[0], "id", Backend.get(p, level[1]));
                user.addProperty(level[1], row == null ? "" : Backend.get(p, level[1]));
                address.append(row == null ? "" : row.get("name").getAsString());
            }
            user.addProperty("provinceid", Backend.get(p, "provinceid"));
            user.addProperty("address", address.toString());
            o.addProperty("result", "true");
            o.addProperty("msg", "修改成功");
            return o;
        });
        b.paths.put("/webapi/user/editmobile", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            String mobile = Backend.get(p, "mobile");
            JsonObject owner = b.account(mobile);
            if (user == null) {
                return Backend.result(false, "用户不存在");
            }
            if (owner != null && owner != user) {
                return Backend.result(false, "该手机号已被绑定");
            }
            if (!b.checkCode(mobile, Backend.get(p, "mobilecode"))) {
                return Backend.result(false, "验证码错误");
            }
            user.addProperty("mobile", mobile);
            return Backend.result(true, "绑定成功");
        });
    }

    /** The rows of table whose parentKey is the id of parent. */
    private static List<JsonObject> under(Backend b, String table, String parentKey, JsonElement parent) {
        String id = parent.getAsJsonObject().get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : b.table(table)) {
            if (row.getAsJsonObject().get(parentKey).getAsString().equals(id)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }
}
