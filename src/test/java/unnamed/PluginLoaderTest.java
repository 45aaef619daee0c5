package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    /**
     * Lays out plugins/<id>/<version>/ under the files dir, with a package.json naming the jar,
     * sign file and main class. The jar holds plain text; these tests expect only refusal.
     */
    private static File plugin(Context context, String id, String version, JSONObject signs) throws Exception {
        File dir = new File(context.getFilesDir(), "plugins/" + id + "/" + version);
        dir.mkdirs();
        write(new File(dir, "package.json"), new JSONObject().put("version", version).put("jar-file", "plugin.jar")
                .put("sign-file", "signs.json").put("main-class", "com.example.Main").toString());
        write(new File(dir, "plugin.jar"), "dex bytes");
        write(new File(dir, "signs.json"), signs.toString());
        return dir;
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void unsignedOrAlteredPluginsAreRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty signs.json: no file carries a signature.
        plugin(context, "unsigned", "1.0", new JSONObject());
        // Signatures that are not the publisher's: what an altered plug-in carries.
        String forged = "MCwCFCyTAyzSYSDbz1vBrFzC0sGgtrjkAhQVtx0Fu6V5tl5n-Sh3fKQ7v1EVQw";
        // Both files carry the same signature, which is not the publisher's.
        plugin(context, "altered", "1.0", new JSONObject().put("package.json", forged).put("plugin.jar", forged));

        PluginHost host = new PluginHost(context);
        // loadAll goes through every plug-in folder and returns none, since both are refused.
        assertTrue(host.loadAll().isEmpty());
        // A refused plug-in makes load return null; it does not throw.
        assertNull(host.load(new File(host.getPluginsDir(), "altered/1.0").getPath(), "altered", "1.0"));
    }

    @Test
    public void aPluginOfAnotherVersionIsRefusedBeforeItsSignatures() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The folder holds version 1.0 while the loader asks for 2.0. signs.json has a bogus entry
        // too, so the version message proves the version check runs before the signature check.
        File dir = plugin(context, "old", "1.0", new JSONObject().put("package.json", "x"));
        PluginLoader loader = new PluginLoader(new PluginHost(context), dir.getPath(), "old", "2.0", 0);
        try {
            loader.verify();
            throw new AssertionError("a plug-in of another version passed");
        } catch (com.funshion.toolkits.android.tksdk.common.e.d.h e) {
            assertTrue(e.getMessage().startsWith("verify version failed"));
        }
    }
}
