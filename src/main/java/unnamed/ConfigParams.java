package unnamed;

import org.json.JSONObject;

/**
 * A named config request to the config server: the config's name and its request params.
 */
public abstract class ConfigParams {
    /**
     * Becomes the JSON body sent to the config server.
     */
    public abstract JSONObject toJson();

    /**
     * The config's name on the server.
     */
    public abstract String getName();
}
