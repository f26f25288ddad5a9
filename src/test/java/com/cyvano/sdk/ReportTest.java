package com.cyvano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;

public class ReportTest extends SdkTestBase {

    /**
     * Arguments pair up as key, value; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private static JSONObject role(String... keyValues) throws Exception {
        JSONObject role = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            role.put(keyValues[i], keyValues[i + 1]);
        }
        return role;
    }

    @Test
    public void roleCreationAndLevelUpReachTheServerWithSubChannelAndGameVersion() throws Exception {
        initAgreed();
        sdk.setSubChannel("sub7");
        sdk.setGameVersion("2.3.0");
        Result created = new Result();
        sdk.setCreateRoleEvent(role("roleId", "r1", "userName", "Ann", "serverId", "s1", "serverName", "One"), created);
        waitFor(() -> created.success != null);
        assertEquals(1, new JSONObject(created.success).getInt("code"));
        JsonObject body = server.reports("CreateRole").get(0);
        assertEquals("sub7", body.get("sub_channel").getAsString());
        assertEquals("2.3.0", body.get("game_version").getAsString());
        // The SDK adds sdk_version to the role data, and the test expects 1.0.0.
        assertEquals("1.0.0", body.getAsJsonObject("data").get("sdk_version").getAsString());
        assertEquals("Ann", body.getAsJsonObject("data").get("userName").getAsString());

        // Merging roleLevel 12 into the saved role leads to a RoleLevelUp report that still
        // carries roleId r1 from the created role.
        sdk.setRoleInfoUpdate(role("roleLevel", "12"));
        waitFor(() -> server.reports("RoleLevelUp").size() == 1);
        JsonObject levelUp = server.reports("RoleLevelUp").get(0).getAsJsonObject("data");
        assertEquals("12", levelUp.get("roleLevel").getAsString());
        assertEquals("r1", levelUp.get("roleId").getAsString());
    }

    @Test
    public void roleEventWithoutServerNameThrowsAndSendsNothing() throws Exception {
        initAgreed();
        // A role event without serverName throws before anything is posted. doLoadComplete is then
        // awaited so that any stray report would already be recorded when the list is checked.
        assertThrows(RuntimeException.class, () ->
                sdk.setRoleLoginEvent(role("roleId", "r1", "userName", "Ann", "serverId", "s1"), new Result()));
        Result loaded = new Result();
        sdk.doLoadComplete(loaded);
        waitFor(() -> loaded.success != null);
        assertTrue(server.reports("RoleLoginLog").isEmpty());
    }

    @Test
    public void wordFilterMasksListedWordsOnly() {
        initAgreed();
        Result filtered = new Result();
        sdk.wordFilter("你是傻瓜吗", filtered);
        waitFor(() -> filtered.success != null);
        assertEquals("你是**吗", filtered.success);
    }
}
