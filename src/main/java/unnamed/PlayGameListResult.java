package unnamed;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken that captures List<PlayGameBean>, so Gson can deserialize into that generic list type.
 */
public final class PlayGameListResult extends TypeToken<List<PlayGameBean>> {

}
